// Part of the stand-in content server for this project's tests and runs: the sample museum, read
// from the plain files of a data folder (partner.properties, schema.properties,
// assets/*.properties, tours/*.properties) and turned into the messages, placeholder art, bundle
// zips and recognition bundle the server answers with. The art is plain: a solid colour per
// asset, encoded with javax.imageio.
package stubs.server;

import com.google.common.io.BaseEncoding;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Builds the whole sample museum in its constructor, in this order: partner, schema specs, assets
 * sorted by file name, tours, then partner data and the recognition zip. Building a tour walks its
 * column.N.cell.M properties and records every asset, zoom and view its bundle must hold, then
 * hashes the tour's content. It then rebuilds the exhibit and the zip until the size the exhibit
 * names equals the zip's length, giving up after ten tries. Images, tiles, panorama tiles, views
 * and audio are made on demand from each asset's solid-colour image and kept in a concurrent map
 * by key, and equal pixels are encoded only once.
 */
final class Museum {
  // Property keys: the 64-bit hashes the app's code reads (util/PropertyUtil, imported/*Schema,
  // content/*), used as they stand.
  static final long TITLE = 3274819640417427471L;
  static final long DESCRIPTION = 926347890406108465L;
  static final long CREATOR = 4900234587668871006L;
  static final long LOCATION = 5597411090972991254L;
  static final long DISPLAY_DATE = Long.parseUnsignedLong("15789444106555596425");
  static final long SHARING_URL = Long.parseUnsignedLong("16147675741767338069");
  static final long CREDITS = Long.parseUnsignedLong("13044060446574282626");
  static final long EXHIBIT_HASH = Long.parseUnsignedLong("17785074477726708595");
  static final long ZIP_URL = 5313924863081362442L;
  static final long IN_MUSEUM = 3786630530979200166L;
  static final long CARDBOARD = 24292146621718518L;

  static final int TILE = 256;
  static final int PANO_TILE = 512;
  static final int IMAGE_SIDE = 512;
  private static final int PADDING = 0x000000;

  /** A painting (a deep-zoom image), a panorama or an audio clip of the sample museum. */
  static final class Item {
    final String id;
    final Properties p;
    final String kind;
    final int color;
    final int width;
    final int height;
    byte[] proto;
    private SoftReference<BufferedImage> full = new SoftReference<>(null);

    Item(String id, Properties p) {
      this.id = id;
      this.p = p;
      this.kind = p.getProperty("type", "");
      this.color = Integer.parseInt(p.getProperty("color", "#808080").substring(1), 16);
      String[] size = p.getProperty("size", "0x0").split("x");
      this.width = Integer.parseInt(size[0].trim());
      this.height = Integer.parseInt(size[1].trim());
    }

    /** The asset's full image: its colour, its size. */
    synchronized BufferedImage full() {
      BufferedImage image = full.get();
      if (image == null) {
        image = new BufferedImage(
            Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(color));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        full = new SoftReference<>(image);
      }
      return image;
    }

    boolean is(String kind) {
      return this.kind.equals(kind);
    }

    String imageUrl() {
      return "cultural-stub://image/" + id;
    }

    boolean secured() {
      return Boolean.parseBoolean(p.getProperty("secured", "false"));
    }

    double duration() {
      return Double.parseDouble(p.getProperty("duration", "0"));
    }

    /** Levels of the deep-zoom pyramid: level 0 fits one tile, the last is the full image. */
    int depth() {
      int depth = 1;
      while (((width - 1) >> (depth - 1)) + 1 > TILE || ((height - 1) >> (depth - 1)) + 1 > TILE) {
        depth++;
      }
      return depth;
    }

    int levelWidth(int z) {
      return ((width - 1) >> (depth() - 1 - z)) + 1;
    }

    int levelHeight(int z) {
      return ((height - 1) >> (depth() - 1 - z)) + 1;
    }

