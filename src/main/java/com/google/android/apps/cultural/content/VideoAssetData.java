/*
 * Describes a video asset: its video id, the asset's resource key, an optional YouTube title and
 * length, and an optional start offset and play duration taken from the stream info. The proto
 * constructor pulls these from the Asset and AssetInfo, and the parcel constructor restores them
 * in the order writeToParcel writes them. handle routes the object to a handler's handleVideo,
 * which is how getters such as the thumbnail and title getters choose their video branch. Equality
 * and hashing cover every field.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.util.Arrays;

public final class VideoAssetData implements AssetData {
   public static final Creator<VideoAssetData> CREATOR = new Creator<VideoAssetData>() {
      public final VideoAssetData createFromParcel(Parcel parcel) {
         return new VideoAssetData(parcel);
      }

      public final VideoAssetData[] newArray(int size) {
         return new VideoAssetData[size];
      }
   };
   public final String videoId;
   private final String videoTitle;
   private final double videoLength;
   final ResourceKey resourceKey;
   public final Optional<Long> videoStartOffsetInMillis;
   public final Optional<Long> videoPlayDurationInMillis;

   public VideoAssetData(String exhibitId, String exhibitHash, cultural.AssetInfo assetInfo, cultural.Asset asset) {
      this.videoId = Preconditions.checkNotNull(asset).videoId_;
      // The exhibit id, hash and asset id must all be non-null, so getAssetId never throws on a
      // key built here.
      this.resourceKey = new ResourceKey(Preconditions.checkNotNull(exhibitId), Preconditions.checkNotNull(exhibitHash), Preconditions.checkNotNull(asset.id_));
      cultural.mobile.YoutubeInformation ytInfo;
      Optional<Long> startOffset;
      // Both flags must hold; otherwise the title is null and the length 0.0, the same defaults
      // YouTubeVideoData uses for an id-only video.
      if (asset.hasMobileAssetExtension && asset.mobileAssetExtension_.hasYoutubeInformation) {
         ytInfo = asset.mobileAssetExtension_.youtubeInformation_;
         this.videoTitle = ytInfo.title_;
         this.videoLength = ytInfo.length_;
      } else {
         this.videoTitle = null;
         this.videoLength = 0.0D;
      }

      Optional<Long> playDuration;
      // A null assetInfo is allowed and, like one without stream info, leaves both values absent.
      // With stream info, each value is present only when its own flag is set: a start of 5000
      // with no duration gives Optional.of(5000L) and Optional.absent().
      if (assetInfo != null && assetInfo.hasStreamInfo) {
         cultural.AssetInfo.StreamInfo streamInfo = assetInfo.streamInfo_;
         if (streamInfo.hasStartMillis) {
            startOffset = Optional.of(Long.valueOf(streamInfo.startMillis_));
         } else {
            startOffset = Optional.absent();
         }

         this.videoStartOffsetInMillis = startOffset;
         if (streamInfo.hasDurationMillis) {
            playDuration = Optional.of(Long.valueOf(streamInfo.durationMillis_));
         } else {
            playDuration = Optional.absent();
         }

         this.videoPlayDurationInMillis = playDuration;
      } else {
         this.videoStartOffsetInMillis = Optional.absent();
         this.videoPlayDurationInMillis = Optional.absent();
      }
   }

   VideoAssetData(Parcel source) {
      this.videoId = source.readString();
      this.videoTitle = source.readString();
      this.videoLength = source.readDouble();
      // The class's own loader is used to find ResourceKey.CREATOR for the nested key.
      this.resourceKey = (ResourceKey)source.readParcelable(this.getClass().getClassLoader());
      // readValue returns null for a value written as null, and fromNullable turns that back into
      // Optional.absent(); these reads must follow the key, as in writeToParcel.
      this.videoStartOffsetInMillis = Optional.fromNullable((Long)source.readValue(this.getClass().getClassLoader()));
      this.videoPlayDurationInMillis = Optional.fromNullable((Long)source.readValue(this.getClass().getClassLoader()));
   }

   public final boolean handle(Handler handler) {
      return handler.handleVideo(this);
   }

   public final ResourceKey getResourceKey() {
      return this.resourceKey;
   }

   public final boolean equals(Object o) {
      boolean result = true;
      if (this != o) {
         if (!(o instanceof VideoAssetData)) {
            result = false;
         } else {
            VideoAssetData otherCellData = (VideoAssetData)o;
            // videoLength is autoboxed to Double, so the comparison follows Double.equals: NaN
            // equals NaN, and 0.0 differs from -0.0.
            result = Objects.equal(this.resourceKey, otherCellData.resourceKey) && Objects.equal(this.videoId, otherCellData.videoId) && Objects.equal(this.videoTitle, otherCellData.videoTitle) && Objects.equal(this.videoLength, otherCellData.videoLength) && Objects.equal(this.videoStartOffsetInMillis, otherCellData.videoStartOffsetInMillis) && Objects.equal(this.videoPlayDurationInMillis, otherCellData.videoPlayDurationInMillis);
         }
      }

      return result;
   }

   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.resourceKey, this.videoId, this.videoTitle, this.videoLength, this.videoStartOffsetInMillis, this.videoPlayDurationInMillis});
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.videoId);
      dest.writeString(this.videoTitle);
      dest.writeDouble(this.videoLength);
      dest.writeParcelable(this.resourceKey, 0);
      // orNull turns an absent Optional into null so that writeValue can record it and the parcel
      // constructor can restore it.
      dest.writeValue(this.videoStartOffsetInMillis.orNull());
      dest.writeValue(this.videoPlayDurationInMillis.orNull());
   }
}
