/*
 * Reads and writes rows of the download table; each row describes one bundle download by its type,
 * exhibit id, locale, hash, URI, status, request id, downloaded file name and failure reason. Rows
 * can be looked up either by exhibit id and locale or by download request id, and both lookups
 * share one cursor-to-DownloadInfo converter. Enum fields round-trip through their name() strings,
 * so stored rows stay readable only while those enum constant names exist.
 */
package com.google.android.apps.cultural.content.sourcer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.apps.cultural.content.BundleKey;

/**
 * Connects to the database and reads and writes info in the download table.
 */
public final class AndroidSQLiteStore implements Store {
  private static final String DOWNLOAD_TABLE_NAME = "download";
  private static final String DOWNLOAD_TYPE = "download_type";
  private static final String BUNDLE_ID = "bundle_id";
  private static final String BUNDLE_LOCALE = "bundle_locale";
  private static final String BUNDLE_HASH = "bundle_hash";
  private static final String BUNDLE_URI = "bundle_uri";
  private static final String DOWNLOAD_STATUS = "download_status";
  private static final String DOWNLOAD_REQUEST_ID = "download_request_id";
  private static final String DOWNLOADED_FILE_NAME = "downloaded_file_name";
  private static final String DOWNLOAD_FAILURE_REASON = "download_failure_reason";

  private final SQLiteOpenHelper openHelper;

  public AndroidSQLiteStore(SQLiteOpenHelper openHelper) {
    this.openHelper = openHelper;
  }

  @Override
  public DownloadInfo getDownloadInfo(String exhibitId, String locale) {
    String selection = "bundle_id = ? AND bundle_locale = ?";
    String[] selectionArgs = {exhibitId, locale};
    SQLiteDatabase db = openHelper.getReadableDatabase();
    // A null projection returns all columns, which the converter then finds by name; only the
    // first matching row is returned, and no match gives null.
    Cursor c = db.query(DOWNLOAD_TABLE_NAME, null, selection, selectionArgs, null, null, null);
    try {
      if (c.moveToFirst()) {
        return getDownloadInfo(c);
      } else {
        return null;
      }
    } finally {
      c.close();
    }
  }

  @Override
  public DownloadInfo getDownloadInfo(String downloadRequestId) {
    SQLiteDatabase db = openHelper.getReadableDatabase();
    // The same lookup, by download request id; the cursor is closed in finally even when
    // conversion throws.
    Cursor c = db.query(
        DOWNLOAD_TABLE_NAME, null, "download_request_id = ?", new String[] {downloadRequestId},
        null, null, null);
    try {
      if (c.moveToFirst()) {
        return getDownloadInfo(c);
      } else {
        return null;
      }
    } finally {
      c.close();
    }
  }

  /**
   * Columns are located by name, so their order in the table does not matter; each enum column is
   * parsed with valueOf, which throws if the stored text is not a constant name.
   */
  private static DownloadInfo getDownloadInfo(Cursor c) {
    DownloadInfo.DownloadType downloadType =
        DownloadInfo.DownloadType.valueOf(c.getString(c.getColumnIndex(DOWNLOAD_TYPE)));
    String exhibitId = c.getString(c.getColumnIndex(BUNDLE_ID));
    String locale = c.getString(c.getColumnIndex(BUNDLE_LOCALE));
    String exhibitHash = c.getString(c.getColumnIndex(BUNDLE_HASH));
    String bundleUri = c.getString(c.getColumnIndex(BUNDLE_URI));
    DownloadInfo.DownloadStatus downloadStatus = DownloadInfo.DownloadStatus.valueOf(
        c.getString(c.getColumnIndex(DOWNLOAD_STATUS)));
    String downloadRequestId = c.getString(c.getColumnIndex(DOWNLOAD_REQUEST_ID));
    String downloadedFileName = c.getString(c.getColumnIndex(DOWNLOADED_FILE_NAME));
    DownloadInfo.DownloadFailureReason downloadFailureReason =
        DownloadInfo.DownloadFailureReason.valueOf(c.getString(c.getColumnIndex(DOWNLOAD_FAILURE_REASON)));
    // The bundle key is rebuilt from the separate id and hash columns, mirroring how
    // putDownloadInfo splits it.
    return new DownloadInfo(
        downloadType,
        new BundleKey(exhibitId, exhibitHash),
        locale,
        bundleUri,
        downloadStatus,
        downloadRequestId,
        downloadedFileName, downloadFailureReason);
  }

  @Override
  public boolean putDownloadInfo(DownloadInfo downloadInfo) {
    ContentValues values = new ContentValues();
    values.put(AndroidSQLiteStore.DOWNLOAD_TYPE, downloadInfo.downloadType.name());
    values.put(AndroidSQLiteStore.BUNDLE_ID, downloadInfo.bundleKey.exhibitId);
    values.put(AndroidSQLiteStore.BUNDLE_LOCALE, downloadInfo.bundleLocale);
    values.put(AndroidSQLiteStore.BUNDLE_HASH, downloadInfo.bundleKey.exhibitHash);
    values.put(AndroidSQLiteStore.BUNDLE_URI, downloadInfo.bundleUri);
    values.put(AndroidSQLiteStore.DOWNLOAD_STATUS, downloadInfo.downloadStatus.name());
    values.put(AndroidSQLiteStore.DOWNLOAD_REQUEST_ID, downloadInfo.downloadRequestId);
    values.put(AndroidSQLiteStore.DOWNLOADED_FILE_NAME, downloadInfo.downloadedFileName);
    values.put(AndroidSQLiteStore.DOWNLOAD_FAILURE_REASON, downloadInfo.downloadFailureReason.name());
    // With CONFLICT_REPLACE, a row that clashes with whatever unique constraint the table defines
    // is overwritten rather than rejected.
    long id = openHelper.getWritableDatabase().insertWithOnConflict(DOWNLOAD_TABLE_NAME,
        null, values, SQLiteDatabase.CONFLICT_REPLACE);
    // A return of -1 signals a failed insert; it is logged with the values and reported as false,
    // while any other row id gives true.
    if (id == -1) {
      Log.e("ci.AndroidSQLiteStore",
          new StringBuilder(String.valueOf(values).length() + 21)
              .append("Error writing to DB: ").append(values).toString());
      return false;
    }

    return true;
  }

}
