/*
 * Converts byte arrays to lowercase hexadecimal text, with or without a leading 0x, passing null
 * through.
 */
package com.google.android.libraries.location.beacon.shared;

import com.google.android.libraries.bluetoothle.scan.beacon.BeaconDecoderFactory;
import com.google.common.io.BaseEncoding;

public class BeaconUtils {
   private static BaseEncoding BASE_16_LOWERCASE;

   static {
      BeaconUtils.class.getSimpleName();
      new BeaconDecoderFactory();
      BASE_16_LOWERCASE = BaseEncoding.base16().lowerCase();
   }

   private BeaconUtils() {
   }

   public static String bytesToHex(byte[] bytes) {
      String hex;
      if (bytes == null) {
         hex = null;
      } else {
         hex = BASE_16_LOWERCASE.encode(bytes);
      }

      return hex;
   }

   /**
    * Null gives null and an empty array gives just 0x; otherwise the hex is prefixed, so bytes
    * 0x1f and 0x02 give 0x1f02.
    */
   public static String bytesToPrefixedHex(byte[] bytes) {
      String hex = bytesToHex(bytes);
      if (hex == null) {
         hex = null;
      } else if (hex.length() != 0) {
         hex = "0x".concat(hex);
      } else {
         hex = new String("0x");
      }

      return hex;
   }
}
