package com.google.android.apps.cultural.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Information about the installed application and the device it runs on.
 */
public final class CulturalInfoUtils {
  private static final String TAG = "ci.CulturalInfoUtils";
  private static final String DEBUG_PREFERENCE_PREFIX = "DEBUG-";

  private CulturalInfoUtils() {}

  /**
   * @return the versionCode of the installed application.
   */
  public static int getVersionCode(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    return packageInfo != null ? packageInfo.versionCode : 0;
  }

  /**
   * @return the versionName of the installed application.
   */
  public static String getVersionName(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    return packageInfo != null ? packageInfo.versionName : "";
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Unable to read the package information", e);
      return null;
    }
  }

  /**
   * @return the mobile country code of the network the device is registered on, or 0 if unknown.
   */
  public static int getMccCode(Context context) {
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String networkOperator = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
    if (networkOperator == null || networkOperator.length() < 3) {
      return 0;
    }
    try {
      return Integer.parseInt(networkOperator.substring(0, 3));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * @return true if the device can place phone calls and an application handles {@code intent}.
   */
  public static boolean canDialPhoneCalls(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        && intent.resolveActivity(packageManager) != null;
  }

  /**
   * Removes the debug preferences (whose key starts with "DEBUG-") from a preference screen.
   */
  public static void hideDebugPreferences(PreferenceScreen preferenceScreen) {
    removeDebugPreferences(preferenceScreen);
  }

  private static void removeDebugPreferences(PreferenceGroup group) {
    for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
      Preference preference = group.getPreference(i);
      String key = preference.getKey();
      if (key != null && key.startsWith(DEBUG_PREFERENCE_PREFIX)) {
        group.removePreference(preference);
      } else if (preference instanceof PreferenceGroup) {
        removeDebugPreferences((PreferenceGroup) preference);
      }
    }
  }
}
