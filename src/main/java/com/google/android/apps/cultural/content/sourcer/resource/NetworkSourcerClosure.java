package com.google.android.apps.cultural.content.sourcer.resource;

import android.util.Log;

import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;

public final class NetworkSourcerClosure implements FutureCallback<byte[]> {
    private SettableFuture returnFuture;
    private ResourceProvider.ProtoFunction protoFunction;
    private SourceEntry sourceEntry;

    public NetworkSourcerClosure(NetworkSourcer outer, SourceEntry sourceEntry2, SettableFuture returnFuture2, ResourceProvider.ProtoFunction protoFunction2) {
        this.sourceEntry = sourceEntry2;
        this.returnFuture = returnFuture2;
        this.protoFunction = protoFunction2;
    }

    @Override
    public final void onSuccess(byte[] result) {
        byte[] responseBuffer = result;
        try {
            Object resultObject = this.protoFunction.extract(responseBuffer);
            if (resultObject != null) {
                this.returnFuture.set(resultObject);
                return;
            }
            String obj = String.valueOf(this.sourceEntry);
            Log.w("ci.NetworkSourcer", new StringBuilder(String.valueOf(obj).length() + 32).append("Error in getting network data [").append(obj).append("]").toString());
            int length = String.valueOf(this.protoFunction.getClass().getName()).length();
            this.returnFuture.setException(new IOException(length != 0 ? "No data: ".concat(String.valueOf(this.protoFunction.getClass().getName())) : new String("No data: ")));
        } catch (InvalidProtocolBufferMicroException e) {
            this.returnFuture.setException(e);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        String obj = String.valueOf(this.sourceEntry);
        Log.w("ci.NetworkSourcer", new StringBuilder(String.valueOf(obj).length() + 32).append("Error in getting network data [").append(obj).append("]").toString(), t);
        this.returnFuture.setException(t);
    }
}