    /** Zoom levels of the panorama as streetview/TiledPanoMetadata counts them. */
    int panoLevels() {
      int levels = 1;
      for (int w = width, h = height; w > PANO_TILE || h > PANO_TILE; levels++) {
        w /= 2;
        h /= 2;
      }
      return levels;
    }

    int panoSize(int size, int zoom) {
      for (int l = panoLevels() - zoom - 1; l > 0; l--) {
        size /= 2;
      }
      return size;
    }

    int panoTiles(int size, int zoom) {
      for (int l = panoLevels() - zoom - 1; l > 0; l--) {
        size = Math.max(size / 2, PANO_TILE);
      }
      return (size + PANO_TILE - 1) / PANO_TILE;
    }
  }

  /** A tour of the sample museum, built once with the server's own address in its bundle link. */
  static final class Tour {
    final String id;
    final Properties p;
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<String, Pb> zooms = new LinkedHashMap<>();
    final Map<String, Pb> views = new LinkedHashMap<>();
    Item cover;
    String hash;
    byte[] exhibit;
    byte[] zip;

    Tour(String id, Properties p) {
      this.id = id;
      this.p = p;
    }

    boolean inProgress() {
      return Boolean.parseBoolean(p.getProperty("inProgress", "false"));
    }

    int order() {
      return Integer.parseInt(p.getProperty("order", "0"));
    }
  }

  final Properties partner;
  final Map<String, Item> items = new TreeMap<>();
  final List<Tour> tours = new ArrayList<>();
  final List<byte[]> specs = new ArrayList<>();
  final byte[] partnerData;
  final byte[] recognitionZip;
  private final Map<String, byte[]> art = new ConcurrentHashMap<>();

  Museum(Path dir, String baseUrl) throws IOException {
    partner = load(dir.resolve("partner.properties"));
    Properties schema = load(dir.resolve("schema.properties"));
    for (String key : new TreeSet<>(schema.stringPropertyNames())) {
      String[] spec = schema.getProperty(key).split("\\|");
      specs.add(new Pb().add(2, Long.parseUnsignedLong(key))
          .add(4, text(spec[0].trim())).add(5, Integer.parseInt(spec[1].trim())).toByteArray());
    }
    for (Path file : list(dir.resolve("assets"))) {
      Item item = new Item(name(file), load(file));
      items.put(item.id, item);
      item.proto = asset(item).toByteArray();
    }
    for (Path file : list(dir.resolve("tours"))) {
      Tour tour = new Tour(name(file), load(file));
      build(tour, baseUrl + "/bundles/" + tour.id + ".zip");
      tours.add(tour);
    }
    tours.sort(Comparator.comparingInt(Tour::order).thenComparing(t -> t.id));
    partnerData = partnerData();
    recognitionZip = recognitionZip();
  }

  Item item(String id) {
    Item item = items.get(id);
    if (item == null) {
      throw new IllegalArgumentException("No asset " + id + " in the sample museum");
    }
    return item;
  }

  Tour tour(String id) {
    for (Tour tour : tours) {
      if (tour.id.equals(id)) {
        return tour;
      }
    }
    return null;
  }

  // Messages.

  static Pb text(String value) {
    return new Pb().add(1, new Pb().add(1, value));
  }

  static Pb property(long hash, int type) {
    return new Pb().addFixed64(3, hash).add(4, type);
  }

  static Pb textProperty(long hash, String value) {
    return property(hash, 1).add(5, text(value));
  }

  static Pb identifierProperty(long hash, String value) {
    return property(hash, 4).add(8, new Pb().add(1, value));
  }

  static Pb booleanProperty(long hash, boolean value) {
    return property(hash, 6).add(10, new Pb().add(1, value));
  }

