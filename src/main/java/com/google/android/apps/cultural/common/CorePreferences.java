package com.google.android.apps.cultural.common;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

/**
 * Defines an interface for accessing Key/value pair data stored by an app, and provides a set of useful base-level default values for the app.
 * <p/>
 * Platform implementations provide the typed read and write methods declared below.
 */
public abstract class CorePreferences {

  /**
   * On-platform specific attach point where preference values can be read out as an int.
   */
  protected abstract int getIntFromPlatform(String preferenceName, int defaultVal);

  /**
   * On-platform specific attach point where a preference as an int can be stored.
   */
  public abstract void putIntToPlatform(String preferenceName, int value);

  /**
   * On-platform specific attach point where preference values can be read out as a String.
   */
  public abstract String getStringFromPlatform(String preferenceName, String defaultValue);

  /**
   * On-platform specific attach point where a preference as a String can be stored.
   */
  public abstract void putStringToPlatform(String preferenceName, String value);

  /**
   * On-platform specific attach point where preference values can be read out as a Long.
   */
  protected abstract long getLongFromPlatform(String preferenceName, long defaultValue);

  /**
   * On-platform specific attach point where preference values can be read out as a boolean.
   */
  public abstract boolean getBooleanFromPlatform(String preferenceName, boolean defaultValue);

  /**
   * On-platform specific attach point where a preference as a boolean can be stored.
   */
  public abstract void putBooleanToPlatform(String preferenceName, boolean value);

  /**
   * Amount of time an exhibit is valid, in hours.
   */
  public final long getExhibitExpirationTimeInHours() {
    return getLongFromPlatform(EXHIBIT_EXPIRATION_TIME_PREF, DEFAULT_LONGS.get(EXHIBIT_EXPIRATION_TIME_PREF));
  }

  /**
   * Reads an int preference, falling back to its registered default.
   */
  public final int getIntFromPlatform(String preferenceName) {
    return getIntFromPlatform(preferenceName, DEFAULT_INTS.get(preferenceName));
  }

  /**
   * Reads a String preference, falling back to its registered default.
   */
  public final String getStringFromPlatform(String preferenceName) {
    return getStringFromPlatform(preferenceName, DEFAULT_STRINGS.get(preferenceName));
  }

  /**
   * Reads a boolean preference, falling back to its registered default.
   */
  public final boolean getBooleanFromPlatform(String preferenceName) {
    return getBooleanFromPlatform(preferenceName, DEFAULT_BOOLEANS.get(preferenceName));
  }

  protected static void addDefaultString(String preferenceName, String defaultValue) throws DuplicateKeyException {
    if (DEFAULT_STRINGS.containsKey(preferenceName)) {
      throw new DuplicateKeyException(preferenceName);
    }

    DEFAULT_STRINGS.put(preferenceName, defaultValue);
  }

  protected static void addDefaultInt(String preferenceName, int value) throws DuplicateKeyException {
    if (DEFAULT_INTS.containsKey(preferenceName)) {
      throw new DuplicateKeyException(preferenceName);
    }

    DEFAULT_INTS.put(preferenceName, value);
  }

  protected static void addDefaultBoolean(String preferenceName, boolean value) throws DuplicateKeyException {
    if (DEFAULT_BOOLEANS.containsKey(preferenceName)) {
      throw new DuplicateKeyException(preferenceName);
    }

    DEFAULT_BOOLEANS.put(preferenceName, value);
  }

  public static Set<String> getIntKeys() {
    return DEFAULT_INTS.keySet();
  }

  public static Set<String> getStringKeys() {
    return DEFAULT_STRINGS.keySet();
  }

  public static Set<String> getLongKeys() {
    return DEFAULT_LONGS.keySet();
  }

  public static Set<String> getBooleanKeys() {
    return DEFAULT_BOOLEANS.keySet();
  }

  private static Map<String, Integer> DEFAULT_INTS = Maps.newHashMap();

