/*
 * Reads an unpacked exhibit archive through a ZipFileSystem directory and stores each piece as a
 * SourceEntry in the WritableSourcer, tagged with the writer's exhibit id and hash. One method
 * assembles the exhibit proto with its assets and property specs under the writer's locale. Each
 * other method walks one subdirectory under "resources", derives a resource name from the file or
 * directory name, and puts the raw bytes with an empty locale. Every method skips silently when
 * its directory is absent, and none depends on another having run first, since they share only the
 * constructor fields.
 */
package com.google.android.apps.cultural.content.downloader;

import android.util.Base64;

import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.WritableSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.ZipFileSystem;
import com.google.protos.micro.cultural;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Class responsible for writing an expanded exhibit zip file to a {@link WritableSourcer}. */
public final class ExhibitDatabaseWriter {
  /**
   * Matches a whole zoom image file name; group 1 is the text between "image_" and the first dot,
   * so "image_X.bytes" yields "X", which is later Base64-decoded.
   */
  private static final Pattern MICROSCOPE_ZOOM_PATTERN =
      Pattern.compile("image_([^.]*).bytes");
  /**
   * Tile file names carry three decimal numbers, for example "tile_3_5_7.bytes" gives groups "3",
   * "5" and "7"; an empty group still matches here, but Integer.parseInt then throws
   * NumberFormatException rather than IOException.
   */
  private static final Pattern MICROSCOPE_TILE_PATTERN =
      Pattern.compile("tile_(\\d*)_(\\d*)_(\\d*).bytes");
  /**
   * Group 1 is Base64 text that is decoded to a UTF-8 file name, not to a proto.
   */
  private static final Pattern MICROSCOPE_PYRAMID_PATTERN =
      Pattern.compile("tileinfo_([^.]*).pb");

  /** Factory used to allocate an {@code ExhibitDatabaseWriter}. */
  public interface Factory {
    /** Creates a new {@code ExhibitDatabaseWriter}. */
    ExhibitDatabaseWriter create(
        String exhibitId,
        String exhibitHash,
        String locale,
        ZipFileSystem.File exhibitDirectory,
        WritableSourcer writableSourcer);
  }

  /**
   * Public and non-final, so other code can swap in a different Factory; by default it calls the
   * package-private constructor.
   */
  public static Factory factory = ExhibitDatabaseWriter::new;

  private String exhibitId;
  private String exhibitHash;
  private String locale;
  private ZipFileSystem.File exhibitDirectory;
  private WritableSourcer writableSourcer;

  /**
   * Stores the references as given, without null checks.
   */
  ExhibitDatabaseWriter(
      String exhibitId,
      String exhibitHash,
      String locale,
      ZipFileSystem.File exhibitDirectory,
      WritableSourcer writableSourcer) {
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.locale = locale;
    this.exhibitDirectory = exhibitDirectory;
    this.writableSourcer = writableSourcer;
  }

  /**
   * exhibit.pb is fetched with no null check, unlike the optional assets and properties
   * directories; the whole result is written as a single NETWORK_REQUEST entry under the
   * exhibit-with-resources name.
   */
  final void writeExhibitWithResource() throws IOException {
    cultural.mobile.ExhibitWithResource exhibit = new cultural.mobile.ExhibitWithResource();

    cultural.Exhibit exhibitProto = new cultural.Exhibit();
    exhibitProto.mergeFrom(exhibitDirectory.getFile("exhibit.pb").getContent());
    exhibit.setExhibit(exhibitProto);

    ZipFileSystem.File assetsDirectory =
        exhibitDirectory.getFileOrNull("assets");
    if (assetsDirectory != null) {
      // Each file is parsed as one separate Asset proto and appended in listFiles order.
      for (ZipFileSystem.File assetFile : assetsDirectory.listFiles()) {
        cultural.Asset asset = new cultural.Asset();
        asset.mergeFrom(assetFile.getContent());
        exhibit.addAsset(asset);
      }
    }

    ZipFileSystem.File propertiesDirectory =
        exhibitDirectory.getFileOrNull("properties");
    if (propertiesDirectory != null) {
      for (ZipFileSystem.File propertyZipFile : propertiesDirectory.listFiles()) {
        cultural.Schema.PropertySpec property = new cultural.Schema.PropertySpec();
        property.mergeFrom(propertyZipFile.getContent());
        exhibit.addPropertySpec(property);
      }
    }

    // This is the only entry written with the writer's locale; every resource entry below uses an
    // empty locale.
    writableSourcer.put(
        new SourceEntry(
            exhibitId,
            exhibitHash,
            locale,
            ResourceNameBuilder.getExhibitWithResourcesName(),
            SourceEntry.Type.NETWORK_REQUEST,
            exhibit.toByteArray()));
  }

