/*
 * Reads files from a queryable list sourcer on a dedicated executor and assembles an asset's
 * column data through a chain of async functions. AssetColumnDataFunction parses the asset bytes
 * and then obtains the shared property list future. That future is built from schema.pb and held
 * by soft reference, so memory pressure can drop it and force a reread. It then continues with
 * AssetPropertyFunction, which may branch into the audio reading functions.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.PropertyData;
import com.google.android.apps.cultural.content.sourcer.QueryableListSourcer;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

public final class MobileVisionAssetProvider {
  public final ListeningExecutorService directoryExecutor;
  final QueryableListSourcer queryableListSourcer;
  /**
   * Shared by every AssetColumnDataFunction using this provider; read and written only while
   * synchronized on the provider.
   */
  SoftReference<ListenableFuture<ImmutableList<PropertyData>>> propertyListFuture;

  public MobileVisionAssetProvider(ListeningExecutorService listeningExecutorService,
      QueryableListSourcer queryableListSourcer) {
    directoryExecutor = Preconditions
        .checkNotNull(listeningExecutorService);
    this.queryableListSourcer = Preconditions
        .checkNotNull(queryableListSourcer);
  }

  /**
   * For assetId "abc" this returns "audio/abc.aac"; the capacity hint of id length plus 10 covers
   * the 10 added characters.
   */
  public static String getAudioFilename(String assetId) {
    return new StringBuilder(String.valueOf(assetId).length() + 10).append("audio/").append(assetId)
        .append(".aac").toString();
  }

  public final ListenableFuture<byte[]> read(final String filePath) {
    return this.directoryExecutor.submit(new Callable<byte[]>() {
      @Override public final byte[] call() throws Exception {
        SourceEntry entry = new SourceEntry(filePath);
        // Blocks the executor thread until the sourcer's future completes; a null result is
        // treated as a missing file.
        byte[] bs = MobileVisionAssetProvider.this.queryableListSourcer.get(entry).get();
        if (bs == null) {
          String prefix = "Unable to read file with path ";
          String path = String.valueOf(filePath);
          // Thrown inside the callable, so the returned future fails with this IOException.
          throw new IOException(path.length() != 0 ? prefix.concat(path) : new String(prefix));
        }
        return bs;
      }
    });
  }

  public static final class AssetColumnDataFunction implements AsyncFunction<byte[], AssetColumnData> {
    final String assetId;
    final MobileVisionAssetProvider provider;

    public AssetColumnDataFunction(MobileVisionAssetProvider provider, String assetId) {
      this.provider = provider;
      this.assetId = assetId;
    }

    @Override
    public final ListenableFuture apply(byte[] bytes) throws Exception {
      cultural.Asset asset = (cultural.Asset) new cultural.Asset().mergeFrom(bytes);
      MobileVisionAssetProvider mobileVisionAssetProvider = provider;
      ListenableFuture propertyListFuture;
      synchronized (mobileVisionAssetProvider) {
        // A null reference and a referent cleared by the garbage collector both lead to building a
        // fresh future below.
        propertyListFuture = mobileVisionAssetProvider.propertyListFuture == null
            ? null : mobileVisionAssetProvider.propertyListFuture.get();
        if (propertyListFuture == null) {
          // The schema is parsed on the directory executor; the resulting future is reused by
          // later calls for as long as the soft reference holds it.
          propertyListFuture = Futures.transformAsync(
              mobileVisionAssetProvider.read("schema.pb"),
              new PropertyListFunction(mobileVisionAssetProvider),
              mobileVisionAssetProvider.directoryExecutor);
          mobileVisionAssetProvider.propertyListFuture = new SoftReference<>(propertyListFuture);
        }
      }
      // Waits for the property list outside the lock, then continues with the parsed asset.
      return Futures.transformAsync(propertyListFuture,
          new AssetPropertyFunction(this, asset), MoreExecutors.directExecutor());
    }
  }
}