  /** Properties of a metadata file: title, description, author, date, medium, share link. */
  private static Pb metadata(Properties p) {
    Pb metadata = new Pb();
    addText(metadata, TITLE, p.getProperty("title"));
    addText(metadata, CREATOR, p.getProperty("author"));
    if (p.getProperty("date") != null) {
      metadata.add(1, property(DISPLAY_DATE, 3).add(7,
          new Pb().add(1, p.getProperty("date")).add(4, text(p.getProperty("date")))));
    }
    addText(metadata, DESCRIPTION, p.getProperty("description"));
    for (String key : new TreeSet<>(p.stringPropertyNames())) {
      if (key.startsWith("property.")) {
        addText(metadata, Long.parseUnsignedLong(key.substring(9)), p.getProperty(key));
      }
    }
    if (p.getProperty("share") != null) {
      metadata.add(1, identifierProperty(SHARING_URL, p.getProperty("share")));
    }
    return metadata;
  }

  private static void addText(Pb metadata, long hash, String value) {
    if (value != null) {
      metadata.add(1, textProperty(hash, value));
    }
  }

  private static Pb asset(Item item) {
    Pb asset = new Pb().add(1, item.id).add(2, metadata(item.p));
    if (item.is("painting")) {
      asset.add(4, 1).add(6, item.imageUrl()).add(7, item.width).add(8, item.height);
      if (item.secured()) {
        asset.add(23, true);
      }
    } else if (item.is("pano")) {
      asset.add(4, 7).add(7, item.width).add(8, item.height)
          .add(14, new Pb().add(3, view(item, null)));
    } else if (item.is("audio")) {
      asset.addDouble(24, item.duration());
    } else {
      throw new IllegalArgumentException("Unknown type of asset " + item.id + ": " + item.kind);
    }
    return asset;
  }

  /** The Street View location of a panorama: "heading,pitch,fov", or the asset's own view. */
  static Pb view(Item pano, String view) {
    String[] v = (view != null ? view : pano.p.getProperty("view", "0,0,90")).split(",");
    String[] position = pano.p.getProperty("position", "0,0").split(",");
    return new Pb().add(1, pano.id).addDouble(2, Double.parseDouble(v[0].trim()))
        .addDouble(3, Double.parseDouble(v[1].trim())).add(5, Integer.parseInt(v[2].trim()))
        .add(6, new Pb().addDouble(1, Double.parseDouble(position[0].trim()))
            .addDouble(2, Double.parseDouble(position[1].trim())));
  }

  static Pb zoom(float x, float y, float w, float h) {
    return new Pb().addFloat(1, x).addFloat(2, y).addFloat(3, 0).addFloat(4, w).addFloat(5, h);
  }

  /** An AssetInfo for a painting or panorama of the tour, noting what its bundle must hold. */
  private Pb assetInfo(Tour tour, String id, String zoom, String view) {
    Item item = use(tour, id);
    Pb info = new Pb().add(1, id);
    if (item.is("painting")) {
      tour.zooms.put(id + "@1", zoom(0.5f, 0.5f, 1, 1));
      if (zoom != null) {
        String[] z = zoom.split(",");
        Pb pb = zoom(Float.parseFloat(z[0].trim()), Float.parseFloat(z[1].trim()),
            Float.parseFloat(z[2].trim()), Float.parseFloat(z[3].trim()));
        tour.zooms.put(id + "@" + zoom, pb);
        info.add(2, pb);
      }
    } else if (item.is("pano")) {
      tour.views.put(id + "@", view(item, null));
      if (view != null) {
        tour.views.put(id + "@" + view, view(item, view));
      }
      info.add(3, view(item, view));
    } else {
      throw new IllegalArgumentException("Tour " + tour.id + " shows audio asset " + id);
    }
    return info;
  }

  private Item use(Tour tour, String id) {
    Item item = item(id);
    tour.items.put(id, item);
    return item;
  }

