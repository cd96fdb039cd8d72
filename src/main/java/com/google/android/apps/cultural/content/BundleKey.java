package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

import java.util.Arrays;

public class BundleKey extends ResourceKey {

  public static final Parcelable.Creator<BundleKey> CREATOR =
      new Parcelable.Creator<BundleKey>() {
        @Override
        public BundleKey createFromParcel(Parcel source) {
          String assetId = source.readString();
          String assetHash = source.readString();
          // Skips the unused third field.
          source.readString();
          return new BundleKey(assetId, assetHash);
        }

        @Override
        public BundleKey[] newArray(int size) {
          return new BundleKey[size];
        }
      };

  /** The exhibit id and exhibit hash for all Mobile Vision bundles. */
  private static final BundleKey MOBILE_VISION_BUNDLE_KEY = new BundleKey("mobile_vision",
      "ignored");

  public BundleKey(String exhibitId, String exhibitHash) {
    super(exhibitId, exhibitHash);
  }

  /** Bundles of one exhibit differ by their second field (the exhibit hash, or the locale). */
  @Override
  public boolean equals(Object o) {
    return super.equals(o) && Objects.equal(exhibitHash, ((ResourceKey) o).exhibitHash);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {exhibitId, exhibitHash});
  }

  /** Returns the bundle key of mobile vision assets. */
  public static BundleKey getMobileVisionBundleKey() {
    return MOBILE_VISION_BUNDLE_KEY;
  }
}
