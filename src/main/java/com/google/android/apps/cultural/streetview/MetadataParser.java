/*
 * Reads a panorama metadata XML document with a pull parser and turns it into a TiledPanoMetadata.
 * parse attaches the stream to a parser and requires the first event to be the panorama start tag.
 * readMetadata then walks the panorama's children. It copies attributes from data_properties and
 * projection_properties, and the text of uncompressed_depth_map inside model, into instance
 * fields, skips any other element, and passes the fields to the TiledPanoMetadata constructor. The
 * fields are only ever overwritten, so a value read by one parse carries over to a later parse on
 * the same object.
 */
package com.google.android.apps.cultural.streetview;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MetadataParser {
    /**
     * Each stays null until its element is read; a missing data_properties leaves the size fields
     * null, which the TiledPanoMetadata constructor rejects with IllegalArgumentException.
     */
    private Double originalLng;
    private Double originalLat;
    private Integer tileHeight;
    private Integer tileWidth;
    private Integer imageHeight;
    private Integer imageWidth;
    private Double tiltPitchDeg;
    private Double tiltYawDeg;
    private Double panoYawDeg;
    private String uncompressedDepthMap;

    /**
     * Creates a fresh parser from XmlPullParserFactory on each call; the stream is closed whether
     * parsing succeeds or throws.
     */
    public final TiledPanoMetadata parse(InputStream inputStream, String doc) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            return parse(inputStream, parser, doc);
        } finally {
            inputStream.close();
        }
    }

    public final TiledPanoMetadata parse(InputStream inputStream, XmlPullParser parser, String doc) throws XmlPullParserException, IOException {
        try {
            parser.setInput(new InputStreamReader(inputStream));
            // The first event read must be the panorama start tag, otherwise require throws
            // XmlPullParserException.
            parser.next();//START_TAG
            parser.require(XmlPullParser.START_TAG, null, "panorama");
            return readMetadata(parser, doc);
        } finally {
            inputStream.close();
        }
    }

    private TiledPanoMetadata readMetadata(XmlPullParser parser, String doc) throws XmlPullParserException, IOException {
        // The loop stops at the first END_TAG it reads itself; the branches below read their own
        // elements' events, including the end tags they wait for, so those do not stop it.
        while (parser.next() != 3/*END_TAG*/) {
            if (parser.getEventType() ==  2/*START_TAG*/) {
                if (parser.getName().equals("data_properties")) {
                    parser.require(XmlPullParser.START_TAG, null, "data_properties");
                    // A missing attribute yields null, and valueOf throws on null just as it does
                    // on non-numeric text.
                    imageWidth = Integer.valueOf(parser.getAttributeValue(null, "image_width"));
                    imageHeight = Integer.valueOf(parser.getAttributeValue(null, "image_height"));
                    tileWidth = Integer.valueOf(parser.getAttributeValue(null, "tile_width"));
                    tileHeight = Integer.valueOf(parser.getAttributeValue(null, "tile_height"));
                    originalLat = Double.valueOf(parser.getAttributeValue(null, "original_lat"));
                    originalLng = Double.valueOf(parser.getAttributeValue(null, "original_lng"));
                    while (parser.next() != 3 /* END_TAG */ || !parser.getName().equals("data_properties")) {}
                } else if (parser.getName().equals("projection_properties")) {
                    parser.require(XmlPullParser.START_TAG, null, "projection_properties");
                    panoYawDeg = Double.valueOf(parser.getAttributeValue(null, "pano_yaw_deg"));
                    tiltYawDeg = Double.valueOf(parser.getAttributeValue(null, "tilt_yaw_deg"));
                    tiltPitchDeg = Double.valueOf(parser.getAttributeValue(null, "tilt_pitch_deg"));
                    // Stops at the first end tag, which is projection_properties' own only when
                    // the element has no child elements.
                    while (parser.next() != 3 /* END_TAG */) {}
                } else if (parser.getName().equals("model")) {
                    parser.require(XmlPullParser.START_TAG, null, "model");
                    boolean readUncompressedDepthMapText = false;
                    int tag;
                    do {
                        // The depth map is the first text event following an
                        // <uncompressed_depth_map> start tag inside <model>.
                        tag = parser.next();
                        if (tag == 2 && "uncompressed_depth_map".equals(parser.getName())) {
                            readUncompressedDepthMapText = true;
                        } else if (tag == 4 && readUncompressedDepthMapText) {
                            this.uncompressedDepthMap = parser.getText();
                            readUncompressedDepthMapText = false;
                        }

                    } while (tag != 3 || !"model".equals(parser.getName()));
                } else {
                    // skip an unknown element together with its children
                    if (parser.getEventType() != 2) {
                        throw new IllegalStateException();
                    }
                    // Depth starts at 1 for the start tag already read, rises on each nested start
                    // tag and falls on each end tag, so <a><b/></a> goes 1, 2, 1, 0 and the loop
                    // exits right after the element's own end tag.
                    int depth = 1;
                    while (depth != 0) {
                        switch (parser.next()) {
                            case 2:
                                ++depth;
                                break;
                            case 3:
                                --depth;
                                break;
                        }
                    }
                }
            }
        }
        return new TiledPanoMetadata(panoYawDeg, tiltYawDeg, tiltPitchDeg, imageWidth, imageHeight, tileWidth, tileHeight, originalLat, originalLng, doc, uncompressedDepthMap);
    }
}