  /**
   * Each child of resources/audio is a directory named by the audio id that holds audio.bytes;
   * audio is stored as NETWORK_REQUEST, while images, tiles and street view use DATA.
   */
  final void writeAudio() throws IOException {
    ZipFileSystem.File audioDirectory =
        exhibitDirectory.getFileOrNull("resources/audio");
    if (audioDirectory != null) {
      for (ZipFileSystem.File audioZip : audioDirectory.listFiles()) {
        String audioId = audioZip.getName();
        String name = ResourceNameBuilder.getAudioAssetName(audioId);
        byte[] data = audioZip.getFile("audio.bytes").getContent();
        writableSourcer.put(
            new SourceEntry(
                exhibitId,
                exhibitHash,
                "",
                name,
                SourceEntry.Type.NETWORK_REQUEST,
                data));
      }
    }
  }

  /**
   * Same layout as audio: one directory per asset id containing image.bytes, stored with type
   * DATA.
   */
  final void writeImage() throws IOException {
    ZipFileSystem.File imageDirectory =
        exhibitDirectory.getFileOrNull("resources/image");
    if (imageDirectory != null) {
      for (ZipFileSystem.File imageZip : imageDirectory.listFiles()) {
        String assetId = imageZip.getName();
        String name = ResourceNameBuilder.getImageAssetName(assetId);
        byte[] data = imageZip.getFile("image.bytes").getContent();
        writableSourcer.put(
            new SourceEntry(
                exhibitId, exhibitHash, "", name, SourceEntry.Type.DATA, data));
      }
    }
  }

