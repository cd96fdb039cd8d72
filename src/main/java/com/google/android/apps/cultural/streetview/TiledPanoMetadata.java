/*
 * Describes a tiled panorama: its full image and tile sizes, orientation angles, original
 * coordinates and a source document string. From these it derives the zoom pyramid used to lay out
 * tiles. Zoom levels are counted by halving the image until it fits in one tile; level 0 is the
 * smallest and the highest level is the full image. The tile-count and image-size methods halve
 * the full size once for each level below the top. Instances can be written to and rebuilt from an
 * Android Parcel, and equals and hashCode use the same ten fields.
 */
package com.google.android.apps.cultural.streetview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Arrays;

public final class TiledPanoMetadata implements Parcelable {
    /**
     * Carried through parceling and equality but not used in any size calculation.
     */
    private String originalDocument;
    public final Double panoYawDeg;
    public final Double tiltYawDeg;
    public final Double tiltPitchDeg;
    private Integer imageWidth;
    private Integer imageHeight;
    /**
     * Package-visible so PanoTileSet can read the tile sizes directly.
     */
    final Integer tileWidth;
    final Integer tileHeight;
    private Double originalLat;
    private Double originalLng;

    public TiledPanoMetadata(Double panoYawDeg, Double tiltYawDeg, Double tiltPitchDeg, Integer imageWidth, Integer imageHeight, Integer tileWidth, Integer tileHeight, Double originalLat, Double originalLng, String originalDocument) {
        this(panoYawDeg, tiltYawDeg, tiltPitchDeg, imageWidth, imageHeight, tileWidth, tileHeight, originalLat, originalLng, originalDocument, null);
    }

    public TiledPanoMetadata(Double panoYawDeg, Double tiltYawDeg, Double tiltPitchDeg, Integer imageWidth, Integer imageHeight, Integer tileWidth, Integer tileHeight, Double originalLat, Double originalLng, String originalDocument, String uncompressedDepthMap) {
        // Both checks throw IllegalArgumentException, so every instance has positive image and
        // tile sizes, and the divisions and remainders below never divide by zero.
        Preconditions.checkArgument((imageWidth != null) && (imageWidth > 0) && (imageHeight != null) && (imageHeight > 0), "Image dimensions must be non null and positive");
        Preconditions.checkArgument((tileWidth != null) && (tileWidth > 0) && (tileHeight != null) && (tileHeight > 0), "Tile dimensions must be non null and positive");
        this.panoYawDeg = panoYawDeg;
        this.tiltYawDeg = tiltYawDeg;
        this.tiltPitchDeg = tiltPitchDeg;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.originalLat = originalLat;
        this.originalLng = originalLng;
        this.originalDocument = originalDocument;
    }

    /**
     * Counts the halvings needed until both width and height fit within one tile, plus one. For a
     * 4000x2000 image with 512x512 tiles the sizes run 4000x2000, 2000x1000, 1000x500, then
     * 500x250 fits, giving 4 levels.
     */
    private int getZoomLevels() {
        int zl = 1;
        int w = this.imageWidth;
        for (int h = this.imageHeight; (w > this.tileWidth) || (h > this.tileHeight); ++zl) {
            w /= 2;
            h /= 2;
        }
        return zl;
    }


    public final int getNumTilesX(int zoomLevel) {
        // Valid zoom levels run from 0 to getZoomLevels() - 1; anything else throws
        // IllegalArgumentException.
        Preconditions.checkArgument(zoomLevel >= 0, "Cannot use a negative zoom level");
        Preconditions.checkArgument(zoomLevel < getZoomLevels(), "Zoom level is out of range");
        int width = this.imageWidth;
        // l is the number of halvings from the full image down to this level.
        int l = getZoomLevels() - zoomLevel - 1;
        while (l-- > 0) {
            width /= 2;
            if (width < this.tileWidth) {
                // Clamping keeps the width from falling below one tile, so every level has at
                // least one column.
                width = this.tileWidth;
            }
        }
        // Rounds up to whole tiles. In the example above, zoom 3 gives 4000 / 512 = 7 remainder
        // 416, so 8 columns; zoom 0 halves three times to 500, which is clamped to 512, giving 1.
        int value = width / this.tileWidth;
        int remainder = width % this.tileWidth;
        int diff = 1;
        if (remainder == 0) {
            diff = 0;
        }
        return (value + diff);
    }


    public final int getNumTilesY(int zoomLevel) {
        Preconditions.checkArgument(zoomLevel >= 0, "Cannot use a negative zoom level");
        Preconditions.checkArgument(zoomLevel < getZoomLevels(), "Zoom level is out of range");
        int height = this.imageHeight;
        int l = getZoomLevels() - zoomLevel - 1;
        while (l-- > 0) {
            height /= 2;
            if (height < this.tileHeight) {
                height = this.tileHeight;
            }
        }
        // Same rounding for rows: at zoom 3 in the example, 2000 / 512 = 3 remainder 464, so 4
        // rows.
        int value = height / this.tileHeight;
        int remainder = height % this.tileHeight;
        int diff = 1;
        if (remainder == 0) {
            diff = 0;
        }
        return (value + diff);
    }


