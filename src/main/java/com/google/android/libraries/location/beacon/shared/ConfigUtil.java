/*
 * Reads this app's beacon configuration through the Android package manager: the API key and
 * environment name from manifest metadata, the SHA-1 fingerprint of the first signing certificate,
 * and whether a location permission is held. Metadata lookups go through get, which falls back to
 * a default when the key is absent. The API key and fingerprint getters throw rather than return
 * null.
 */
package com.google.android.libraries.location.beacon.shared;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.common.base.Throwables;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ConfigUtil {
   /**
    * One digest instance is shared by all callers, so each use must hold its lock; digest() resets
    * it afterwards for the next caller.
    */
   private static final MessageDigest SHA1_DIGEST;
   private static final String TAG = ConfigUtil.class.getSimpleName();

   static {
      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("SHA1");
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException("Programming error: SHA1_DIGEST failed initialization.", e);
      }

      SHA1_DIGEST = digest;
   }

   private ConfigUtil() {
   }

   public static String getApiKey(Context context) {
      // No default is supplied, so a manifest without this metadata entry ends in the exception
      // below.
      String key = get(context, "com.google.location.beacon.API_KEY", null);
      if (key == null) {
         throw new RuntimeException("API key missing. Must set key as metadata in your manifest with name com.google.location.beacon.API_KEY");
      } else {
         return key;
      }
   }

   public static String getCertFingerprint(Context context) {
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
         // Only the first signature is hashed, and its 20-byte SHA-1 result becomes 40 hex
         // characters. With no signatures the method falls through to the exception after the try.
         if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            byte[] digest;
            synchronized (SHA1_DIGEST) {
               digest = SHA1_DIGEST.digest(packageInfo.signatures[0].toByteArray());
            }
            return BeaconUtils.bytesToHex(digest);
         }
      } catch (PackageManager.NameNotFoundException impossible) {
         Log.wtf(TAG, impossible);
         // Throwables.propagate rethrows the checked exception wrapped in a RuntimeException, so a
         // failed lookup never returns normally.
         Throwables.propagate(impossible);
      }

      throw new RuntimeException("Failed to extract app signature fingerprint.");
   }

   public static BeaconServerClient.Environment getEnvironment(Context context) {
      // Without the metadata entry the environment defaults to SANDBOX.
      return getEnvironment(get(context, "com.google.location.beacon.ENV", BeaconServerClient.Environment.SANDBOX.name()));
   }

   private static BeaconServerClient.Environment getEnvironment(String env) {
      String upper = env.toUpperCase(Locale.ROOT);
      String name = upper;
      // Matching ignores case and an OP_ prefix, so op_production resolves to PRODUCTION; any
      // other name is logged and the IllegalArgumentException is rethrown.
      if (upper.startsWith("OP_")) {
         name = upper.substring("OP_".length());
      }

      try {
         BeaconServerClient.Environment environment = BeaconServerClient.Environment.valueOf(name);
         return environment;
      } catch (IllegalArgumentException e) {
         String tag = TAG;
         StringBuilder message = new StringBuilder();
         Log.e(tag, String.valueOf(message.append("Env [").append(name).append("] is not supported. Supported values: ").append("'sandbox' and 'production'.").toString()));
         throw e;
      }
   }

   public static boolean hasLocationPermission(Context context) {
      boolean hasPermission = false;

      try {
         int coarse = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
         int fine = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
         // Zero is the granted result, and either coarse or fine location is enough; a runtime
         // failure in the check counts as not granted.
         if (coarse == 0 || fine == 0) {
            hasPermission = true;
         }
      } catch (RuntimeException e) {
         Log.e(TAG, "Error calling context.checkCallingOrSelfPermission() - platform bug?", e);
      }

      return hasPermission;
   }

   private static String get(Context context, String key, String defaultVal) {
      String val = null;

      Bundle metaData;
      try {
         // 128 = PackageManager.GET_META_DATA
         metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
         // An app with no metadata bundle, or without this key, yields the default.
         if (metaData != null) {
            val = metaData.getString(key);
         }
      } catch (PackageManager.NameNotFoundException impossible) {
         Log.wtf(TAG, impossible);
         Throwables.propagate(impossible);
      }

      String result = val;
      if (val == null) {
         result = defaultVal;
      }

      return result;
   }
}