  private void build(Tour tour, String zipUrl) throws IOException {
    Properties p = tour.p;
    Pb panel = new Pb();
    for (int c = 1; p.stringPropertyNames().stream().anyMatch(startsWith("column." + c + "."));
        c++) {
      String col = "column." + c;
      Pb column = new Pb();
      if ("immersive".equals(p.getProperty(col + ".style"))) {
        column.add(1, new Pb().add(3, 2));
      }
      for (int n = 1; p.getProperty(col + ".cell." + n) != null; n++) {
        String key = col + ".cell." + n;
        Pb cell = new Pb().add(9, assetInfo(tour, p.getProperty(key), p.getProperty(key + ".zoom"),
            p.getProperty(key + ".view")));
        if (p.getProperty(key + ".caption") != null) {
          cell.add(4, text(p.getProperty(key + ".caption")));
        }
        if (p.getProperty(key + ".audio") != null) {
          String audio = p.getProperty(key + ".audio");
          if (!use(tour, audio).is("audio")) {
            throw new IllegalArgumentException(key + " of tour " + tour.id + " is no audio asset");
          }
          cell.add(10, new Pb().add(3, new Pb().add(1, audio)));
        }
        if (p.getProperty(key + ".annotations") != null) {
          Item pano = item(p.getProperty(key));
          for (String annotation : p.getProperty(key + ".annotations").split(";")) {
            String[] a = annotation.split(",", 3);
            cell.add(13, new Pb().add(1, new Pb().add(1, 1).add(2, text(a[2].trim())))
                .add(2, view(pano, a[0].trim() + "," + a[1].trim() + ",90")));
          }
        }
        column.add(2, cell);
      }
      column.add(3, c);
      if (p.getProperty(col + ".stop") != null) {
        Pb stop = new Pb();
        if (p.getProperty(col + ".stop.cover") != null) {
          stop.add(1, assetInfo(tour, p.getProperty(col + ".stop.cover"), null, null));
        }
        Pb metadata = new Pb().add(1, textProperty(TITLE, p.getProperty(col + ".stop")));
        if (p.getProperty(col + ".stop.place") != null) {
          String[] place = p.getProperty(col + ".stop.place").split(",", 3);
          metadata.add(1, property(LOCATION, 2).add(6, new Pb()
              .addDouble(1, Double.parseDouble(place[0].trim()))
              .addDouble(2, Double.parseDouble(place[1].trim())).add(3, text(place[2].trim()))));
        }
        column.add(4, stop.add(2, metadata));
      }
      panel.add(1, column);
    }
    tour.cover = item(p.getProperty("cover"));
    Pb coverInfo = assetInfo(tour, tour.cover.id, null, null);

    // The hash covers the tour's content: its exhibit without hash and link, assets, specs, art.
    MessageDigest digest = sha1();
    digest.update(exhibit(tour, panel, coverInfo, null, null, null).toByteArray());
    for (Item item : tour.items.values()) {
      digest.update(item.proto);
      digest.update(
          (item.color + "/" + item.width + "x" + item.height).getBytes(StandardCharsets.UTF_8));
    }
    for (byte[] spec : specs) {
      digest.update(spec);
    }
    tour.hash = hex(digest.digest()).substring(0, 16);

    // The bundle holds the exhibit, which names the bundle's size: repeat until the size holds.
    String size = "0";
    for (int i = 0; i < 10; i++) {
      tour.exhibit = exhibit(tour, panel, coverInfo, tour.hash, zipUrl, size).toByteArray();
      tour.zip = bundle(tour);
      if (size.equals(String.valueOf(tour.zip.length))) {
        return;
      }
      size = String.valueOf(tour.zip.length);
    }
    throw new IllegalStateException("The size of the bundle of " + tour.id + " does not settle");
  }

  private Pb exhibit(Tour tour, Pb panel, Pb cover, String hash, String zipUrl, String zipSize) {
    Properties p = tour.p;
    Pb metadata = metadata(p);
    addText(metadata, CREDITS, p.getProperty("credits"));
    metadata.add(1, booleanProperty(CARDBOARD, Boolean.parseBoolean(p.getProperty("vr", "false"))));
    metadata.add(1,
        booleanProperty(IN_MUSEUM, Boolean.parseBoolean(p.getProperty("inMuseum", "false"))));
    if (hash != null) {
      metadata.add(1, identifierProperty(EXHIBIT_HASH, hash));
      metadata.add(1, property(ZIP_URL, 5)
          .add(9, new Pb().add(1, new Pb().add(1, zipUrl).add(2, zipSize))));
    }
    return new Pb().add(2, tour.id).add(14, panel).add(22, metadata).add(27, cover);
  }