    public final int getImageWidthForZoom(int zoomLevel) {
        int imageWidth = this.imageWidth;
        int imageWidthAtZoomLevel = imageWidth;
        // imageWidthAtZoomLevel is updated after each halving, so the result is the full width
        // halved l times without clamping, such as 500 at zoom 0. There is no range check, and a
        // zoom at or above the top level returns the full width.
        for (int l = getZoomLevels() - zoomLevel - 1; l-- > 0; imageWidthAtZoomLevel = imageWidth) {
            imageWidth /= 2;
        }
        return imageWidthAtZoomLevel;
    }

    public final int getImageHeightForZoom(int zoomLevel) {
        int imageHeight = this.imageHeight;
        int imageHeightAtZoomLevel = imageHeight;
        for (int l = getZoomLevels() - zoomLevel - 1; l-- > 0; imageHeightAtZoomLevel = imageHeight) {
            imageHeight /= 2;
        }
        return imageHeightAtZoomLevel;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order readFromParcel reads them back, so the two must change
     * together. The document is preceded by its length, or by -1 when it is null.
     */
    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeDouble(this.panoYawDeg);
        parcel.writeDouble(this.tiltYawDeg);
        parcel.writeDouble(this.tiltPitchDeg);
        parcel.writeInt(this.imageWidth);
        parcel.writeInt(this.imageHeight);
        parcel.writeInt(this.tileWidth);
        parcel.writeInt(this.tileHeight);
        parcel.writeDouble(this.originalLat);
        parcel.writeDouble(this.originalLng);
        if (this.originalDocument != null) {
            parcel.writeInt(this.originalDocument.length());
            parcel.writeString(this.originalDocument);
            return;
        }
        parcel.writeInt(-1);
    }

    public static TiledPanoMetadata readFromParcel(Parcel parcel) {
        String document;
        double panoYawDeg = parcel.readDouble();
        double tiltYawDeg = parcel.readDouble();
        double tiltPitchDeg = parcel.readDouble();
        int imageWidth = parcel.readInt();
        int imageHeight = parcel.readInt();
        int tileWidth = parcel.readInt();
        int tileHeight = parcel.readInt();
        double originalLat = parcel.readDouble();
        double originalLng = parcel.readDouble();
        // The length only tells a null document from a present one; readString reads the text
        // itself.
        int length = parcel.readInt();
        if (length >= 0) {
            document = parcel.readString();
        } else {
            document = null;
        }
        // Rebuilding goes through the constructor, so the parceled sizes are checked again.
        return new TiledPanoMetadata(Double.valueOf(panoYawDeg), Double.valueOf(tiltYawDeg), Double.valueOf(tiltPitchDeg), Integer.valueOf(imageWidth), Integer.valueOf(imageHeight), Integer.valueOf(tileWidth), Integer.valueOf(tileHeight), Double.valueOf(originalLat), Double.valueOf(originalLng), document);
    }

    /**
     * Hashes the same ten fields that equals compares, which keeps the two consistent.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{imageWidth, imageHeight, originalDocument, originalLat, originalLng, panoYawDeg, tileWidth, tileHeight, tiltPitchDeg, tiltYawDeg});
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            boolean z2 = true;
            if (obj == null) {
                z2 = false;
            } else if (!(obj instanceof TiledPanoMetadata)) {
                z2 = false;
            } else {
                TiledPanoMetadata tiledPanoMetadata = (TiledPanoMetadata) obj;
                if (!Objects.equal(imageWidth, tiledPanoMetadata.imageWidth) || !Objects.equal(imageHeight, tiledPanoMetadata.imageHeight) || !Objects.equal(originalDocument, tiledPanoMetadata.originalDocument) || !Objects.equal(originalLat, tiledPanoMetadata.originalLat) || !Objects.equal(originalLng, tiledPanoMetadata.originalLng) || !Objects.equal(panoYawDeg, tiledPanoMetadata.panoYawDeg) || !Objects.equal(tileWidth, tiledPanoMetadata.tileWidth) || !Objects.equal(tileHeight, tiledPanoMetadata.tileHeight) || !Objects.equal(tiltPitchDeg, tiledPanoMetadata.tiltPitchDeg) || !Objects.equal(tiltYawDeg, tiledPanoMetadata.tiltYawDeg)) {
                    z2 = false;
                }
            }
            if (!z2) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Lets Android recreate instances from a Parcel through readFromParcel.
     */
    public static final Parcelable.Creator<TiledPanoMetadata> CREATOR = new Parcelable.Creator<TiledPanoMetadata>() {
        public final TiledPanoMetadata createFromParcel(Parcel parcel) {
            return TiledPanoMetadata.readFromParcel(parcel);
        }

        public final TiledPanoMetadata[] newArray(int size) {
            return new TiledPanoMetadata[size];
        }
    };
}
