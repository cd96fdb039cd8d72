/*
 * Supplies the conversions a ResourceProvider needs to store and extract image pyramid tile
 * metadata. STORE_FUNCTION turns a TileInfo into its serialized protobuf bytes and back, and
 * DATA_FUNCTION pulls the TileInfo out of a response holding a microscope image pyramid resource;
 * an instance only holds the ResourceProvider it was built with.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.provider.ResourceProvider.BaseStoreFunction;
import com.google.android.apps.cultural.content.provider.ResourceProvider.ProtoFunction;
import com.google.android.apps.cultural.content.provider.ResourceProvider.StoreFunction;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.mobile.Resource;
import com.google.protos.micro.cultural.mobile.TileInfo;

/** Provider for data about ImagePyramid resources. */
public final class ImagePyramidProvider {
  public final ResourceProvider resourceProvider;

  /**
   * Stored form is the plain protobuf encoding, so fromBytes reverses toBytes; malformed bytes
   * make mergeFrom throw out of fromBytes.
   */
  public static final StoreFunction<TileInfo> STORE_FUNCTION =
      new BaseStoreFunction<TileInfo>() {
        @Override
        public TileInfo fromBytes(byte[] bytes) throws Exception {
          TileInfo info = new TileInfo();
          info.mergeFrom(bytes);
          return info;
        }

        @Override
        public byte[] toBytes(TileInfo data) {
          return data.toByteArray();
        }
      };

  public static final ProtoFunction<TileInfo> DATA_FUNCTION =
      new ProtoFunction<TileInfo>() {
        @Override
        public TileInfo extract(byte[] responseBytes) throws InvalidProtocolBufferMicroException {
          // The provider-thread check runs before any parsing of the response.
          SharedExtraPreconditions.checkProviderThread();
          Resource resource = ResourceProvider.getResource(responseBytes);

          // Yields null both when no resource is parsed and when the resource carries no
          // microscope image pyramid, so callers get null rather than an exception for those
          // cases.
          return resource != null && resource.hasMicroscopeImagePyramid
              ? resource.microscopeImagePyramid_.tileInfo_
              : null;
        }
      };

  public ImagePyramidProvider(ResourceProvider resourceProvider) {
    // Fails with NullPointerException at construction instead of on first use.
    Preconditions.checkNotNull(resourceProvider);

    this.resourceProvider = resourceProvider;
  }
}