  /**
   * Walks two levels: one directory per asset id, then files that are either zoom images (named
   * "image_…") or tiles. Any other name throws IOException and ends the call, and entries already
   * put are not undone here.
   */
  final void writeMicroscopeImage() throws IOException {
    ZipFileSystem.File imageDirectory =
        exhibitDirectory.getFileOrNull("resources/microscopeimage");
    if (imageDirectory != null) {
      for (ZipFileSystem.File imageDir : imageDirectory.listFiles()) {
        String assetId = imageDir.getName();
        for (ZipFileSystem.File imageFile : imageDir.listFiles()) {
          String name = imageFile.getName();
          String fileId;
          if (name.startsWith("image_")) {
            Matcher matcher = MICROSCOPE_ZOOM_PATTERN.matcher(name);
            if (!matcher.matches()) {
              throw new IOException("Unexpected microscope image filename");
            }
            cultural.MicroscopeZoom zoom = new cultural.MicroscopeZoom();
            // The URL-safe Base64 text decodes to a serialized MicroscopeZoom proto, which
            // together with the asset id determines the resource name.
            zoom.mergeFrom(Base64.decode(matcher.group(1), Base64.URL_SAFE));
            fileId = ResourceNameBuilder.getMicroscopeImageName(assetId, zoom);
          } else {
            Matcher matcher = MICROSCOPE_TILE_PATTERN.matcher(name);
            if (!matcher.matches()) {
              throw new IOException("Unexpected microscope tile filename");
            }
            // z is parsed from the first group but passed last; "tile_3_5_7.bytes" becomes
            // getImageTileName(assetId, 5, 7, 3).
            int z = Integer.parseInt(matcher.group(1));
            fileId = ResourceNameBuilder.getImageTileName(
                assetId, Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), z);
          }
          // The file's own content is stored, not a nested file as in the audio and image layouts.
          byte[] data = imageFile.getContent();
          writableSourcer.put(
              new SourceEntry(exhibitId, exhibitHash, "", fileId, SourceEntry.Type.DATA, data));
        }
      }
    }
  }

  /**
   * Files sit directly in resources/tileinfo, and the decoded file name alone gives the resource
   * name, with no asset id involved.
   */
  final void writeMicroscopeImagePyramid() throws IOException {
    ZipFileSystem.File tileinfoDirectory =
        exhibitDirectory.getFileOrNull("resources/tileinfo");
    if (tileinfoDirectory != null) {
      for (ZipFileSystem.File imageFile : tileinfoDirectory.listFiles()) {
        String name = imageFile.getName();
        Matcher matcher = MICROSCOPE_PYRAMID_PATTERN.matcher(name);
        if (!matcher.matches()) {
          throw new IOException("Unexpected microscope pyramid filename");
        }
        // The "UTF-8" charset lookup can throw UnsupportedEncodingException, which is an
        // IOException and so covered by the method's throws clause.
        String filename = new String(Base64.decode(matcher.group(1),
            Base64.URL_SAFE), "UTF-8");
        String fileId = ResourceNameBuilder.getImagePyramidName(filename);
        byte[] data = imageFile.getContent();
        writableSourcer.put(
            new SourceEntry(exhibitId, exhibitHash, "", fileId, SourceEntry.Type.DATA, data));
      }
    }
  }

  /**
   * Each entry's name is a URL-safe Base64 serialized StreetViewLocation; its image.bytes is
   * stored under the static street view name for that location.
   */
  final void writeStaticStreetView() throws IOException {
    ZipFileSystem.File streetviewDirectory =
        exhibitDirectory.getFileOrNull("resources/staticstreetview");
    if (streetviewDirectory != null) {
      for (ZipFileSystem.File streetviewZipfile : streetviewDirectory.listFiles()) {
        String streetviewZipfileName = streetviewZipfile.getName();
        cultural.StreetViewLocation location = new cultural.StreetViewLocation();
        location.mergeFrom(
            Base64.decode(streetviewZipfileName, Base64.URL_SAFE));
        String fileId = ResourceNameBuilder.getStaticStreetViewName(
            new StreetViewLocationData(location));
        byte[] data = streetviewZipfile.getFile("image.bytes").getContent();
        writableSourcer.put(
            new SourceEntry(exhibitId, exhibitHash, "", fileId, SourceEntry.Type.DATA, data));
      }
    }
  }

  /**
   * Decodes locations the same way as writeStaticStreetView but reads streetview.pb and names it
   * with getStreetviewPanoName.
   */
  final void writeStreetView() throws IOException {
    ZipFileSystem.File streetviewDirectory =
        exhibitDirectory.getFileOrNull("resources/streetview");
    if (streetviewDirectory != null) {
      for (ZipFileSystem.File streetviewZipfile : streetviewDirectory.listFiles()) {
        String streetviewZipfileName = streetviewZipfile.getName();
        cultural.StreetViewLocation location = new cultural.StreetViewLocation();
        location.mergeFrom(
            Base64.decode(streetviewZipfileName, Base64.URL_SAFE));
        String fileId = ResourceNameBuilder.getStreetviewPanoName(
            new StreetViewLocationData(location));
        byte[] data = streetviewZipfile.getFile("streetview.pb").getContent();
        writableSourcer.put(
            new SourceEntry(exhibitId, exhibitHash, "", fileId, SourceEntry.Type.DATA, data));
      }
    }
  }
}
