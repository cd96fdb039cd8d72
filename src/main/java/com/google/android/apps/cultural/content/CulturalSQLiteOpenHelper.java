package com.google.android.apps.cultural.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Manages the database used for saving all cached data of Cultural Institute (metadata, assets,
 * etc). If there is any structural change made to a table in this database, the file name should be
 * changed (change the DATABASE_NAME variable) or the version should be increased (change the
 * DATABASE_VERSION variable), then the tables will be removed and recreated.
 */
public final class CulturalSQLiteOpenHelper extends SQLiteOpenHelper {
  /**
   * The local database file name. If the structure of any table has been changed, the file name
   * should be changed so that when the app loads the new file, the new structure will be created.
   */
  private static final String DATABASE_NAME = "CulturalInstituteDB";

  private static final int DATABASE_VERSION = 24;

  public CulturalSQLiteOpenHelper(Context context, boolean isStoreOnSeasCard) {
    this(context, getDbName(context, isStoreOnSeasCard));
  }

  private CulturalSQLiteOpenHelper(final Context context, final String dbName) {
    super(context, dbName, null, DATABASE_VERSION);
  }

  private static String getDbName(Context context, boolean isStoreOnSeasCard) {
    String storeType = "External DB " + isStoreOnSeasCard;
    String databaseName = DATABASE_NAME;

    if (isStoreOnSeasCard) {
      File externalFilesDir = context.getExternalFilesDir(null);
      File dbFile = new File(externalFilesDir, DATABASE_NAME);
      databaseName = dbFile.getAbsolutePath();
    }

    return databaseName;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(
        "CREATE TABLE timestamp("
            + "exhibit_id STRING, "
            + "exhibit_hash STRING, "
            + "locale STRING, "
            + "timestamp INTEGER, "
            + "PRIMARY KEY (exhibit_id, exhibit_hash))");
    db.execSQL(
        "CREATE TABLE cache(exhibit_id STRING, exhibit_hash STRING, locale STRING, id STRING, "
            + "data_type STRING, download_timestamp INTEGER, max_age_seconds INTEGER, data BLOB, "
            + "PRIMARY KEY (exhibit_id, exhibit_hash, locale, id), FOREIGN KEY (exhibit_id, "
            + "exhibit_hash)     REFERENCES timestamp(exhibit_id, exhibit_hash) "
            + "   ON DELETE CASCADE)");
    db.execSQL("CREATE TABLE cache_non_exhibit("
        + "locale STRING, "
        + "id STRING, "
        + "data_type STRING, "
        + "data BLOB, "
        + "timestamp INTEGER, "
        + "PRIMARY KEY (locale, id))");
    db.execSQL("CREATE TABLE download("
        + "download_type STRING, "
        + "bundle_id STRING, "
        + "bundle_locale STRING, "
        + "bundle_hash STRING, "
        + "bundle_uri STRING, "
        + "download_status STRING, "
        + "download_request_id STRING, "
        + "downloaded_file_name STRING, "
        + "download_failure_reason STRING, "
        + "PRIMARY KEY (bundle_id, bundle_locale))");
    db.execSQL("CREATE INDEX download_download_request_id_index "
        + "ON download(download_request_id);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS cache");
    db.execSQL("DROP TABLE IF EXISTS cache_non_exhibit");
    db.execSQL("DROP TABLE IF EXISTS download");
    db.execSQL("DROP TABLE IF EXISTS timestamp");
    onCreate(db);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    db.execSQL("PRAGMA foreign_keys=ON;");
  }

  public static void clearAllCachedData(SQLiteOpenHelper helper) {
    helper.getWritableDatabase().execSQL("DELETE FROM timestamp");
    helper.getWritableDatabase().execSQL("DELETE FROM cache_non_exhibit");
    helper.getWritableDatabase().execSQL("DELETE FROM download");
  }
}