  /** The cover of a tour in a list: Resource{image} or Resource{staticStreetView}. */
  Pb coverResource(Tour tour) {
    Item cover = tour.cover;
    if (cover.is("pano")) {
      Pb view = view(cover, null);
      return new Pb().add(5, new Pb().add(1, 1).add(2, view).add(3, staticView(cover, view)));
    }
    return new Pb().add(1, new Pb().add(1, 1).add(2, cover.id).add(3, image(cover)));
  }

  /** The partner's DynamicPartnerData; its hash is that of the rest of its content. */
  private byte[] partnerData() {
    Pb data = new Pb();
    put(data, 3, "openingHours");
    put(data, 4, "website");
    put(data, 5, "phone");
    for (String link : partner.getProperty("links", "").split(";")) {
      if (link.contains("|")) {
        String[] l = link.split("\\|", 2);
        data.add(6, new Pb().add(1, l[0].trim()).add(2, l[1].trim()));
      }
    }
    put(data, 8, "address");
    put(data, 9, "shareBaseUrl");
    put(data, 10, "appStoreUrl");
    return data.add(1, hex(sha1().digest(data.toByteArray())).substring(0, 16)).toByteArray();
  }

  private void put(Pb data, int field, String key) {
    if (partner.getProperty(key) != null) {
      data.add(field, partner.getProperty(key));
    }
  }

  // Bundles (layout read by content/downloader/ExhibitDatabaseWriter and util/ZipFileSystem).

  private byte[] bundle(Tour tour) throws IOException {
    Zip zip = new Zip();
    zip.put("exhibit.pb", tour.exhibit, true);
    for (Item item : tour.items.values()) {
      zip.put("assets/" + item.id + ".pb", item.proto, false);
      if (item.is("audio")) {
        zip.put("resources/audio/" + item.id + "/audio.bytes", audio(item), false);
      } else {
        zip.put("resources/image/" + item.id + "/image.bytes", image(item), false);
      }
      if (item.is("painting")) {
        for (int z = 0; z < item.depth(); z++) {
          int[] tiles = tileCount(item, z);
          for (int x = 0; x < tiles[0]; x++) {
            for (int y = 0; y < tiles[1]; y++) {
              zip.put("resources/microscopeimage/" + item.id + "/tile_" + z + "_" + x + "_" + y
                  + ".bytes", tile(item, x, y, z), false);
            }
          }
        }
        zip.put("resources/tileinfo/tileinfo_"
            + b64(item.imageUrl().getBytes(StandardCharsets.UTF_8)) + ".pb",
            tileInfo(item).toByteArray(), false);
      }
    }
    for (Map.Entry<String, Pb> zoom : tour.zooms.entrySet()) {
      Item item = item(zoom.getKey().substring(0, zoom.getKey().indexOf('@')));
      Pb z = zoom.getValue();
      zip.put("resources/microscopeimage/" + item.id + "/image_" + b64(z.toByteArray()) + ".bytes",
          microscopeImage(item, z.flt(1), z.flt(2), z.flt(4), z.flt(5)), false);
    }
    for (Map.Entry<String, Pb> view : tour.views.entrySet()) {
      Item item = item(view.getKey().substring(0, view.getKey().indexOf('@')));
      String name = b64(view.getValue().toByteArray());
      zip.put("resources/staticstreetview/" + name + "/image.bytes",
          staticView(item, view.getValue()), false);
      zip.put("resources/streetview/" + name + "/streetview.pb",
          streetView(item, view.getValue(), -1).toByteArray(), false);
    }
    for (int i = 0; i < specs.size(); i++) {
      zip.put("properties/" + i + ".pb", specs.get(i), false);
    }
    return zip.bytes();
  }

