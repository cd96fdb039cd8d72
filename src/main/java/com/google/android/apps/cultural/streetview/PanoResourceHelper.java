package com.google.android.apps.cultural.streetview;

import com.google.android.apps.cultural.util.IoUtils;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PanoResourceHelper {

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
}
