/*
 * Wraps the background service so playback code can take it out of the foreground. It also defines
 * CurrentActivity, a record of which kind of screen is active with either a position or an asset
 * id, and the int codes for those kinds.
 */
package com.google.android.apps.cultural.ui.audio;

import com.google.android.apps.cultural.service.BackgroundService;

public final class MediaPlayerNotificationManager {
  public final BackgroundService backgroundService;

  public MediaPlayerNotificationManager(BackgroundService backgroundService) {
    this.backgroundService = backgroundService;
  }

  public final void stopServiceForeground() {
    // Passing true also removes the foreground notification.
    backgroundService.stopForeground(true);
  }

  public static final class CurrentActivity {
    public int type;
    public int position;
    public String assetId;

    /**
     * Each constructor fills only one of position or assetId; the other stays 0 or null.
     */
    public CurrentActivity(int type, int position) {
      this.type = type;
      this.position = position;
    }

    public CurrentActivity(int type, String assetId) {
      this.type = type;
      this.assetId = assetId;
    }
  }

  public static final class ActivityType {
    public static final int RECOGNITION_ACTIVITY = 1;
    public static final int RECOGNIZED_ASSET_ACTIVITY = 2;
    public static final int EXHIBIT = 3;
    public static final int MY_EXHIBIT = 4;

    protected ActivityType() {
    }
  }
}
