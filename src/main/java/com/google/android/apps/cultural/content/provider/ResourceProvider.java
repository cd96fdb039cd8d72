/*
 * Serves a resource from a writable local sourcer first and falls back to the network. getData
 * reads the local bytes and decodes them with a StoreFunction. When nothing is stored,
 * updateFromNetworkAndSave extracts the value from the network response with a ProtoFunction,
 * writes it back through the StoreFunction's entry, and completes the same future. Both methods
 * check that they run on the provider thread, and their callbacks run on the provider executor.
 */
package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.SourceEntryBuilder;
import com.google.android.apps.cultural.content.sourcer.WritableSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import java.io.IOException;

public final class ResourceProvider {
  /**
   * Passes bytes through unchanged in both directions; each direction also checks that it runs on
   * the provider thread.
   */
  public static final StoreFunction<byte[]> IDENTITY_STORE_FUNCTION = new BaseStoreFunction<byte[]>() {
    @Override
    public final byte[] fromBytes(byte[] bytes) throws Exception {
      SharedExtraPreconditions.checkProviderThread();
      return bytes;
    }

    @Override
    public final byte[] toBytes(byte[] bytes) {
      byte[] result = bytes;
      SharedExtraPreconditions.checkProviderThread();
      return result;
    }
  };
  private final WritableSourcer dataSourcer;
  private final NetworkSourcer networkSourcer;
  private final ListeningExecutorService providerExecutor;

  static {
    new ProtoFunction<byte[]>() {
      @Override
      public final byte[] extract(byte[] bytes) throws InvalidProtocolBufferMicroException {
        return bytes;
      }
    };
  }

  public ResourceProvider(WritableSourcer writableSourcer, NetworkSourcer networkSourcer, ListeningExecutorService listeningExecutorService) {
    dataSourcer = writableSourcer;
    this.networkSourcer = networkSourcer;
    providerExecutor = listeningExecutorService;
  }

  public final <T> ListenableFuture<T> getData(final SourceEntry sourceEntry, final StoreFunction<T> storeFunction, final ProtoFunction<T> protoFunction) {
    SharedExtraPreconditions.checkProviderThread();
    Preconditions.checkNotNull(sourceEntry);
    Preconditions.checkNotNull(storeFunction);
    Preconditions.checkNotNull(protoFunction);
    // Completed only from the callbacks below, so the caller always receives a result that arrives
    // asynchronously.
    final SettableFuture<T> result = SettableFuture.create();
    Futures.addCallback(dataSourcer.get(sourceEntry), new FutureCallback<byte[]>() {
      @Override
      public final void onSuccess(byte[] bytes) {
        // Nothing stored locally yet: fetch from the network and store it.
        if (bytes == null) {
          // The same future is passed on, so the network value or its failure completes what
          // getData returned.
          updateFromNetworkAndSave(result, sourceEntry, storeFunction, protoFunction);
          return;
        }
        try {
          // A failure to decode the stored bytes fails the result; no network retry is made.
          result.set(storeFunction.fromBytes(bytes));
        } catch (Exception e) {
          result.setException(e);
        }
      }

      @Override
      public final void onFailure(Throwable th) {
        result.setException(th);
      }
    }, providerExecutor);
    return result;
  }

  public final <T> void updateFromNetworkAndSave(final SettableFuture<T> settableFuture, final SourceEntry sourceEntry, final StoreFunction<T> storeFunction, final ProtoFunction<T> protoFunction) {
    SharedExtraPreconditions.checkProviderThread();
    Futures.addCallback(networkSourcer.get(sourceEntry), new FutureCallback<byte[]>() {
      @Override
      public final void onSuccess(byte[] bytes) {
        try {
          T extract = protoFunction.extract(bytes);
          // A response without the expected section is an error, e.g. an IOException reading "No
          // data [entry]".
          if (extract == null) {
            settableFuture.setException(new IOException(new StringBuilder(String.valueOf(sourceEntry).length() + 10).append("No data [").append(String.valueOf(sourceEntry)).append("]").toString()));
            return;
          }
          // Stores the extracted value under the request's entry, re-encoded by storeFunction,
          // before completing the future.
          dataSourcer.put(storeFunction.toSourceEntry(sourceEntry, extract));
          settableFuture.set(extract);
        } catch (InvalidProtocolBufferMicroException e) {
          String entryText = String.valueOf(sourceEntry);
          Log.e("ResourceProvider", new StringBuilder(entryText.length() + 29).append("Error in parsing the proto [").append(entryText).append("]").toString(), e);
          settableFuture.setException(e);
        }
      }

      @Override
      public final void onFailure(Throwable th) {
        settableFuture.setException(th);
      }
    }, providerExecutor);
  }

  /**
   * Builds the entry to store by copying the request entry and replacing its bytes with the
   * encoded value, so the stored entry keeps the request's other fields.
   */
  public abstract static class BaseStoreFunction<T> implements StoreFunction<T> {
    abstract byte[] toBytes(T t);

    @Override
    public final SourceEntry toSourceEntry(SourceEntry sourceEntry, T t) {
      SourceEntryBuilder sourceEntryBuilder = new SourceEntryBuilder(sourceEntry);
      sourceEntryBuilder.bytes = toBytes(t);
      return sourceEntryBuilder.build();
    }
  }

  /**
   * Returns null when the response has no resource section or that section holds no resource.
   */
  public static cultural.mobile.Resource getResource(byte[] bytes) throws InvalidProtocolBufferMicroException {
    cultural.mobile.MobileResponse.ResponseBody responseBody = new cultural.mobile.MobileResponse.ResponseBody();
    responseBody.mergeFrom(bytes);
    if (!responseBody.hasGetResource || !responseBody.getResource_.hasResource) {
      return null;
    }
    return responseBody.getResource_.resource_;
  }

  /**
   * Pulls a value out of a network response body; null means the response did not carry it.
   */
  public interface ProtoFunction<T> {
    T extract(byte[] bytes) throws InvalidProtocolBufferMicroException;
  }

  /**
   * Converts between a value and its stored form: fromBytes decodes stored bytes, and
   * toSourceEntry builds the entry to write.
   */
  public interface StoreFunction<T> {
    T fromBytes(byte[] bytes) throws Exception;

    SourceEntry toSourceEntry(SourceEntry sourceEntry, T t);
  }
}
