/*
 * Pairs a DBSourcer and ResourceProvider with two static functions that parse a serialized
 * Resource through ResourceProvider.getResource. They return the raw bytes of either its image or
 * its microscope image. Each returns null when the parsed resource is null, lacks that
 * sub-message, or the sub-message has no data.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.sourcer.DBSourcer;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

public final class ImageProvider {
  public final DBSourcer dbSourcer;
  public static final ResourceProvider.ProtoFunction<byte[]> GET_IMAGE_BYTES_FUNCTION = new ResourceProvider.ProtoFunction<byte[]>() {
    @Override
    public final byte[] extract(byte[] input) throws InvalidProtocolBufferMicroException {
      cultural.mobile.Resource resource = ResourceProvider.getResource(input);
      // Unlike the cover-image choice in ExhibitListDataProvider, no responseCode is checked here;
      // only the presence of data matters.
      if (resource != null && resource.hasImage &&
          resource.image_.hasData) {
        return resource.image_.data_.toByteArray();
      }
      return null;
    }
  };
  public static final ResourceProvider.ProtoFunction<byte[]> GET_MICROSCOPE_IMAGE_BYTES_FUNCTION = new ResourceProvider.ProtoFunction<byte[]>() {
    @Override
    public final byte[] extract(byte[] input) throws InvalidProtocolBufferMicroException {
      cultural.mobile.Resource resource = ResourceProvider.getResource(input);
      if (resource != null && resource.hasMicroscopeImage &&
              resource.microscopeImage_.hasData) {
        return resource.microscopeImage_.data_.toByteArray();
      }
      return null;
    }
  };
  public final ResourceProvider resourceProvider;

  public ImageProvider(DBSourcer dbSourcer, ResourceProvider resourceProvider) {
    this.resourceProvider = resourceProvider;
    this.dbSourcer = dbSourcer;
  }
}
