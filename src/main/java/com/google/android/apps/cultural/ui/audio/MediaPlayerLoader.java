/*
 * Fetches audio for MediaPlayerStateMachine. FetchAudioDataCall builds a resource request for an
 * audio URL and returns its bytes from the mobile vision asset provider or the resource provider.
 * LoadCallback hands the result to the state machine on the audio thread: bytes arrive as a
 * DATA_LOADED transition, and failure arrives as an error followed by a stop. AudioUrlLoadedTask
 * instead passes the URL itself with DATA_LOADED. The loadCallback field marks the current load,
 * and a callback that no longer matches it is ignored, so a newer load supersedes older ones.
 */
package com.google.android.apps.cultural.ui.audio;

import android.util.Log;

import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.provider.AudioProvider;
import com.google.android.apps.cultural.content.provider.MobileVisionAssetProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.service.BackgroundService;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protos.micro.cultural;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class MediaPlayerLoader {
  /**
   * Identifies the current outstanding load; each callback compares itself to this field, and it
   * is cleared once that load has finished either way.
   */
  LoadCallback loadCallback;
  final MediaPlayerStateMachine stateMachine;
  final ListeningExecutorService audioExecutor;
  final BackgroundService backgroundService;
  final ListeningExecutorService providerExecutor;

  public MediaPlayerLoader(MediaPlayerStateMachine mediaPlayer, BackgroundService backgroundService,
      ListeningExecutorService providerExecutor, ListeningExecutorService audioExecutor) {
    this.stateMachine = mediaPlayer;
    this.backgroundService = backgroundService;
    this.providerExecutor = providerExecutor;
    this.audioExecutor = audioExecutor;
  }

  final class LoadCallback implements FutureCallback<byte[]> {
    @Override
    public final void onSuccess(byte[] data) {
      // Must run on the audio thread, so the callback has to be registered with an executor that
      // runs there.
      SharedExtraPreconditions.checkAudioThread();
      if (MediaPlayerLoader.this.loadCallback == this) {
        MediaPlayerStateMachine mediaPlayer = MediaPlayerLoader.this.stateMachine;
        SharedExtraPreconditions.checkAudioThread();
        mediaPlayer.transition(MediaPlayerStateMachine.Trigger.DATA_LOADED,
            new MediaPlayerStateMachine.TransitionData(mediaPlayer, null, null, data, null));
        // Cleared after the transition so the finished load is no longer treated as current.
        MediaPlayerLoader.this.loadCallback = null;
      }
    }

    @Override
    public final void onFailure(Throwable t) {
      SharedExtraPreconditions.checkAudioThread();
      // A cancelled future is neither logged nor reported to the state machine; the check below
      // still clears the field if this was the current load.
      if (!(t instanceof CancellationException)) {
        Log.e("ci.MPLoader", "Error Loading", t);
        if (MediaPlayerLoader.this.loadCallback == this) {
          // Error is reported before stop, so the state machine sees the failure before being told
          // to stop.
          MediaPlayerLoader.this.stateMachine.receiveError();
          MediaPlayerLoader.this.stateMachine.receiveStop();
        }
      }
      if (MediaPlayerLoader.this.loadCallback == this) {
        MediaPlayerLoader.this.loadCallback = null;
      }
    }
  }

  /**
   * Delivers DATA_LOADED with the URL in the last slot and no bytes, so the state machine works
   * from the URL; it must run on the audio thread.
   */
  static final class AudioUrlLoadedTask implements Runnable {

    private MediaPlayerLoader loader;
    private CellAudioData audioId;

    AudioUrlLoadedTask(MediaPlayerLoader loader, CellAudioData audioId) {
      this.loader = loader;
      this.audioId = audioId;
    }

    @Override
    public final void run() {
      MediaPlayerStateMachine mediaPlayer = this.loader.stateMachine;
      String url = this.audioId.url;
      SharedExtraPreconditions.checkAudioThread();
      mediaPlayer.transition(MediaPlayerStateMachine.Trigger.DATA_LOADED,
          new MediaPlayerStateMachine.TransitionData(mediaPlayer, null, null, null, url));
    }
  }

  /**
   * Only builds and reads data and never touches the state machine, so it can run on any executor
   * whose result is delivered through LoadCallback.
   */
  static final class FetchAudioDataCall implements Callable {

    private MediaPlayerLoader loader;
    private CellAudioData audioId;

    FetchAudioDataCall(MediaPlayerLoader loader, CellAudioData audioId) {
      this.loader = loader;
      this.audioId = audioId;
    }

    @Override
    public final Object call() throws Exception {
      BackgroundService backgroundService = this.loader.backgroundService;
      String exhibitId = this.audioId.exhibitId;
      String exhibitHash = this.audioId.exhibitHash;
      String url = this.audioId.url;
      AudioProvider audioProvider = backgroundService.audioProvider;
      // The exhibit-specific base request is used only when both id and hash are present;
      // otherwise an empty request is used.
      cultural.mobile.GetResourceRequest baseRequest = exhibitId != null && exhibitHash != null
          ? MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash)
          : new cultural.mobile.GetResourceRequest();
      cultural.mobile.GetResourceRequest.Audio audioRequest = new cultural.mobile.GetResourceRequest.Audio();
      audioRequest.setId(url);
      baseRequest.setAudio(audioRequest);
      cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
      body.setGetResource(baseRequest);
      SourceEntry entry = new SourceEntry(exhibitId, exhibitHash, "", ResourceNameBuilder.getAudioAssetName(url),
          SourceEntry.Type.NETWORK_REQUEST, body.toByteArray());
      // With no exhibit id, the audio comes from the mobile vision asset provider, the entry built
      // above is unused and a null url throws. An exhibit id without a hash still goes to the
      // resource provider, with the empty base request.
      if (exhibitId == null) {
        MobileVisionAssetProvider mobileVisionAssetProvider = audioProvider.mobileVisionAssetProvider;
        Preconditions.checkNotNull(url);
        return mobileVisionAssetProvider.read(MobileVisionAssetProvider.getAudioFilename(url));
      }

      return audioProvider.resourceProvider.getData(entry, ResourceProvider.IDENTITY_STORE_FUNCTION,
          AudioProvider.PROTO_FUNCTION);
    }
  }
}
