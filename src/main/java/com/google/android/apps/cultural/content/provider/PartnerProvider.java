/*
 * Gathers the pieces used to fetch, store and read a partner's dynamic data through
 * ResourceProvider. DATA_FUNCTION pulls the partner data out of a network response body, and
 * STORE_FUNCTION converts it to and from the bytes kept locally. PARTNER_DATA_FUNCTION and
 * ParsePartnerOverviewFunction wrap it as PartnerOverviewData for callers.
 * createGetPartnerOverviewSourceEntry builds the network request entry that starts a fetch, and
 * getLocalData reads already stored bytes without throwing.
 */
package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.android.apps.cultural.content.sourcer.DBSourcer;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class PartnerProvider {
  /**
   * Returns null when the response lacks the partner data section or that section has no data;
   * ResourceProvider.updateFromNetworkAndSave turns such a null into an IOException.
   */
  public static final ResourceProvider.ProtoFunction<cultural.mobile.DynamicPartnerData> DATA_FUNCTION = new ResourceProvider.ProtoFunction<cultural.mobile.DynamicPartnerData>() {
    @Override
    public final cultural.mobile.DynamicPartnerData extract(byte[] bytes) throws InvalidProtocolBufferMicroException {
      cultural.mobile.MobileResponse.ResponseBody responseBody = new cultural.mobile.MobileResponse.ResponseBody();
      responseBody.mergeFrom(bytes);
      if (!responseBody.hasGetDynamicPartnerData || !responseBody.getDynamicPartnerData_.hasPartnerData) {
        return null;
      }
      return responseBody.getDynamicPartnerData_.partnerData_;
    }
  };
  public final DBSourcer dbSourcer;
  public final Executor providerExecutor;
  public final ResourceProvider resourceProvider;

  public static final Function<cultural.mobile.DynamicPartnerData, PartnerOverviewData> PARTNER_DATA_FUNCTION = new Function<cultural.mobile.DynamicPartnerData, PartnerOverviewData>() {
    @Override
    public final PartnerOverviewData apply(cultural.mobile.DynamicPartnerData dynamicPartnerData) {
      return new PartnerOverviewData(dynamicPartnerData);
    }
  };
  /**
   * Stores the partner data message on its own rather than the whole response, so fromBytes reads
   * back exactly what toBytes wrote.
   */
  public static final ResourceProvider.StoreFunction<cultural.mobile.DynamicPartnerData> STORE_FUNCTION = new ResourceProvider.BaseStoreFunction<cultural.mobile.DynamicPartnerData>() {
    @Override
    public final cultural.mobile.DynamicPartnerData fromBytes(byte[] bytes) throws Exception {
      cultural.mobile.DynamicPartnerData dynamicPartnerData = new cultural.mobile.DynamicPartnerData();
      dynamicPartnerData.mergeFrom(bytes);
      return dynamicPartnerData;
    }

    @Override
    public final byte[] toBytes(cultural.mobile.DynamicPartnerData dynamicPartnerData) {
      return dynamicPartnerData.toByteArray();
    }
  };

  public PartnerProvider(DBSourcer dbSourcer, ResourceProvider resourceProvider, Executor executor) {
    this.dbSourcer = dbSourcer;
    providerExecutor = executor;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Blocks on the future. A null future, null bytes, or any failure while waiting or parsing
   * yields null; only the failure case is logged.
   */
  public static cultural.mobile.DynamicPartnerData getLocalData(Future<byte[]> future) {
    if (future != null) {
      try {
        byte[] bytes = future.get();
        if (bytes != null) {
          return STORE_FUNCTION.fromBytes(bytes);
        }
      } catch (Exception e) {
        Log.e("ci.PartnerProvider", "The local partner data cannot be parsed.", e);
      }
    }
    return null;
  }

  public static SourceEntry createGetPartnerOverviewSourceEntry(String language, String dataHash) {
    String resourceName = ResourceNameBuilder.getDynamicPartnerDataName();
    SourceEntry.Type type = SourceEntry.Type.NETWORK_REQUEST;
    cultural.mobile.GetDynamicPartnerDataRequest getDynamicPartnerDataRequest = new cultural.mobile.GetDynamicPartnerDataRequest();
    // A null or empty hash leaves the field unset; any other value is sent with the request.
    if (!Strings.isNullOrEmpty(dataHash)) {
      getDynamicPartnerDataRequest.setPartnerDataHash(dataHash);
    }
    cultural.mobile.MobileRequest.RequestBody requestBody = new cultural.mobile.MobileRequest.RequestBody();
    requestBody.setGetDynamicPartnerData(getDynamicPartnerDataRequest);
    // The serialized request body travels as the entry's payload under the partner data resource
    // name, with the two leading fields empty.
    return new SourceEntry("", "", language, resourceName, type, requestBody.toByteArray());
  }

  public static final class ParsePartnerOverviewFunction implements AsyncFunction<byte[], PartnerOverviewData> {
    public ParsePartnerOverviewFunction(PartnerProvider partnerProvider2) {}

    @Override
    public final ListenableFuture apply(byte[] bytes) throws Exception {
      // Null bytes produce a null overview instead of a failure.
      if (bytes == null) {
        return Futures.immediateFuture(null);
      }
      // The bytes must be in STORE_FUNCTION's format, the bare partner data message, not a full
      // response body.
      return Futures.immediateFuture(new PartnerOverviewData(PartnerProvider.STORE_FUNCTION
          .fromBytes(bytes)));
    }
  }
}