  /** The recognition bundle: the recognisable paintings, their thumbnails, audio and schema. */
  private byte[] recognitionZip() throws IOException {
    Zip zip = new Zip();
    StringBuilder index = new StringBuilder();
    for (Item item : items.values()) {
      if (item.is("painting") && Boolean.parseBoolean(item.p.getProperty("recognize", "false"))) {
        index.append(item.id).append('\n');
        zip.put("assets/" + item.id + ".pb", item.proto, false);
        zip.put("thumbnails/" + item.id + ".jpg", art("thumb:" + item.id, () -> encode(
            scaled(item, 256, Math.max(1, 256 * item.height / item.width), 0, 0, 1, 1), "jpg")),
            false);
        if (item.p.getProperty("audio") != null) {
          Item audio = item(item.p.getProperty("audio"));
          zip.put("audio/" + item.id + ".aac", audio(audio), false);
          zip.put("audio/" + item.id + ".txt", String.valueOf(Math.round(audio.duration() * 1000))
              .getBytes(StandardCharsets.UTF_8), false);
        }
      }
    }
    Pb schema = new Pb();
    for (byte[] spec : specs) {
      schema.add(2, spec);
    }
    zip.put("schema.pb", schema.toByteArray(), false);
    // The recognizer's files: the stand-in recognizer is told what the camera sees, so these
    // name the recognisable assets and nothing more.
    zip.put("congas_index", index.toString().getBytes(StandardCharsets.UTF_8), false);
    zip.put("congas_mobile_flat_50k_512.pb", new byte[0], false);
    zip.put("matcher_config.pb", new byte[0], false);
    return zip.bytes();
  }

  // Art: solid-colour placeholders, cut and scaled from each asset's full image.

  byte[] image(Item item) {
    int side = Math.max(item.width, item.height);
    float scale = Math.min(1f, (float) IMAGE_SIDE / side);
    return art("image:" + item.id, () -> encode(scaled(item,
        Math.max(1, Math.round(item.width * scale)), Math.max(1, Math.round(item.height * scale)),
        0, 0, 1, 1), "png"));
  }

  /**
   * The part of a painting centred on (x, y), w by h of its size, as util/MicroscopePyramidUtil
   * reads a zoom.
   */
  byte[] microscopeImage(Item item, float x, float y, float w, float h) {
    float left = Math.max(0, x - w / 2);
    float top = Math.max(0, y - h / 2);
    float right = Math.min(1, x + w / 2);
    float bottom = Math.min(1, y + h / 2);
    int side = Math.round(Math.max((right - left) * item.width, (bottom - top) * item.height));
    float scale = Math.min(1f, 1024f / Math.max(1, side));
    return art("micro:" + item.id + ":" + left + "," + top + "," + right + "," + bottom,
        () -> encode(scaled(item, Math.max(1, Math.round((right - left) * item.width * scale)),
            Math.max(1, Math.round((bottom - top) * item.height * scale)),
            left, top, right, bottom), "png"));
  }

  Pb tileInfo(Item item) {
    Pb info = new Pb().add(1, TILE).add(2, TILE).add(3, item.depth());
    for (int z = 0; z < item.depth(); z++) {
      int[] tiles = tileCount(item, z);
      info.add(4, new Pb().add(1, tiles[0]).add(2, tiles[1]).add(3, 1 << (item.depth() - 1 - z))
          .add(4, tiles[0] * TILE - item.levelWidth(z))
          .add(5, tiles[1] * TILE - item.levelHeight(z)));
    }
    return info;
  }

  static int[] tileCount(Item item, int z) {
    return new int[] {
        (item.levelWidth(z) + TILE - 1) / TILE, (item.levelHeight(z) + TILE - 1) / TILE};
  }

