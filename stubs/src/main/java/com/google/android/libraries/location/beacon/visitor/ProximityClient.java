// Stand-in for the proximity beacon library's client, which this machine lacks: it scans for no
// beacons. Its builder reads neither the app's signing certificate nor an API key, so both stay
// null.
package com.google.android.libraries.location.beacon.visitor;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.libraries.location.beacon.shared.BeaconServerClient;
import com.google.android.libraries.location.beacon.shared.ConfigUtil;
import com.google.android.libraries.location.beacon.shared.Settings;

public final class ProximityClient {

  public ProximityClient(
      Context context, Settings settings, LocalBroadcastManager localBroadcastManager) {}

  public static Builder newBuilderFor(Context context) {
    Builder builder = new Builder();
    builder.context = context.getApplicationContext();
    builder.packageName = context.getPackageName();
    builder.env = BeaconServerClient.Environment.SANDBOX;
    builder.hasLocationPermission = ConfigUtil.hasLocationPermission(context);
    builder.localBroadcastManager = LocalBroadcastManager.getInstance(builder.context);
    return builder;
  }

  /** What a client is built from. */
  public static final class Builder {
    public Context context;
    public String packageName;
    public String certFingerprint;
    public String apiKey;
    public BeaconServerClient.Environment env;
    public boolean hasLocationPermission;
    public LocalBroadcastManager localBroadcastManager;
  }
}
