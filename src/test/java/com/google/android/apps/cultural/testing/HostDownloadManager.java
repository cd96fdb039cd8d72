package com.google.android.apps.cultural.testing;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plays Android's download manager, whose Robolectric shadow records requests but fetches nothing
 * and names no local file: {@link #finishDownloads()} fetches each pending request's URL to its
 * destination, marks it successful and broadcasts its completion, as the system would.
 * Registered for every test in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

  /** The system's cursor names the destination's path as the local file name. */
  @Implementation
  @Override
  protected Cursor query(DownloadManager.Query query) {
    return new CursorWrapper(super.query(query)) {
      @Override
      public String getString(int column) {
        if (column == getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)) {
          return Uri.parse(getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        }
        return super.getString(column);
      }
    };
  }

  /**
   * Fetches every pending download to its destination, marks it successful (failed if the fetch
   * fails) and sends {@link DownloadManager#ACTION_DOWNLOAD_COMPLETE}; returns how many it finished.
   */
  public static int finishDownloads() {
    DownloadManager manager = TestHost.app().getSystemService(DownloadManager.class);
    ShadowDownloadManager shadow = Shadow.extract(manager);
    int finished = 0;
    long last = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
    for (long id = 0; id <= last; id++) {
      DownloadManager.Request request = shadow.getRequest(id);
      ShadowRequest shadowRequest = request == null ? null : Shadow.extract(request);
      if (shadowRequest == null || shadowRequest.getStatus() == DownloadManager.STATUS_SUCCESSFUL
          || shadowRequest.getStatus() == DownloadManager.STATUS_FAILED) {
        continue;
      }
      File file = new File(shadowRequest.getDestination().getPath());
      file.getParentFile().mkdirs();
      try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowRequest.setTotalSize(file.length());
        shadowRequest.setBytesSoFar(file.length());
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
      } catch (IOException e) {
        shadowRequest.setStatus(DownloadManager.STATUS_FAILED);
      }
      TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
          .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
      finished++;
    }
    TestHost.idle();
    return finished;
  }
}
