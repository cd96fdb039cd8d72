/*
 * Parcelable entry describing one downloaded bundle: its key, title, size text and content type.
 * It also has mutable fields for progress, a section divider flag and a section title, which are
 * parceled along with the rest. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.R;

/** A downloaded content package. */
public final class DownloadedItem implements Parcelable {

  /** Content type of a cached download package. */
  public static enum ContentType {
    /**
     * Each type carries the string resource id of its tab title.
     */
    EXPLORE(R.string.tab_title_explore),
    TOUR(R.string.tab_title_tours),
    VR_TOUR(R.string.tab_title_virtual_reality_tours);

    public final int stringId;

    private ContentType(int stringId) {
      this.stringId = stringId;
    }
  }

  public static final Parcelable.Creator<DownloadedItem> CREATOR =
      new Parcelable.Creator<DownloadedItem>() {
        @Override
        public DownloadedItem createFromParcel(Parcel source) {
          return new DownloadedItem(source);
        }

        @Override
        public DownloadedItem[] newArray(int size) {
          return new DownloadedItem[size];
        }
      };

  public final BundleKey bundleKey;
  public final String title;
  public final String sizeInMB;
  public final ContentType type;
  /**
   * Starts at -1 and can be changed after construction, unlike the final fields above.
   */
  public int progress = -1;
  public boolean sectionDivider = false;
  public String sectionTitle = null;

  /** Constructs a downloaded item. */
  public DownloadedItem(BundleKey bundleKey, String title, String sizeInMB, ContentType type) {
    this.bundleKey = bundleKey;
    this.title = title;
    this.sizeInMB = sizeInMB;
    this.type = type;
  }

  protected DownloadedItem(Parcel in) {
    // BundleKey's class loader lets readParcelable find BundleKey's creator.
    this.bundleKey = in.readParcelable(BundleKey.class.getClassLoader());
    this.title = in.readString();
    this.sizeInMB = in.readString();
    // The enum travels as a Serializable, matching writeSerializable below.
    this.type = (ContentType) in.readSerializable();
    this.progress = in.readInt();
    // A Parcel has no direct boolean write here, so the flag is stored as an int: 1 means true,
    // any other value false.
    this.sectionDivider = in.readInt() != 0;
    this.sectionTitle = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must stay in the same order as the parcel constructor's reads.
    dest.writeParcelable(this.bundleKey, flags);
    dest.writeString(this.title);
    dest.writeString(this.sizeInMB);
    dest.writeSerializable(this.type);
    dest.writeInt(this.progress);
    dest.writeInt(this.sectionDivider ? 1 : 0);
    dest.writeString(this.sectionTitle);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
