/*
 * Turns the bytes of an audio text file into a long by decoding them as UTF-8, trimming and
 * parsing, so " 1500\n" yields 1500; non-numeric text throws NumberFormatException and fails the
 * future chain.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class AudioTimestampFunction implements AsyncFunction<byte[], Long> {
  AudioTimestampFunction(MobileVisionAssetProvider mobileVisionAssetProvider) {}

  @Override
  public final ListenableFuture apply(byte[] bytes) throws Exception {
    return Futures
        .immediateFuture(Long.parseLong(new String(bytes, "UTF-8").trim()));
  }
}
