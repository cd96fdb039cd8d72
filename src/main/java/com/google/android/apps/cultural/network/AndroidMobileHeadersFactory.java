/*
 * Builds the header protos sent with each mobile request. createDevice captures platform, model,
 * locale and screen size once, then calls update. update can be called again later to refresh only
 * the network type from ConnectivityManager. getMobileRequest pairs a caller-supplied Device with
 * an Application header. That header is built from the package, resources and CorePreferences on
 * the first call and kept in a field for later calls.
 */
package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.common.base.Strings;
import com.google.protos.micro.cultural;
import com.google.protos.micro.cultural.mobile.Application;
import com.google.protos.micro.cultural.mobile.Device;
import com.google.protos.micro.cultural.mobile.MobileRequest;
import com.google.protos.micro.cultural.mobile.RequestHeader;

import java.util.Locale;

/**
 * Generates {@link Device} protos and the {@link MobileRequest} headers for network requests,
 * caching the application header once built.
 */
public final class AndroidMobileHeadersFactory implements MobileHeadersFactory {

  private final Context context;
  private final CorePreferences corePreferences;

  /**
   * Built lazily by getMobileRequest and never rebuilt, so later changes to the install id or
   * protocol type in preferences do not reach this instance.
   */
  private Application application;

  public AndroidMobileHeadersFactory(Context context, CorePreferences corePreferences) {
    this.context = checkNotNull(context);
    this.corePreferences = checkNotNull(corePreferences);
  }

  @Override
  public Device createDevice() {
    Device device = new cultural.mobile.Device();
    // Both pixel and density-independent sizes are sent; the x and y of each point become width
    // and height.
    Point screenSizePx = DisplayUtil.getScreenSize(context);
    Point screenSizeDp = DisplayUtil.getScreenSizeDp(context);

    device.setPlatformId("Android");
    String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    device.setPlatformVersion(sdkVersion);
    String model = Build.MODEL;
    device.setModel(model);

    String locale = Locale.getDefault().toString();
    device.setLocale(locale);

    device.setScreenWidth(screenSizePx.x);
    device.setScreenHeight(screenSizePx.y);
    device.setScreenWidthDp(screenSizeDp.x);
    device.setScreenHeightDp(screenSizeDp.y);

    update(device);
    return device;
  }

  @Override
  public void update(Device device) {
    checkNotNull(device);
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

    // The network type is cleared first so a device reused from an earlier update drops its old
    // value when no network is connected now.
    device.hasNetworkType = false;
    device.networkType_ = 2;
    if (networkInfo != null && networkInfo.isConnected()) {
      switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_WIFI:
        // WiFi and WiMAX report the same value, and mobile is split by roaming. Any other
        // connected type, such as Ethernet, falls to 0.
        case ConnectivityManager.TYPE_WIMAX:
          device.setNetworkType(1);
          break;
        case ConnectivityManager.TYPE_MOBILE:
          if (networkInfo.isRoaming()) {
            device.setNetworkType(3);
          } else {
            device.setNetworkType(2);
          }
          break;
        default:
          device.setNetworkType(0);
          break;
      }
    }
  }

  @Override
  public MobileRequest getMobileRequest(Device deviceHeader) {
    Application applicationHeader;
    // The first call builds and stores the header. Every later call reuses that same object, so
    // all returned MobileRequests share one Application instance.
    if (this.application != null) {
      applicationHeader = this.application;
    } else {
      this.application = new cultural.mobile.Application();
      // init static application header
      this.application.setApplicationVersionCode(CulturalInfoUtils.getVersionCode(context));

      Resources resources = context.getResources();
      // nullToEmpty turns a null channel string into an empty one before it is set.
      this.application.setChannel(Strings.nullToEmpty(resources.getString(R.string
              .application_channel)));
      this.application.setApplicationId(context.getPackageName());
      // null is passed as the fallback when no install id is stored.
      this.application.setInstallId(corePreferences.getStringFromPlatform("install-id", null));
      this.application.setTourPlayerCode(4L);
      this.application.setProtocolType(corePreferences.getIntFromPlatform("protocol-type"));
      this.application.setUseExhibitZip(true);

      applicationHeader = this.application;
    }

    RequestHeader requestHeader = new RequestHeader().setDevice(deviceHeader)
        .setApplication(applicationHeader);
    return new MobileRequest().setHeader(requestHeader);
  }
}
