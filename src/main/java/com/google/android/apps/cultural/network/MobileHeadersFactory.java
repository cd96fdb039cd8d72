package com.google.android.apps.cultural.network;

import com.google.protos.micro.cultural.mobile.Device;
import com.google.protos.micro.cultural.mobile.MobileRequest;

/** Generates common mobile protos for network requests. */
public interface MobileHeadersFactory {
  /**
   * Creates a new device, Device protobuf object to be reused across network requests for the same
   * device.
   */
  Device createDevice();

  /**
   * Updates an existing Device protobuf with the current network type.
   *
   * @param device a Device created via {@link #createDevice()}
   */
  void update(Device device);

  /** Create the MobileRequest proto that will be used in new requests. */
  MobileRequest getMobileRequest(Device deviceHeader);
}