  private static Map<String, String> DEFAULT_STRINGS = Maps.newHashMap();

  private static Map<String, Long> DEFAULT_LONGS = Maps.newHashMap();

  private static Map<String, Boolean> DEFAULT_BOOLEANS = Maps.newHashMap();

  /**
   * Number of exhibits to request per list request.
   */
  private static final String NUM_EXHIBITS_PER_REQUEST_PREF = "exhibit-list-request-size";

  /**
   * Number of exhibits to present in a list display order.
   */
  private static final String NUM_EXHIBITS_PER_ORDER_PREF = "exhibit-list-order-size";

  /**
   * Timeout (in ms) for network connections.
   */
  private static final String NET_TIMEOUT_CONNECT = "net-timeout-connect";
  private static final String NET_TIMEOUT_IDLE = "net-timeout-idle";

  /**
   * Network backoff parameters.
   */
  private static final String INITIAL_BACKOFF_MILLIS_PREF = "net-initial-backoff";
  private static final String MAX_BACKOFF_MILLIS_PREF = "net-max-backoff";

  /**
   * Timeout for reading data sent on an existing network connection (in ms).
   */
  private static final String NET_TIMEOUT_READ = "net-timeout-read";

  /**
   * Number of resources to make requests for per request.
   */
  private static final String NET_RESOURCE_BATCH_SIZE = "net-resource-batch-size";

  /**
   * Max number of simultaneous network connections to keep open.
   */
  private static final String NET_POOL_SIZE = "net-pool-size";

  /**
   * Number of times to retry failed network requests.
   */
  private static final String NET_RETRY_ATTEMPTS = "net-retry-attempts";

  // Used to notify the user that the app is obsolete
  public static final String OBSOLETE_VERSION_CODES = "obsolete-version-codess";
  public static final String OBSOLETE_VERSION_CODES_SERVER = "obsolete-version-code-server";

  // Web URL to redirect to when the app is killed
  private static final String KILLED_APP_REDIRECT_WEB_URL = "killed-app-redirect-web-url";

  public static final String BASE_POLICY_URL = "base-policy-url";

  private static final String NET_BASE_URL = "net-base-url";
  private static final String NET_BASE_URLS = "net-base-urls";

  static {
    addDefaultInt(NUM_EXHIBITS_PER_REQUEST_PREF, 10);
    addDefaultInt(NUM_EXHIBITS_PER_ORDER_PREF, 20);
    addDefaultInt(NET_TIMEOUT_CONNECT, 10000);
    addDefaultInt(NET_TIMEOUT_IDLE, 10000);
    addDefaultInt(INITIAL_BACKOFF_MILLIS_PREF, 1000);
    addDefaultInt(MAX_BACKOFF_MILLIS_PREF, 10000);
    addDefaultInt(NET_TIMEOUT_READ, 8000);
    addDefaultInt(NET_RESOURCE_BATCH_SIZE, 5);
    addDefaultInt(NET_POOL_SIZE, 5);
    addDefaultInt(NET_RETRY_ATTEMPTS, 2);
    addDefaultInt(OBSOLETE_VERSION_CODES, 0);
    addDefaultInt(OBSOLETE_VERSION_CODES_SERVER, 0);
    addDefaultString(BASE_POLICY_URL, "https://www.google.com/opengallery/mobileterms?hl=%s");
    addDefaultString(NET_BASE_URL, "https://www.google.com/culturalinstitute/consumer/api/mobile");
    addDefaultString(NET_BASE_URLS, "PROD|https://www.google.com/culturalinstitute/consumer/api/mobile");
    addDefaultString(KILLED_APP_REDIRECT_WEB_URL, "");
  }

  /**
   * Amount of time cached resources are valid (in hours).
   */
  private static final String EXHIBIT_EXPIRATION_TIME_PREF = "exhibit-expiration-time";