  /** Tile (x, y) of level z, a full TILE square whose part outside the image is left empty. */
  byte[] tile(Item item, int x, int y, int z) {
    return art("tile:" + item.id + ":" + z + ":" + x + ":" + y, () -> {
      int w = item.levelWidth(z);
      int h = item.levelHeight(z);
      int tileW = Math.min(TILE, w - x * TILE);
      int tileH = Math.min(TILE, h - y * TILE);
      BufferedImage part = scaled(item, tileW, tileH, (float) x * TILE / w, (float) y * TILE / h,
          (float) (x * TILE + tileW) / w, (float) (y * TILE + tileH) / h);
      return encode(pad(part, TILE, TILE), "png");
    });
  }

  /** The Street View resource: metadata XML and the tiles of one zoom level (-1: the finest). */
  Pb streetView(Item pano, Pb location, int zoom) {
    int level = zoom < 0 || zoom >= pano.panoLevels() ? pano.panoLevels() - 1 : zoom;
    String[] position = pano.p.getProperty("position", "0,0").split(",");
    String xml = "<panorama><data_properties image_width=\"" + pano.width + "\" image_height=\""
        + pano.height + "\" tile_width=\"" + PANO_TILE + "\" tile_height=\"" + PANO_TILE
        + "\" original_lat=\"" + position[0].trim() + "\" original_lng=\"" + position[1].trim()
        + "\"/><projection_properties pano_yaw_deg=\"" + pano.p.getProperty("panoYaw", "0")
        + "\" tilt_yaw_deg=\"0\" tilt_pitch_deg=\"0\"/></panorama>";
    Pb streetView = new Pb().add(1, 1).add(2, xml);
    int w = pano.panoSize(pano.width, level);
    int h = pano.panoSize(pano.height, level);
    for (int x = 0; x < pano.panoTiles(pano.width, level); x++) {
      for (int y = 0; y < pano.panoTiles(pano.height, level); y++) {
        int tx = x;
        int ty = y;
        byte[] tile = art("pano:" + pano.id + ":" + level + ":" + x + ":" + y, () -> {
          int tileW = Math.max(1, Math.min(PANO_TILE, w - tx * PANO_TILE));
          int tileH = Math.max(1, Math.min(PANO_TILE, h - ty * PANO_TILE));
          BufferedImage part = scaled(pano, tileW, tileH, (float) tx * PANO_TILE / w,
              (float) ty * PANO_TILE / h, Math.min(1f, (float) (tx * PANO_TILE + tileW) / w),
              Math.min(1f, (float) (ty * PANO_TILE + tileH) / h));
          return encode(pad(part, PANO_TILE, PANO_TILE), "jpg");
        });
        streetView.add(3, new Pb().add(1, x).add(2, y).add(3, tile));
      }
    }
    return streetView.add(4, level).add(7, pano.id);
  }

  /** What the camera sees from a location: the field of view around its heading and pitch. */
  byte[] staticView(Item pano, Pb location) {
    double heading = location.dbl(2);
    double pitch = location.dbl(3);
    int fov = location.has(5) ? (int) location.num(5) : 90;
    return art("static:" + pano.id + ":" + heading + ":" + pitch + ":" + fov, () -> {
      float w = Math.min(1f, fov / 360f);
      float h = Math.min(1f, w * 2 * 9 / 16);
      float left = (float) (((heading / 360 % 1) + 1) % 1) - w / 2;
      float top = Math.max(0, Math.min(1 - h, (float) (0.5 - pitch / 180) - h / 2));
      BufferedImage view = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = view.createGraphics();
      for (float shift = -1; shift <= 1; shift++) {
        float l = left + shift;
        if (l < 1 && l + w > 0) {
          float from = Math.max(0, l);
          float to = Math.min(1, l + w);
          g.drawImage(scaled(pano, Math.max(1, Math.round((to - from) / w * 640)), 360,
              from, top, to, top + h), Math.round((from - l) / w * 640), 0, null);
        }
      }
      g.dispose();
      return encode(view, "jpg");
    });
  }

