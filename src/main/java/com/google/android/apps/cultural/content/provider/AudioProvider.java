/*
 * Holds the resource providers used for audio, plus a static function that pulls raw audio bytes
 * out of a serialized Resource.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.common.base.Preconditions;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

public final class AudioProvider {
  /**
   * Returns null when getResource gives null or the resource has no audio or no audio data; parse
   * failures propagate as InvalidProtocolBufferMicroException.
   */
  public static final ResourceProvider.ProtoFunction<byte[]> PROTO_FUNCTION =
      new ResourceProvider.ProtoFunction<byte[]>() {
    @Override
    public byte[] extract(byte[] data) throws InvalidProtocolBufferMicroException {
      cultural.mobile.Resource resource = ResourceProvider.getResource(data);
      if (resource != null && resource.hasAudio && resource.audio_.hasData) {
        return resource.audio_.data_.toByteArray();
      }
      return null;
    }
  };

  public final ResourceProvider resourceProvider;
  public final MobileVisionAssetProvider mobileVisionAssetProvider;

  public AudioProvider(
      ResourceProvider resourceProvider, MobileVisionAssetProvider mobileVisionAssetProvider) {
    // Only resourceProvider is null-checked; mobileVisionAssetProvider may be null.
    this.resourceProvider = Preconditions.checkNotNull(resourceProvider);
    this.mobileVisionAssetProvider = mobileVisionAssetProvider;
  }
}
