/*
 * Turns a StreetView resource proto into a PanoramaImage for the viewer. BuildPanoramaFunction
 * parses the proto's XML into TiledPanoMetadata through parseMetadata and sizes a PanoTileSet for
 * the proto's zoom level. It then copies each tile's bytes into that set at the tile's x and y,
 * and pairs the set with the image size at that zoom. All the work runs inside apply, so the
 * returned future is already complete.
 */
package com.google.android.apps.cultural.streetview;

import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.IoUtils;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.lightcycle.util.PanoMetadata;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PanoResourceHelper {

    /**
     * Pairs metadata with the tile set built from it; a null for either makes the constructor
     * throw NullPointerException.
     */
    public static final class ResourceLoadResult {
        public final PanoTileSet tileSet;
        public final TiledPanoMetadata metadata;

        public ResourceLoadResult(TiledPanoMetadata metadata, PanoTileSet tileSet) {
            Preconditions.checkNotNull(metadata, "metadata cannot be null");
            Preconditions.checkNotNull(tileSet, "tileSet cannot be null");
            this.metadata = metadata;
            this.tileSet = tileSet;
        }
    }

    /**
     * Uses the given pull parser when one is supplied and otherwise lets MetadataParser create
     * one. panoMetaName becomes the metadata's original document string. The byte stream is closed
     * quietly here as well as inside parse.
     */
    static TiledPanoMetadata parseMetadata(cultural.mobile.Resource.StreetView streetView, MetadataParser metadataParser, XmlPullParser xmlParser, String panoMetaName) throws XmlPullParserException, IOException {
        byte[] xmlBytes = streetView.xml_.getBytes();
        ByteArrayInputStream in = new ByteArrayInputStream(xmlBytes);
        TiledPanoMetadata metadata = null;
        try {
            if (xmlParser != null) {
                metadata = metadataParser.parse(in, xmlParser, panoMetaName);
            } else {
                metadata = metadataParser.parse(in, panoMetaName);
            }
            return metadata;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Holds one tile's column, row and encoded image stream until addTileBytes reads and closes
     * the stream.
     */
    static final class TileData {
        final int tileX;
        final int tileY;
        final InputStream tileBytes;

        public TileData(int tileX, int tileY, InputStream tileImageBytes) {
            this.tileX = tileX;
            this.tileY = tileY;
            this.tileBytes = tileImageBytes;
        }
    }

    /**
     * The parser given here, if any, is reused by every apply call on this instance.
     */
    public static final class BuildPanoramaFunction implements AsyncFunction<cultural.mobile.Resource.StreetView, PanoramaImage> {
        private StreetViewLocationData panoData;
        private XmlPullParser xmlParser;

        public BuildPanoramaFunction(StreetViewLocationData panoData, XmlPullParser xmlParser) {
            this.panoData = panoData;
            this.xmlParser = xmlParser;
        }

        @Override
        public final ListenableFuture<PanoramaImage> apply(cultural.mobile.Resource.StreetView streetView) throws Exception {
            cultural.mobile.Resource.StreetView view = streetView;
            StreetViewLocationData locationData = this.panoData;
            XmlPullParser parser = this.xmlParser;
            // The provider-thread check runs before any parsing or tile copying.
            SharedExtraPreconditions.checkProviderThread();
            String panoName = ResourceNameBuilder.getStreetviewPanoName(locationData);
            TiledPanoMetadata metadata = PanoResourceHelper.parseMetadata(view, new MetadataParser(), parser, panoName);
            // The proto's zoom level must be below the metadata's zoom level count, or sizing the
            // tile grid throws IllegalArgumentException.
            PanoTileSet tileSet = new PanoTileSet(metadata, view.zoomLevel_);
            for (int i = 0; i < view.tile_.size(); ++i) {
                cultural.mobile.Resource.StreetView.StreetViewTile tile = view.tile_.get(i);
                int x = tile.tileX_;
                int y = tile.tileY_;
                // Each tile's bytes get their own stream; addTileBytes logs and drops any tile
                // outside the grid.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(tile.data_.toByteArray());
                PanoResourceHelper.TileData tileData = new PanoResourceHelper.TileData(x, y, inputStream);
                tileSet.addTileBytes(tileData.tileX, tileData.tileY, tileData.tileBytes);
            }
            PanoResourceHelper.ResourceLoadResult result = new PanoResourceHelper.ResourceLoadResult(metadata, tileSet);
            // The viewer gets the image size at this zoom, not the full size; a 4000-pixel-wide
            // image with 512-pixel tiles reports 500 at zoom 0.
            PanoMetadata panoMetadata = new PanoMetadata(result.metadata.getImageWidthForZoom(view.zoomLevel_), result.metadata.getImageHeightForZoom(view.zoomLevel_));
            return Futures.immediateFuture(new PanoramaImage(result.tileSet, panoMetadata));
        }
    }
}
