/*
 * Fetches microscope image tiles and decrypts those that arrive encrypted.
 * FetchMissingTileFunction is applied to a tile that may already be in hand: non-null bytes pass
 * straight through, null with downloading disabled gives a cancelled future, and otherwise a chain
 * runs. That chain gets microscope parameters and the asset token to compute a tile token,
 * requests the tile through cacheResourceProvider with PROTO_FUNCTION pulling image bytes out of
 * the Resource, then decrypts bytes that start with the marker. Every stage runs on
 * providerExecutor and is wrapped in NullLoggingAsyncFunction.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.content.provider.ResourceProvider.ProtoFunction;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.WritableSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters;
import com.google.protos.micro.cultural.mobile.GetResourceRequest;
import com.google.protos.micro.cultural.mobile.MobileRequest;
import com.google.protos.micro.cultural.mobile.Resource;

/** Provides microscope tiles. */
public final class MicroscopeTileProvider {
  /**
   * Source of tile data; the tile request entry is passed to its getData.
   */
  final ResourceProvider cacheResourceProvider;
  /**
   * Consulted only when an asset token future is supplied.
   */
  final MicroscopeParametersProvider parametersProvider;
  /**
   * Executor on which every chained stage of a tile fetch runs.
   */
  public final ListeningExecutorService providerExecutor;
  public final WritableSourcer dbSourcer;
  /**
   * Computes tile tokens and performs the AES decryption of encrypted tiles.
   */
  final MicroscopeSecurityUtil microscopeUtil;

  /**
   * No dependency is null-checked here, so a missing one surfaces only when a fetch stage uses it.
   */
  public MicroscopeTileProvider(
      WritableSourcer dbSourcer,
      ResourceProvider cacheResourceProvider,
      MicroscopeParametersProvider parametersProvider,
      ListeningExecutorService providerExecutor,
      MicroscopeSecurityUtil microscopeUtil) {

    this.dbSourcer = dbSourcer;
    this.cacheResourceProvider = cacheResourceProvider;
    this.parametersProvider = parametersProvider;
    this.providerExecutor = providerExecutor;
    this.microscopeUtil = microscopeUtil;
  }

  /**
   * Returns the raw image bytes of the resource's microscope tile; null when no resource is
   * parsed, it has no microscope tile, or the tile has no image.
   */
  static final ProtoFunction<byte[]> PROTO_FUNCTION =
      new ProtoFunction<byte[]>() {
        @Override
        public byte[] extract(byte[] responseBytes) throws InvalidProtocolBufferMicroException {
          Resource resource = ResourceProvider.getResource(responseBytes);

          byte[] tileBytes = null;
          if (resource != null && resource.hasMicroscopeTile && resource.microscopeTile_.hasImage) {
            tileBytes = resource.microscopeTile_.image_.toByteArray();
          }
          return tileBytes;
        }
      };

  /** Object that contains the necessary info for decrypting a tile. */
  final class MicroscopeTileParameters {
    final String tileToken;
    final MicroscopeParameters microscopeParameters;

    public MicroscopeTileParameters(
        MicroscopeParameters microscopeParameters, String tileToken) {
      this.microscopeParameters = microscopeParameters;
      this.tileToken = tileToken;
    }
  }

  /**
   * Holds everything needed to build a tile request; x, y and z are the tile coordinates, and z
   * also picks the request priority.
   */
  public static final class FetchMissingTileFunction implements AsyncFunction<byte[], byte[]> {
      private final MicroscopeTileProvider tileProvider;
      private final boolean enableTileDownload;
      private final String exhibitId;
      /**
       * A null future means no token is available, which skips the parameters stage; its value is
       * consumed as a String.
       */
      private final ListenableFuture assetToken;
      private final String exhibitHash;
      private final String assetId;
      private final String imageUrl;
      private final int x;
      private final int y;
      private final int z;

      /**
       * Read the tile from {@link MicroscopeTileProvider#cacheResourceProvider} and decrypt it. Perform this read
       * asynchronously.
       */
      public FetchMissingTileFunction(
          MicroscopeTileProvider tileProvider, final boolean enableTileDownload, final String exhibitId, final String exhibitHash, final String assetId,
          final String imageUrl, final int x, final int y, final int z, final ListenableFuture assetToken) {
          this.tileProvider = tileProvider;
          this.enableTileDownload = enableTileDownload;
          this.exhibitId = exhibitId;
          this.exhibitHash = exhibitHash;
          this.assetId = assetId;
          this.imageUrl = imageUrl;
          this.x = x;
          this.y = y;
          this.z = z;
          this.assetToken = assetToken;
      }

