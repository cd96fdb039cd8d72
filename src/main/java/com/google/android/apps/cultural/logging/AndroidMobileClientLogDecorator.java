/*
 * Fills a MobileClientLog in place with a Device record and an Application record. The context,
 * install id and protocol type are fixed at construction. Every other value is read fresh from the
 * build, locale, display, telephony and connectivity services on each decorate call, which must
 * run off the main thread.
 */
package com.google.android.apps.cultural.logging;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.util.Locale;

/** Default implementation for {@link MobileClientLogDecorator} */
public final class AndroidMobileClientLogDecorator implements MobileClientLogDecorator {

  private final Context context;
  private final String installId;
  private final int protocolType;

  /**
   * Only the context is null-checked; installId is stored and later copied into the log exactly as
   * given.
   */
  public AndroidMobileClientLogDecorator(Context context, String installId, int protocolType) {
    this.context = Preconditions.checkNotNull(context);
    this.installId = installId;
    this.protocolType = protocolType;
  }

  @Override
  public final void decorate(cultural.logs.MobileClientLog log) {
    // Throws if called on the main thread, before any system service or display query is made.
    ExtraPreconditions.checkNotMainThread();

    cultural.logs.MobileClientLog.Device device = new cultural.logs.MobileClientLog.Device();
    device.setPlatformId("Android");
    // The SDK level is sent as a decimal string, so API level 19 becomes "19".
    device.setPlatformVersion(String.valueOf(Build.VERSION.SDK_INT));
    device.setModel(Build.MODEL);
    device.setLocale(Locale.getDefault().toString());
    // Pixel and dp sizes come from separate DisplayUtil calls, so both pairs are set on the device
    // record.
    Point screenSize = DisplayUtil.getScreenSize(context);
    device.setScreenWidth(screenSize.x);
    device.setScreenHeight(screenSize.y);
    Point screenSizeDp = DisplayUtil.getScreenSizeDp(context);
    device.setScreenWidthDp(screenSizeDp.x);
    device.setScreenHeightDp(screenSizeDp.y);
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // If the telephony service is unavailable, the device is reported as not roaming instead of
    // failing.
    device.setRoaming(telephonyManager != null && telephonyManager.isNetworkRoaming());
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo =
        connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    // True only when an active network exists and is connected; a missing connectivity service or
    // no active network both give false.
    boolean dataConnection = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    device.setDataConnection(dataConnection);
    device.setMccCode(CulturalInfoUtils.getMccCode(context));
    // The device record is attached before the application record is built; both replace whatever
    // the log held.
    log.setDevice(device);

    cultural.logs.MobileClientLog.Application application =
        new cultural.logs.MobileClientLog.Application();
    application.setInstallId(installId);
    application.setIdentifier(context.getPackageName());
    application.setVersionCode(CulturalInfoUtils.getVersionCode(context));
    application.setProtocolType(protocolType);
    log.setApplication(application);
  }
}
