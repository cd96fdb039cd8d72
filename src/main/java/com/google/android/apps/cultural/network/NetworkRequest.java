/*
 * Wraps one MobileRequest so it can be queued and sent by the network layer.
 */
package com.google.android.apps.cultural.network;

import com.google.protos.micro.cultural;

public final class NetworkRequest {
    final cultural.mobile.MobileRequest request;

    public NetworkRequest(cultural.mobile.MobileRequest mobileRequest) {
        this.request = mobileRequest;
    }
}
