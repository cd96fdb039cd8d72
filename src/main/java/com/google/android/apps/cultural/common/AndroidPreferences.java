/*
 * Stores the app's preferences in one private Android SharedPreferences file and supplies the
 * typed read and write hooks that CorePreferences declares. Every write opens an editor, sets one
 * key and calls apply, so later reads see the change at once while the disk write finishes in the
 * background. The static block adds Android-side defaults to the shared tables in CorePreferences,
 * whose own static blocks run first because a superclass is initialized before its subclass.
 */
package com.google.android.apps.cultural.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

/**
 * Provides a concrete implementation of {@link CorePreferences} on Android for
 * non-sensitive Cultural Institute application-specific preference storage.
 */
public final class AndroidPreferences extends CorePreferences {

  /**
   * File name passed to getSharedPreferences; every instance made by get reads and writes this
   * same file.
   */
  private static final String PRIVATE_PREFS_NAME = "cultural";

  public final SharedPreferences sharedPreferences;

  private AndroidPreferences(SharedPreferences prefs) {
    this.sharedPreferences = prefs;
    // Just to enforce that callers can only call the static method get.
  }

  /**
   * Returns a new wrapper on each call, but all of them share the file named above, so a value put
   * through one is read back through another.
   */
  public static AndroidPreferences get(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PRIVATE_PREFS_NAME, Context.MODE_PRIVATE);

    return new AndroidPreferences(prefs);
  }

  @Override
  protected final int getIntFromPlatform(final String preferenceName, int defaultValue) {
    Preconditions.checkNotNull(preferenceName);
    return sharedPreferences.getInt(preferenceName, defaultValue);
  }

  @Override
  public final void putIntToPlatform(final String preferenceName, int value) {
    Preconditions.checkNotNull(preferenceName);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(preferenceName, value);
    editor.apply();
  }

  @Override
  public final String getStringFromPlatform(final String preferenceName, String defaultValue) {
    Preconditions.checkNotNull(preferenceName);
    return sharedPreferences.getString(preferenceName, defaultValue);
  }

  @Override
  public final void putStringToPlatform(final String preferenceName, final String value) {
    Preconditions.checkNotNull(preferenceName);
    // A null value is rejected, so a string preference cannot be cleared by storing null; callers
    // test for absence by reading with a null default.
    Preconditions.checkNotNull(value);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(preferenceName, value);
    editor.apply();
  }

  @Override protected final long getLongFromPlatform(final String preferenceName, long defaultValue) {
    Preconditions.checkNotNull(preferenceName);
    return sharedPreferences.getLong(preferenceName, defaultValue);
  }

  @Override
  public final boolean getBooleanFromPlatform(final String preferenceName, boolean defaultValue) {
    Preconditions.checkNotNull(preferenceName);
    return sharedPreferences.getBoolean(preferenceName, defaultValue);
  }

  @Override public final void putBooleanToPlatform(
      final String preferenceName, final boolean value) {
    Preconditions.checkNotNull(preferenceName);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(preferenceName, value);
    editor.apply();
  }

  private static final String MY_EXHIBITS_ENABLED_PREF = "my-exhibits-enabled";

  /**
   * Writes a key that has no registered default, so the one-argument boolean getter cannot be used
   * to read it.
   */
  public final void setMyExhibitsEnabled(boolean enabled) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(MY_EXHIBITS_ENABLED_PREF, enabled);
    editor.apply();
  }

  static {
    // Registering a key already present in the same typed default table throws
    // DuplicateKeyException during class initialization, so each name here must differ from those
    // CorePreferences registers.
    addDefaultString("encryption-alg", "AES/GCM/PKCS7Padding");
    addDefaultString("encryption-fallback-alg", "AES");
    addDefaultString("property-source-resolver", "wikipedia|Wikipedia");
    addDefaultString(DIRECTIONS_INTENT_PREFIX_PREF, "http://maps.google.com/maps?f=d&daddr=");
    addDefaultString(CARDBOARD_INFO_URL_PREF, "http://www.google.com/get/cardboard/get-cardboard/");
    addDefaultInt("encryption-key-length", 256);
    addDefaultInt("sv-static-max-age-s", 7200);
    addDefaultInt("sv-min-fov", 10);
    addDefaultInt("sv-max-fov", 127);
    addDefaultBoolean("preselect_corp_google_account", true);
    addDefaultBoolean("silent-feedback-enabled", true);
    addDefaultBoolean(CARDBOARD_ENABLED_PREF, true);
    addDefaultBoolean(CARDBOARD_SHOW_MY_EXHIBITS_PREF, false);
  }
}
