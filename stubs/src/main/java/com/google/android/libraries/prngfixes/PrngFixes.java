// Stand-in for Google's prngfixes library, written for this project from its one caller
// (common/CulturalApplication). That library patched the platform's SecureRandom on API 16-18;
// the platforms this build runs on seed SecureRandom correctly, so there is nothing to patch.
package com.google.android.libraries.prngfixes;

public final class PrngFixes {
  private PrngFixes() {}

  /** Applies the SecureRandom fixes the platform needs: none on the platforms this build targets. */
  public static void apply() {}
}
