package com.google.android.apps.cultural.ui.audio;

import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.provider.AudioProvider;
import com.google.android.apps.cultural.content.provider.MobileVisionAssetProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.service.BackgroundService;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.util.concurrent.Callable;

final class MediaPlayerLoaderClosure2 implements Callable {

  private MediaPlayerLoader loader;
  private CellAudioData audioId;

  MediaPlayerLoaderClosure2(MediaPlayerLoader loader, CellAudioData audioId) {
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
    if (exhibitId == null) {
      MobileVisionAssetProvider mobileVisionAssetProvider = audioProvider.mobileVisionAssetProvider;
      Preconditions.checkNotNull(url);
      return mobileVisionAssetProvider.read(MobileVisionAssetProvider.getAudioFilename(url));
    }

    return audioProvider.resourceProvider.getData(entry, ResourceProvider.IDENTITY_STORE_FUNCTION,
        AudioProvider.PROTO_FUNCTION);
  }
}