  /** An audio clip of the asset's duration: a quiet 440 Hz tone, 8 kHz 8-bit mono WAV. */
  byte[] audio(Item item) {
    return art("audio:" + item.id, () -> {
      int samples = (int) Math.round(item.duration() * 8000);
      ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
      out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
      le32(out, 36 + samples);
      out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
      le32(out, 16);
      le32(out, 1 | (1 << 16));
      le32(out, 8000);
      le32(out, 8000);
      le32(out, 1 | (8 << 16));
      out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
      le32(out, samples);
      for (int i = 0; i < samples; i++) {
        out.write(128 + (int) Math.round(24 * Math.sin(2 * Math.PI * 440 * i / 8000)));
      }
      return out.toByteArray();
    });
  }

  private byte[] art(String key, Supplier<byte[]> maker) {
    byte[] bytes = art.get(key);
    if (bytes == null) {
      bytes = maker.get();
      byte[] made = art.putIfAbsent(key, bytes);
      bytes = made != null ? made : bytes;
    }
    return bytes;
  }

  /** The part [left, right) x [top, bottom) of the asset's full image, scaled to w by h. */
  private static BufferedImage scaled(
      Item item, int w, int h, float left, float top, float right, float bottom) {
    BufferedImage full = item.full();
    BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = result.createGraphics();
    int x1 = Math.round(left * full.getWidth());
    int y1 = Math.round(top * full.getHeight());
    g.drawImage(full, 0, 0, w, h, x1, y1, Math.max(x1 + 1, Math.round(right * full.getWidth())),
        Math.max(y1 + 1, Math.round(bottom * full.getHeight())), null);
    g.dispose();
    return result;
  }

  private static BufferedImage pad(BufferedImage part, int w, int h) {
    BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = result.createGraphics();
    g.setColor(new Color(PADDING));
    g.fillRect(0, 0, w, h);
    g.drawImage(part, 0, 0, null);
    g.dispose();
    return result;
  }

  /** Encodes an image; tiles cut from a plain image repeat, so equal pixels are encoded once. */
  private byte[] encode(BufferedImage image, String format) {
    int[] pixels =
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
    buffer.asIntBuffer().put(pixels);
    String key = "encoded:" + format + ":" + image.getWidth() + "x" + image.getHeight() + ":"
        + hex(sha1().digest(buffer.array()));
    return art(key, () -> {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }

  // Helpers.

  private static final class Zip {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ZipOutputStream zip = new ZipOutputStream(out);

    /** Adds a file; a stored one keeps its size whatever its bytes, as exhibit.pb needs. */
    void put(String name, byte[] data, boolean stored) throws IOException {
      ZipEntry entry = new ZipEntry(name);
      entry.setTime(0);
      if (stored) {
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCompressedSize(data.length);
        entry.setCrc(crc.getValue());
      }
      zip.putNextEntry(entry);
      zip.write(data);
      zip.closeEntry();
    }

    byte[] bytes() throws IOException {
      zip.close();
      return out.toByteArray();
    }
  }

  private static Predicate<String> startsWith(String prefix) {
    return key -> key.startsWith(prefix);
  }

  static String b64(byte[] bytes) {
    return Base64.getUrlEncoder().encodeToString(bytes);
  }

  static MessageDigest sha1() {
    try {
      return MessageDigest.getInstance("SHA-1");
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  static String hex(byte[] bytes) {
    return BaseEncoding.base16().lowerCase().encode(bytes);
  }

  private static void le32(ByteArrayOutputStream out, int value) {
    for (int i = 0; i < 4; i++) {
      out.write(value >>> (8 * i));
    }
  }

  private static Properties load(Path file) throws IOException {
    Properties p = new Properties();
    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
      p.load(reader);
    }
    return p;
  }

  private static List<Path> list(Path dir) throws IOException {
    List<Path> files = new ArrayList<>();
    try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.properties")) {
      stream.forEach(files::add);
    }
    files.sort(null);
    return files;
  }

  private static String name(Path file) {
    String name = file.getFileName().toString();
    return name.substring(0, name.length() - ".properties".length());
  }
}
