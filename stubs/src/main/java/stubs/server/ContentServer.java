// The stand-in content server for this project's tests and runs: the one remote server the app
// talks to, on 127.0.0.1, answering from the sample museum of a data folder (stubs/data). It takes
// the app's framed MobileRequests (POST, to any path) and answers framed MobileResponses in order,
// and serves each tour's bundle zip and the recognition bundle (GET /bundles/...). Secured
// deep-zoom assets follow the app's microscope scheme with the channel key of its string resource.
//
//   mvn -q exec:java -Dexec.mainClass=stubs.server.ContentServer -Dexec.args="8080 stubs/data"
//   args: port (0: any free one), data folder, [minimum versionCode, default 0],
//         [strings.xml holding channel_key, default res/values/strings.xml]
package stubs.server;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;
import com.google.protos.micro.cultural;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ContentServer {
  /** One event of a log the app sent. */
  public static final class LoggedEvent {
    public final int eventType;
    public final String exhibitId;
    public final String assetId;
    public final int stopNum;
    public final int cellNum;
    public final long timestampMs;

    LoggedEvent(Pb event) {
      eventType = (int) event.num(2);
      exhibitId = event.str(4);
      assetId = event.str(3);
      stopNum = (int) event.num(5);
      cellNum = (int) event.num(6);
      timestampMs = event.num(1);
    }

    @Override
    public String toString() {
      return "log event " + eventType + " exhibit=" + exhibitId + " asset=" + assetId + " stop="
          + stopNum + " cell=" + cellNum + " time=" + timestampMs;
    }
  }

  private static final int OK = 1;
  private static final int FAILED = 2;
  private static final int OBSOLETE = 2;

  private final HttpServer http;
  private final ExecutorService executor;
  private final Museum museum;
  private final long minVersionCode;
  private final byte[] channelKey;
  private final Pb parameters;
  private final SecureRandom random = new SecureRandom();
  private final List<LoggedEvent> events = new CopyOnWriteArrayList<>();
  private final PrintStream out = System.out;

  private ContentServer(int port, Path dataDir, long minVersionCode, String channelKey)
      throws IOException {
    this.minVersionCode = minVersionCode;
    this.channelKey = Base64.getUrlDecoder().decode(channelKey.trim());
    if (this.channelKey.length < 16) {
      throw new IllegalArgumentException("The channel key holds fewer than 16 bytes");
    }
    // The microscope parameters follow from the channel key, so they outlive a restart.
    parameters = new Pb().add(1, derive("encryption-key", 32)).add(2, 5)
        .add(3, derive("encryption-iv", 32)).add(4, 11).add(5, derive("token-iv", 20)).add(6, 1);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    museum = new Museum(dataDir, "http://127.0.0.1:" + http.getAddress().getPort());
    executor = Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable, "content-server");
      thread.setDaemon(true);
      return thread;
    });
    http.setExecutor(executor);
    http.createContext("/", this::handle);
  }

  /** Starts a server on 127.0.0.1 and the given port (0: any free one). */
  public static ContentServer start(int port, Path dataDir, long minVersionCode, String channelKey)
      throws IOException {
    System.setProperty("java.awt.headless", "true");
    ContentServer server = new ContentServer(port, dataDir, minVersionCode, channelKey);
    server.http.start();
    return server;
  }

  /** Reads the app's channel_key string resource from a strings.xml. */
  public static String readChannelKey(Path stringsXml) throws IOException {
    Matcher matcher = Pattern.compile("<string name=\"channel_key\"[^>]*>([^<]*)</string>")
        .matcher(new String(Files.readAllBytes(stringsXml), StandardCharsets.UTF_8));
    if (!matcher.find()) {
      throw new IOException("No channel_key in " + stringsXml);
    }
    return matcher.group(1);
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** The address to write to the app's net-base-url preference. */
  public String apiUrl() {
    return "http://127.0.0.1:" + port() + "/api";
  }

  public String recognitionBundleUrl() {
    return "http://127.0.0.1:" + port() + "/bundles/recognition.zip";
  }

  /** The bytes the server serves for an audio asset (what a player is then handed). */
  public byte[] audio(String assetId) {
    return museum.audio(museum.item(assetId));
  }

  /** The log events received so far, in order. */
  public List<LoggedEvent> loggedEvents() {
    return new ArrayList<>(events);
  }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  public static void main(String[] args) throws IOException {
    if (args.length < 2) {
      System.err.println("usage: ContentServer port dataDir [minVersionCode] [strings.xml]");
      System.exit(2);
    }
    ContentServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]),
        args.length > 2 ? Long.parseLong(args[2]) : 0,
        readChannelKey(Paths.get(args.length > 3 ? args[3] : "res/values/strings.xml")));
    server.out.println("content server: " + server.apiUrl() + " (" + server.museum.tours.size()
        + " tours), recognition bundle " + server.recognitionBundleUrl());
  }

  // HTTP.

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      if ("POST".equals(exchange.getRequestMethod())) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String user = authorization != null && authorization.startsWith("Bearer ")
            ? authorization.substring(7) : null;
        send(exchange, 200, "application/octet-stream", answer(readAll(exchange), user));
        return;
      }
      byte[] zip = null;
      if (path.equals("/bundles/recognition.zip")) {
        zip = museum.recognitionZip;
      } else if (path.startsWith("/bundles/") && path.endsWith(".zip")) {
        Museum.Tour tour = museum.tour(path.substring(9, path.length() - 4));
        zip = tour == null ? null : tour.zip;
      }
      if (zip == null || !"GET".equals(exchange.getRequestMethod())) {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      } else {
        send(exchange, 200, "application/zip", zip);
      }
    } catch (RuntimeException | IOException e) {
      out.println("content server: " + e);
      send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  private static byte[] readAll(HttpExchange exchange) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
      body.write(buffer, 0, n);
    }
    return body.toByteArray();
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream output = exchange.getResponseBody()) {
      output.write(body);
    }
    exchange.close();
  }

  // The framed protocol: an int32 count, then each message as an int32 length and its bytes.

  private byte[] answer(byte[] request, String user) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
    List<byte[]> requests = new ArrayList<>();
    for (int i = in.readInt(); i > 0; i--) {
      byte[] message = new byte[in.readInt()];
      in.readFully(message);
      requests.add(message);
    }
    long versionCode = Pb.parse(requests.get(0)).msg(1).msg(2).num(3);
    List<byte[]> responses = new ArrayList<>();
    if (versionCode < minVersionCode) {
      String redirect = museum.partner.getProperty("obsoleteRedirectUrl", "");
      out.println("content server: versionCode " + versionCode + " is obsolete");
      responses.add(viaProject(new cultural.mobile.MobileResponse(),
          new Pb().add(1, new Pb().add(3, OBSOLETE).add(4, redirect).add(5, redirect))));
    } else {
      responses.add(
          viaProject(new cultural.mobile.MobileResponse(), new Pb().add(1, new Pb().add(3, OK))));
      for (byte[] message : requests.subList(1, requests.size())) {
        Pb body;
        try {
          body = answer(Pb.parse(message).msg(2), user);
        } catch (RuntimeException | IOException | GeneralSecurityException e) {
          out.println("content server: request failed: " + e);
          body = new Pb().add(14, FAILED);
        }
        responses.add(viaProject(new cultural.mobile.MobileResponse(), new Pb().add(2, body)));
      }
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(bytes);
    output.writeInt(responses.size());
    for (byte[] response : responses) {
      output.writeInt(response.length);
      output.write(response);
    }
    return bytes.toByteArray();
  }

  /** Passes a message through the project's own class, so the app gets what that class holds. */
  private byte[] viaProject(MessageMicro message, Pb pb)
      throws InvalidProtocolBufferMicroException {
    byte[] bytes = pb.toByteArray();
    byte[] result = message.mergeFrom(bytes).toByteArray();
    if (result.length != bytes.length) {
      out.println("content server: " + message.getClass().getSimpleName() + " kept " + result.length
          + " of " + bytes.length + " bytes");
    }
    return result;
  }

  /** The ResponseBody for one RequestBody. */
  private Pb answer(Pb request, String user) throws IOException, GeneralSecurityException {
    if (request.has(1)) {
      return new Pb().add(1, exhibitList(request.msg(1), false));
    } else if (request.has(6)) {
      return new Pb().add(6,
          user == null ? new Pb().add(1, FAILED) : exhibitList(request.msg(6), true));
    } else if (request.has(2)) {
      return new Pb().add(2, exhibit(request.msg(2).str(1), false));
    } else if (request.has(7)) {
      return new Pb().add(7,
          user == null ? new Pb().add(1, FAILED) : exhibit(request.msg(7).str(1), true));
    } else if (request.has(4)) {
      for (Pb log : request.msg(4).msgs(1)) {
        for (Pb event : log.msgs(4)) {
          LoggedEvent logged = new LoggedEvent(event);
          events.add(logged);
          out.println("content server: " + logged);
        }
      }
      return new Pb().add(4, new Pb());
    } else if (request.has(5)) {
      return new Pb().add(5, new Pb().add(1, resource(request.msg(5))));
    } else if (request.has(9)) {
      return new Pb().add(9, new Pb().add(1, OK).add(2, museum.partnerData));
    } else if (request.has(11)) {
      return new Pb().add(11, new Pb().add(1, OK).add(2, user != null));
    } else if (request.has(13)) {
      Museum.Item item = museum.items.get(request.msg(13).str(1));
      if (item == null || !item.secured()) {
        return new Pb().add(13, new Pb().add(1, FAILED));
      }
      return new Pb().add(13, new Pb().add(1, OK).add(2, item.imageUrl())
          .add(5, protect(assetToken(item).getBytes(StandardCharsets.UTF_8)))
          .add(6, parameters.num(6)));
    } else if (request.has(15)) {
      return new Pb().add(16, new Pb().add(1, OK).add(2, protect(parameters.toByteArray())));
    }
    return new Pb().add(14, FAILED);
  }

  /** A page of the public tours, or of the signed-in user's tours in progress. */
  private Pb exhibitList(Pb request, boolean inProgress) {
    List<Museum.Tour> tours = new ArrayList<>();
    for (Museum.Tour tour : museum.tours) {
      if (tour.inProgress() == inProgress) {
        tours.add(tour);
      }
    }
    int start = 0;
    if (request.has(8)) {
      try {
        start = Math.max(0, Integer.parseInt(request.str(8)));
      } catch (NumberFormatException e) {
        start = 0;
      }
    }
    int length = request.num(2) > 0 ? (int) request.num(2) : 10;
    int end = Math.min(tours.size(), start + length);
    Pb response = new Pb().add(1, OK);
    for (Museum.Tour tour : tours.subList(Math.min(start, end), end)) {
      response.add(2, new Pb().add(1, tour.exhibit).add(3, museum.coverResource(tour)));
    }
    response.add(6, museum.partner.getProperty("name", "")).add(7, tours.size());
    if (start > 0) {
      response.add(8, String.valueOf(Math.max(0, start - length)).getBytes(StandardCharsets.UTF_8));
    }
    if (end < tours.size()) {
      response.add(9, String.valueOf(end).getBytes(StandardCharsets.UTF_8));
    }
    return response;
  }

  private Pb exhibit(String id, boolean inProgress) {
    Museum.Tour tour = museum.tour(id);
    if (tour == null || tour.inProgress() != inProgress) {
      return new Pb().add(1, FAILED);
    }
    Pb exhibit = new Pb().add(1, tour.exhibit);
    for (Museum.Item item : tour.items.values()) {
      exhibit.add(2, item.proto);
    }
    for (byte[] spec : museum.specs) {
      exhibit.add(4, spec);
    }
    return new Pb().add(1, OK).add(2, exhibit);
  }

  /** The Resource for a GetResourceRequest: exactly one member, failed when it names nothing. */
  private Pb resource(Pb request) throws IOException, GeneralSecurityException {
    if (request.has(4)) {
      Museum.Item item = museum.items.get(request.msg(4).str(1));
      Pb image = new Pb().add(2, request.msg(4).str(1));
      return new Pb().add(1, item == null || item.is("audio") ? image.add(1, FAILED)
          : image.add(1, OK).add(3, museum.image(item)));
    } else if (request.has(5)) {
      Museum.Item item = museum.items.get(request.msg(5).str(1));
      Pb audio = new Pb().add(2, request.msg(5).str(1));
      return new Pb().add(2, item == null || !item.is("audio") ? audio.add(1, FAILED)
          : audio.add(1, OK).add(3, museum.audio(item)));
    } else if (request.has(6) || request.has(8)) {
      Pb location = request.msg(request.has(6) ? 6 : 8).msg(1);
      Museum.Item pano = museum.items.get(location.str(1));
      if (pano == null || !pano.is("pano")) {
        return new Pb().add(request.has(6) ? 3 : 5, new Pb().add(1, FAILED));
      } else if (request.has(6)) {
        int zoom = location.has(4) ? (int) location.num(4) : -1;
        return new Pb().add(3, museum.streetView(pano, location, zoom));
      }
      return new Pb().add(5,
          new Pb().add(1, OK).add(2, location).add(3, museum.staticView(pano, location)));
    } else if (request.has(7)) {
      Pb image = request.msg(7);
      Museum.Item item = museum.items.get(image.str(1));
      Pb answer = new Pb().add(2, image.str(1));
      if (item == null || !item.is("painting")) {
        return new Pb().add(4, answer.add(1, FAILED));
      }
      Pb zoom = image.has(2) ? image.msg(2) : Museum.zoom(0.5f, 0.5f, 1, 1);
      return new Pb().add(4, answer.add(1, OK).add(3, zoom)
          .add(4, museum.microscopeImage(
              item, zoom.flt(1), zoom.flt(2), zoom.flt(4), zoom.flt(5))));
    } else if (request.has(9)) {
      String url = request.msg(9).str(1);
      Museum.Item item = painting(url);
      Pb pyramid = new Pb().add(2, url);
      return new Pb().add(6, item == null
          ? pyramid.add(1, FAILED) : pyramid.add(1, OK).add(3, museum.tileInfo(item)));
    } else if (request.has(10)) {
      return new Pb().add(7, tile(request.msg(10)));
    }
    return new Pb().add(1, new Pb().add(1, FAILED));
  }

  private Museum.Item painting(String imageUrl) {
    for (Museum.Item item : museum.items.values()) {
      if (item.is("painting") && item.imageUrl().equals(imageUrl)) {
        return item;
      }
    }
    return null;
  }

  /** A deep-zoom tile; a secured asset's tile needs the tile token and is sent encrypted. */
  private Pb tile(Pb request) throws GeneralSecurityException {
    String url = request.str(1);
    int x = (int) request.num(2);
    int y = (int) request.num(3);
    int z = (int) request.num(4);
    Museum.Item item = painting(url);
    Pb answer = new Pb().add(2, url).add(3, x).add(4, y).add(5, z);
    if (item == null || z < 0 || z >= item.depth() || x < 0 || y < 0
        || x >= Museum.tileCount(item, z)[0] || y >= Museum.tileCount(item, z)[1]) {
      return answer.add(1, FAILED);
    }
    byte[] tile = museum.tile(item, x, y, z);
    if (item.secured()) {
      String signed =
          url.split("/", 4)[3] + "=x" + x + "-y" + y + "-z" + z + "-t" + assetToken(item);
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(parameters.bytes(5), "HmacSHA1"));
      String expected = Base64.getUrlEncoder().withoutPadding()
          .encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)))
          .replace('+', '_').replace('/', '_').replace('-', '_');
      if (!expected.equals(request.str(5))) {
        out.println(
            "content server: wrong tile token for " + item.id + " " + x + "," + y + "," + z);
        return answer.add(1, FAILED);
      }
      tile = encryptTile(tile);
    }
    return answer.add(1, OK).add(6, tile);
  }

  // The microscope scheme (util/MicroscopeSecurityUtil, content/provider/MicroscopeTileProvider.FetchMissingTileFunction).

  /** The token of a secured asset, fixed by the channel key and the asset. */
  private String assetToken(Museum.Item item) {
    return Museum.hex(derive("token:" + item.id, 16));
  }

  private byte[] derive(String label, int length) {
    MessageDigest digest = Museum.sha1();
    digest.update(channelKey);
    byte[] first = digest.digest(label.getBytes(StandardCharsets.UTF_8));
    byte[] second = Museum.sha1().digest(first);
    byte[] result = new byte[length];
    for (int i = 0; i < length; i++) {
      result[i] = i < first.length ? first[i] : second[i - first.length];
    }
    return result;
  }

  /**
   * Protects data with the channel key: 32 random bytes holding the IV, a byte with the key
   * offset (high nibble) and the IV offset (low nibble), then the AES/CBC/PKCS5 ciphertext.
   */
  private byte[] protect(byte[] plain) throws GeneralSecurityException {
    byte[] head = new byte[33];
    random.nextBytes(head);
    int keyOffset = random.nextInt(Math.min(16, channelKey.length - 15));
    int ivOffset = random.nextInt(16);
    head[32] = (byte) (keyOffset << 4 | ivOffset);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(channelKey, keyOffset, 16, "AES"),
        new IvParameterSpec(head, ivOffset, 16));
    byte[] sealed = cipher.doFinal(plain);
    byte[] result = new byte[33 + sealed.length];
    System.arraycopy(head, 0, result, 0, 33);
    System.arraycopy(sealed, 0, result, 33, sealed.length);
    return result;
  }

  /**
   * Encrypts a tile as the app decrypts it: 0x0A0A0A0A, a clear prefix, the length of the
   * encrypted part and that part (AES/CBC/NoPadding), a clear suffix, and the prefix length.
   */
  private byte[] encryptTile(byte[] tile) throws GeneralSecurityException {
    int prefix = Math.min(8, tile.length);
    int encrypted = (tile.length - prefix) / 16 * 16;
    int suffix = tile.length - prefix - encrypted;
    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE,
        new SecretKeySpec(parameters.bytes(1), (int) parameters.num(2), 16, "AES"),
        new IvParameterSpec(parameters.bytes(3), (int) parameters.num(4), 16));
    byte[] sealed = cipher.doFinal(tile, prefix, encrypted);
    ByteArrayOutputStream result = new ByteArrayOutputStream(tile.length + 12);
    le32(result, 0x0A0A0A0A);
    result.write(tile, 0, prefix);
    le32(result, encrypted);
    result.write(sealed, 0, sealed.length);
    result.write(tile, prefix + encrypted, suffix);
    le32(result, prefix);
    return result.toByteArray();
  }

  private static void le32(ByteArrayOutputStream out, int value) {
    for (int i = 0; i < 4; i++) {
      out.write(value >>> (8 * i));
    }
  }
}