  static {
    addDefaultLong(EXHIBIT_EXPIRATION_TIME_PREF, 30 /*days*/ * 24L /*hours per day*/);
  }

  private static void addDefaultLong(String preferenceName, long value) {
    if (DEFAULT_LONGS.containsKey(preferenceName)) {
      throw new DuplicateKeyException(preferenceName);
    }

    DEFAULT_LONGS.put(preferenceName, value);
  }

  /**
   * Protocol type in use, fixed to 1.
   */
  public static final String PROTOCOL_TYPE = "protocol-type";

  static {
    addDefaultInt(PROTOCOL_TYPE, 1);
  }

  /**
   * UI preference for enabling sign in; disabled by default.
   */
  public static final String ENABLE_SIGN_IN_PREF = "enable-sign-in";

  static {
    addDefaultBoolean(ENABLE_SIGN_IN_PREF, false);
  }

  /**
   * UI preference for enabling image microscope for deep-zoom.
   */
  public static final String ENABLE_MICROSCOPE_PREF = "enable-microscope";

  static {
    addDefaultBoolean(ENABLE_MICROSCOPE_PREF, true);
  }

  /**
   * Preference for enabling UI-friendly scheduling.
   */
  public static final String ENABLE_CUI_FRIENDLY_SCHEDULING_PREF = "enable-custom-ui-friendly-scheduling";

  static {
    addDefaultBoolean(ENABLE_CUI_FRIENDLY_SCHEDULING_PREF, true);
  }

  /**
   * Delay in milliseconds before logs are first sent.
   */
  public static final String LOG_SEND_INITIAL_DELAY_MILLIS = "log-send-initial-delay-millis";

  static {
    addDefaultInt(LOG_SEND_INITIAL_DELAY_MILLIS, 60 * 1000);
  }

  /**
   * Milliseconds between consecutive log batches to be uploaded.
   */
  public static final String LOG_SEND_INTERVAL_MILLIS = "log-send-interval-millis";

  static {
    addDefaultInt(LOG_SEND_INTERVAL_MILLIS, 15 * 60 * 1000);
  }

  /**
   * A URL for where to target 'about the Cultural Institute' links.
   */
  public static final String CULTURAL_INSTITUTE_ABOUT_URL = "cultural-institute-about-url";

  /**
   * A URL with information about Cardboard.
   */
  public static final String CARDBOARD_INFO_URL_PREF = "cardboard-info-url";

  /**
   * An intent prefix for launching the google maps application.
   */
  public static final String DIRECTIONS_INTENT_PREFIX_PREF = "directions-intent-prefix";

  /**
   * Feature-flag dictating whether Cardboard is enabled.
   */
  public static final String CARDBOARD_ENABLED_PREF = "cardboard-enabled";

  /**
   * Feature-flag dictating whether the My Exhibits experience is shown in Cardboard.
   */
  public static final String CARDBOARD_SHOW_MY_EXHIBITS_PREF = "cardboard-show-my-exhibit";

  /**
   * UI preference that shows whether the Exhibit intro card is dismissed or not.
   */
  public static final String EXHIBIT_INTRO_CARD_DISMISSED_PREF = "exhibit-intro-card-dismissed";

  /**
   * UI preference for showing/hiding the "Mobile Vision Tutorial" card.
   */
  public static final String MOBILE_VISION_TUTORIAL_DISMISSED = "mobile-vision-tutorial-dismissed";

  static {
    addDefaultString(CULTURAL_INSTITUTE_ABOUT_URL, "https://www.google.com/culturalinstitute/about/");
    addDefaultBoolean(EXHIBIT_INTRO_CARD_DISMISSED_PREF, false);
    addDefaultBoolean(MOBILE_VISION_TUTORIAL_DISMISSED, false);
  }

  public static final class DuplicateKeyException extends RuntimeException {

    DuplicateKeyException(String preferenceName) {
      super(preferenceName);
    }
  }
}