      @Override
      public ListenableFuture<byte[]> apply(byte[] bytes) throws Exception {
          // Example: bytes non-null gives an immediate future of them; null bytes with
          // enableTileDownload false gives a cancelled future; otherwise, with assetToken null, a
          // null parameters object flows on, so the request carries no token and no decryption is
          // attempted.
          return (bytes != null) ? Futures.immediateFuture(bytes) : ((!this.enableTileDownload) ? Futures.<byte[]>immediateCancelledFuture() : Futures.transformAsync((this.assetToken == null) ? Futures.<MicroscopeTileProvider.MicroscopeTileParameters>immediateFuture(null) : Futures.transformAsync(this.tileProvider.parametersProvider.getMicroscopeParameters(), new NullLoggingAsyncFunction(new AsyncFunction<MicroscopeParameters, MicroscopeTileProvider.MicroscopeTileParameters>() {
              @Override
              public ListenableFuture<MicroscopeTileProvider.MicroscopeTileParameters> apply(final MicroscopeParameters microscopeParameters) throws Exception {
                  // With an asset token, parameters are required; a null here fails the stage.
                  Preconditions.<MicroscopeParameters>checkNotNull(microscopeParameters);
                  // Waits for the asset token, then derives the tile token from the parameters,
                  // image URL, x, y, z and that token.
                  return Futures.transformAsync(assetToken, new NullLoggingAsyncFunction(new AsyncFunction<String, MicroscopeTileProvider.MicroscopeTileParameters>() {
                      @Override
                      public ListenableFuture<MicroscopeTileProvider.MicroscopeTileParameters> apply(final String token) throws Exception {
                          return Futures.immediateFuture(tileProvider.new MicroscopeTileParameters(microscopeParameters, tileProvider.microscopeUtil.computeTileToken(microscopeParameters, imageUrl, x, y, z, token)));
                      }
                  }, "getAssetTokenAsyncFunction"), FetchMissingTileFunction.this.tileProvider.providerExecutor);
              }
          }, "getMicroscopeParametersAsyncFunction"), this.tileProvider.providerExecutor), new NullLoggingAsyncFunction(new AsyncFunction<MicroscopeTileProvider.MicroscopeTileParameters, byte[]>() {
              @Override
              public ListenableFuture<byte[]> apply(final MicroscopeTileProvider.MicroscopeTileParameters microscopeTileParameters) throws Exception {
                  final String tileToken;
                  // A null parameters object, from the no-asset-token path, leaves both the token
                  // and the parameters null.
                  if (microscopeTileParameters == null) {
                      tileToken = null;
                  } else {
                      tileToken = microscopeTileParameters.tileToken;
                  }
                  final MicroscopeParameters microscopeParameters;
                  if (microscopeTileParameters == null) {
                      microscopeParameters = null;
                  }
                  else {
                      microscopeParameters = microscopeTileParameters.microscopeParameters;
                  }
                  // The resource name uses only assetId and the coordinates; the tile token goes
                  // only into the request body.
                  String imageTileName = ResourceNameBuilder.getImageTileName(assetId, x, y, z);
                  // These checks run inside the stage, so empty ids fail the returned future after
                  // the earlier stages rather than at construction.
                  Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitId));
                  Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitHash));
                  Preconditions.checkArgument(!Strings.isNullOrEmpty(imageUrl));
                  GetResourceRequest request = MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash);
                  GetResourceRequest.MicroscopeTile tile = new GetResourceRequest.MicroscopeTile();
                  tile.setImageUrl(imageUrl);
                  tile.setX(x).setY(y).setZ(z);
                  // A null or empty token is left out of the request instead of being sent empty.
                  if (!Strings.isNullOrEmpty(tileToken)) {
                      tile.setToken(tileToken);
                  }
                  request.setMicroscopeTile(tile);
                  MobileRequest.RequestBody body = new MobileRequest.RequestBody();
                  body.setGetResource(request);
                  // Priority follows z: 0 or 1 gives MICROSCOPE_01, 2 gives MICROSCOPE_2, 3 gives
                  // MICROSCOPE_3, and anything else, such as 5 or a negative value, gives
                  // MICROSCOPE_4PLUS.
                  return Futures.transformAsync(FetchMissingTileFunction.this.tileProvider.cacheResourceProvider.getData(new SourceEntry(exhibitId, exhibitHash, "", imageTileName, SourceEntry.Type.DATA, body.toByteArray(), (z == 0 || z == 1) ? Prioritized.Priority.MICROSCOPE_01 : ((z == 2) ? Prioritized.Priority.MICROSCOPE_2 : ((z == 3) ? Prioritized.Priority.MICROSCOPE_3 : Prioritized.Priority.MICROSCOPE_4PLUS))), ResourceProvider.IDENTITY_STORE_FUNCTION, MicroscopeTileProvider.PROTO_FUNCTION), new NullLoggingAsyncFunction(new AsyncFunction<byte[], byte[]>() {
                      @Override
                      public ListenableFuture<byte[]> apply(byte[] tileBytes) throws Exception {
                          MicroscopeSecurityUtil microscopeUtil = tileProvider.microscopeUtil;
                          // Encrypted tile layout: marker, clear prefix, encrypted length, encrypted data,
                          // clear suffix, prefix length.
                          if (microscopeParameters != null && tileBytes.length >= 4 && MicroscopeSecurityUtil.getFourByteNumber(tileBytes, 0) == 168430090) {
                              // Twelve bytes are the fixed fields: four for the marker, four for
                              // the encrypted length and four for the trailing prefix length.
                              Preconditions.checkArgument(tileBytes.length >= 12, "Tile too short: %s", tileBytes.length);
                              // The prefix length is read from the last four bytes.
                              int prefixLength = MicroscopeSecurityUtil.getFourByteNumber(tileBytes, tileBytes.length - 4);
                              // The prefix plus the twelve fixed bytes must fit inside the tile.
                              Preconditions.checkArgument(prefixLength >= 0 && prefixLength <= tileBytes.length - 12,
                                      "Invalid prefix length: %s", prefixLength);
                              // Encrypted data starts after the four-byte marker, the prefix and
                              // the four-byte length field.
                              int encryptedStart = prefixLength + 4 + 4;
                              int encryptedLength = MicroscopeSecurityUtil.getFourByteNumber(tileBytes, prefixLength + 4);
                              // The encrypted data must leave room for the trailing four-byte
                              // prefix length.
                              Preconditions.checkArgument(encryptedLength >= 0 && encryptedLength <= tileBytes.length - encryptedStart - 4,
                                      "Invalid encrypted length: %s", encryptedLength);
                              // Example: a 40-byte tile with prefix 6 has the length field at 10
                              // and encryptedStart 14; with encryptedLength 16, suffixLength is 40
                              // - (14 + 16 + 4) = 6.
                              int suffixLength = tileBytes.length - (encryptedStart + encryptedLength + 4);
                              // Key and IV are 16 bytes each, taken at their given offsets in the
                              // parameters; the copies below expect the returned array to hold the
                              // plaintext after prefixLength bytes, with suffixLength bytes free
                              // after it.
                              byte[] decrypted = microscopeUtil.platformAesDecrypt("AES/CBC/NoPadding", tileBytes, encryptedStart, encryptedLength, prefixLength,
                                      suffixLength, microscopeParameters.encryptionKey_.toByteArray(), microscopeParameters.encryptionKeyOffset_, 16,
                                      microscopeParameters.encryptionIv_.toByteArray(), microscopeParameters.encryptionIvOffset_, 16);
                              // Marker, length field and trailer are dropped, so the 40-byte
                              // example becomes 6 + 16 + 6 = 28 bytes.
                              System.arraycopy(tileBytes, 4, decrypted, 0, prefixLength);
                              System.arraycopy(tileBytes, encryptedStart + encryptedLength, decrypted, prefixLength + encryptedLength, suffixLength);
                              tileBytes = decrypted;
                          }
                          return Futures.immediateFuture(tileBytes);
                      }
                  }, "prepareTileAsyncFunction"), FetchMissingTileFunction.this.tileProvider.providerExecutor);
              }
          }, "getMicroscopeParametersAsyncFunction"), FetchMissingTileFunction.this.tileProvider.providerExecutor));
      }
  }
}
