/*
 * Builds the string names under which resources are keyed: Street View panoramas and static views,
 * asset images and audio, image pyramids, tiles and tokens, microscope crops, exhibit covers,
 * download bundles, and a set of fixed names for singleton resources. Names that embed numbers are
 * formatted with Locale.ENGLISH, so digits and decimal points do not change with the device
 * locale. Both Street View names share formatPanoIdLatLng, so a change there changes both.
 */
package com.google.android.apps.cultural.content.sourcer.resource;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.protos.micro.cultural;

import java.util.Locale;

public final class ResourceNameBuilder {
    static {
        Joiner.on('_');
    }

    /**
     * Joins pano id, latitude and longitude with underscores, putting the literal "NULL" in place
     * of any missing part, e.g. pano id "abc" with no coordinates gives "abc_NULL_NULL".
     */
    private static String formatPanoIdLatLng(StreetViewLocationData panoData) {
        String lat = "NULL";
        String lng = "NULL";
        // Coordinates count only when the message has them and both lat and lng are set; if either
        // is missing, both stay "NULL".
        boolean close = panoData.streetViewLocation.hasCoordinates && panoData.streetViewLocation.coordinates_.hasLat && panoData.streetViewLocation.coordinates_.hasLng;
        if (close) {
            // Double.toString does not depend on the locale, e.g. 48.5 becomes "48.5".
            lat = Double.toString(panoData.streetViewLocation.coordinates_.lat_);
            lng = Double.toString(panoData.streetViewLocation.coordinates_.lng_);
        }
        String curPanoId = "NULL";
        if (!Strings.isNullOrEmpty(panoData.getPanoId())) {
            curPanoId = panoData.getPanoId();
        }
        // No locale is passed here, but every argument is already a string, so the output is the
        // same in any locale.
        return String.format("%s_%s_%s", new Object[]{curPanoId, lat, lng});
    }

    public static String getStreetviewPanoName(StreetViewLocationData panoData) {
        // With the example above this gives "pano_id_abc_NULL_NULL_xml".
        return String.format(Locale.ENGLISH, "pano_id_%s_xml", new Object[]{formatPanoIdLatLng(panoData)});
    }

    public static String getImageAssetName(String assetId) {
        return String.format(Locale.ENGLISH, "asset_img_%s_png", new Object[]{assetId});
    }

    public static String getAudioAssetName(String audioId) {
        return String.format(Locale.ENGLISH, "asset_audio_%s", new Object[]{audioId});
    }

    public static String getStaticStreetViewName(StreetViewLocationData streetViewLocationData) {
        // Heading and pitch are floored while the field of view is truncated by the int cast, e.g.
        // heading 90.7, pitch -10.2 and fov 75.9 end in "_90_-11_75.jpg".
        return String.format(Locale.ENGLISH, "static_street_view_%s_%d_%d_%d.jpg", new Object[]{formatPanoIdLatLng(streetViewLocationData), Integer.valueOf((int) Math.floor(streetViewLocationData.getHeading())), Integer.valueOf((int) Math.floor(streetViewLocationData.getPitch())), Integer.valueOf((int) streetViewLocationData.getHorizontalFovDegrees())});
    }

    public static String getImagePyramidName(String imageUrl) {
        return String.format(Locale.ENGLISH, "img_pyramid_%s", new Object[]{imageUrl});
    }

    public static String getImageTileName(String assetId, int tileX, int tileY, int tileZ) {
        return String.format(Locale.ENGLISH, "img_tile_%s_%d_%d_%d_png", new Object[]{assetId, Integer.valueOf(tileX), Integer.valueOf(tileY), Integer.valueOf(tileZ)});
    }

    public static String getImageTokenName(String assetId) {
        return String.format(Locale.ENGLISH, "img_token_%s", new Object[]{assetId});
    }

    public static String getMicroscopeImageName(String assetId, cultural.MicroscopeZoom microscopeZoom) {
        // A null zoom falls back to the full-image zoom, so a name is still produced and matches
        // the one for an explicit full-image request.
        if (microscopeZoom == null) {
            microscopeZoom = MicroscopeZoomAssetData.createMicroscopeZoomForFullImage();
        }
        // %f prints six decimals, e.g. 0.5 becomes "0.500000", so positions that differ only below
        // that precision map to the same name.
        return String.format(Locale.ENGLISH, "microscope_image_%s_%f_%f_%f_%f", new Object[]{assetId, Float.valueOf(microscopeZoom.xPosition_), Float.valueOf(microscopeZoom.yPosition_), Float.valueOf(microscopeZoom.sizeWidth_), Float.valueOf(microscopeZoom.sizeHeight_)});
    }

    public static String getExhibitCoverImageName(String exhibitId) {
        // Without a locale, but with string arguments only, e.g. exhibit "42" gives
        // "exhibit_cover_42".
        return String.format("%s_%s", "exhibit_cover", exhibitId);
    }

    public static String getExhibitListName() {
        return "exhibit_list";
    }

    public static String getExhibitListOrderName() {
        return "exhibit_list_order";
    }

    public static String getDynamicPartnerDataName() {
        return "partner_data";
    }

    public static String getMicroscopeParametersName() {
        return "microscope_parameters";
    }

    public static String getMyExhibitsName() {
        return "my_exhibits";
    }

    public static String getExhibitWithResourcesName() {
        return "exhibit_with_resources";
    }

    public static String getMyExhibitWithResourcesName() {
        return "my_exhibit_with_resources";
    }

    public static String getTrimmedExhibitWithResources() {
        return "trimmed_exhibit_with_resources";
    }

    public static String getExhibitStatusName() {
        return "exhibit-status";
    }

    public static String getDownloadBundleFileName(BundleKey bundleKey, String locale) {
        // Each argument is turned into a string by %s, e.g. "download-bundle_42_abc_en" for
        // exhibit 42, hash abc and locale en.
        return String.format("%s_%s_%s_%s", "download-bundle", bundleKey.exhibitId, bundleKey.exhibitHash, locale);
    }
}
