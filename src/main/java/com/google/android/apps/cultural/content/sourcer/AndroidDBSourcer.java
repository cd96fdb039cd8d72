/*
 * Caches downloaded resources in SQLite, encrypting payloads with CulturalCrypto on write and
 * decrypting them on cryptoExecutor on read. Entries that belong to an exhibit go to the cache
 * table and may also refresh a row in the timestamp table, which records when an exhibit was
 * stored. Other entries go to cache_non_exhibit with their own timestamp. get and put both choose
 * the table and key columns through sourceEntry.isPartOfExhibit(), so a written row is found again
 * only when both agree. The purge methods delete rows older than a cutoff taken from timeSource,
 * and getCachedExhibits reads the timestamp table back as an id-to-hash map.
 */
package com.google.android.apps.cultural.content.sourcer;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.apps.cultural.common.CulturalCrypto;
import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.SystemTimeSource;
import com.google.android.apps.cultural.util.TimeSource;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** {@link DBSourcer} implementation backed by an {@link SQLiteOpenHelper} */
public final class AndroidDBSourcer implements DBSourcer {
  private static final String EXHIBIT_ID = "exhibit_id";
  private static final String EXHIBIT_HASH = "exhibit_hash";

  private static final String LOCALE = "locale";
  private static final String DATA_TYPE = "data_type";
  private static final String ID = "id";
  private static final String DATA = "data";
  private static final String DOWNLOAD_TIMESTAMP = "download_timestamp";
  private static final String MAX_AGE_SECONDS = "max_age_seconds";
  private static final String TIMESTAMP = "timestamp";

  /**
   * Expands to exhibit_id = ? AND exhibit_hash = ? AND locale = ? AND id = ?; this placeholder
   * order must match the argument array built in get.
   */
  private static final String GET_SELECTION =
      createSelectionString(
          Lists.newArrayList(
              AndroidDBSourcer.EXHIBIT_ID,
              AndroidDBSourcer.EXHIBIT_HASH,
              AndroidDBSourcer.LOCALE,
              AndroidDBSourcer.ID));
  private static final String[] RESULT_COLS =
      new String[] {DATA_TYPE, DATA, DOWNLOAD_TIMESTAMP, MAX_AGE_SECONDS};

  /**
   * Non-exhibit rows are keyed only by locale and id.
   */
  private static final String GET_SELECTION_NE =
      createSelectionString(Lists.newArrayList(AndroidDBSourcer.LOCALE, AndroidDBSourcer.ID));
  private static final String[] RESULT_COLS_NE = new String[] {DATA_TYPE, DATA};

  public final SQLiteOpenHelper openHelper;
  private final CulturalCrypto culturalCrypto;
  private final ListeningExecutorService cryptoExecutor;
  /**
   * Not final, and set to the system clock in the constructor; every timestamp and purge cutoff in
   * this class is read from it.
   */
  private TimeSource timeSource;

  private final GetQueryHolder queryValuesExhibit =
      new GetQueryHolder("cache", GET_SELECTION, RESULT_COLS);
  private final GetQueryHolder queryValuesNonExhibit =
      new GetQueryHolder("cache_non_exhibit", GET_SELECTION_NE, RESULT_COLS_NE);

  public AndroidDBSourcer(
      SQLiteOpenHelper openHelper,
      CulturalCrypto culturalCrypto,
      ListeningExecutorService cryptoExecutor) {
    this.openHelper = openHelper;
    this.culturalCrypto = culturalCrypto;
    this.cryptoExecutor = cryptoExecutor;
    this.timeSource = new SystemTimeSource();
  }

  /**
   * Joins the columns with " = ? AND " and appends a last " = ?"; for example, [locale, id] gives
   * "locale = ? AND id = ?".
   */
  private static String createSelectionString(List<String> selectionColumns) {
    return String.valueOf(Joiner.on(" = ? AND ").join(selectionColumns)).concat(" = ?");
  }

  /** Helper class that wraps unique query parameters per query type */
  private final class GetQueryHolder {
    final String tableName;
    final String selection;
    final String[] resultCols;

    public GetQueryHolder(String tableName, String selection, String[] resultCols) {
      this.tableName = tableName;
      this.selection = selection;
      this.resultCols = resultCols;
    }
  }

  @Override
  public ListenableFuture<byte[]> get(SourceEntry sourceEntry) {
    GetQueryHolder queryValues =
        sourceEntry.isPartOfExhibit() ? queryValuesExhibit : queryValuesNonExhibit;
    SQLiteDatabase db = openHelper.getReadableDatabase();
    Cursor c =
        db.query(
            queryValues.tableName,
            queryValues.resultCols,
            queryValues.selection,
            sourceEntry.isPartOfExhibit()
                ? new String[] {
                  sourceEntry.exhibitId, sourceEntry.exhibitHash, sourceEntry.locale, sourceEntry.id
                }
                : new String[] {sourceEntry.locale, sourceEntry.id},
            /* groupBy= */ null,
            /* having= */ null,
            /* orderBy= */ null);
    try {
      // Only the first matching row is used; when no row matches, the result is an immediate null
      // future.
      if (c.moveToFirst()) {
        String typeString = c.getString(0);
        // The blob is read before the finally block closes the cursor, so the transform below
        // never touches the cursor.
        ListenableFuture<byte[]> encryptedBytesFuture =
            Futures.immediateFuture(c.getBlob(1));
        return Futures.transformAsync(
            encryptedBytesFuture,
            new NullLoggingAsyncFunction<>(new AsyncFunction<byte[], byte[]>() {
              @Override
              public ListenableFuture<byte[]> apply(byte[] bytes) throws Exception {
                // Decryption runs on cryptoExecutor rather than on the calling thread; a null
                // result from decrypt is passed on as a null value, not as a failure.
                bytes = culturalCrypto.decrypt(bytes);
                if (bytes == null) {
                  return Futures.immediateFuture(null);
                }
                return Futures.immediateFuture(bytes);
              }
            }, "AndroidDBSourcerAsyncFunction"),
            cryptoExecutor);
      } else {
        return Futures.immediateFuture(null);
      }
    } finally {
      c.close();
    }
  }

  @Override
  public void put(SourceEntry sourceEntry) {
    SQLiteDatabase database = openHelper.getWritableDatabase();
    // An exhibit entry can write up to two rows: a timestamp row for exhibit-level names and
    // my-exhibits entries, and a cache row for every entry except exhibit lists and my-exhibits.
    if (sourceEntry.isPartOfExhibit()) {
      checkArgument(sourceEntry.isPartOfExhibit());

      if (ResourceNameBuilder.getExhibitWithResourcesName().equals(sourceEntry.id)
          || ResourceNameBuilder.getExhibitListOrderName().equals(sourceEntry.exhibitId)
          || sourceEntry.isMyExhibits()
          || ResourceNameBuilder.getMyExhibitWithResourcesName().equals(sourceEntry.id)) {
        // The timestamp row holds no payload, only the exhibit id, hash, locale and current time,
        // which purgeOldExhibits and getCachedExhibits later read.
        ContentValues values = new ContentValues();
        values.put(AndroidDBSourcer.EXHIBIT_ID, sourceEntry.exhibitId);
        values.put(AndroidDBSourcer.EXHIBIT_HASH, sourceEntry.exhibitHash);
        values.put(AndroidDBSourcer.LOCALE, sourceEntry.locale);
        values.put(AndroidDBSourcer.TIMESTAMP, timeSource.currentTimeMillis());
        insertOrReplace(database, TIMESTAMP, values);
      }

      checkArgument(sourceEntry.isPartOfExhibit());

      if (!sourceEntry.isExhibitList() && !sourceEntry.isMyExhibits()) {
        ContentValues values = new ContentValues();
        values.put(AndroidDBSourcer.EXHIBIT_ID, sourceEntry.exhibitId);
        values.put(AndroidDBSourcer.EXHIBIT_HASH, sourceEntry.exhibitHash);
        values.put(AndroidDBSourcer.LOCALE, sourceEntry.locale);
        values.put(AndroidDBSourcer.DATA_TYPE, sourceEntry.type.id);
        values.put(AndroidDBSourcer.ID, sourceEntry.id);
        values.put(AndroidDBSourcer.DOWNLOAD_TIMESTAMP, timeSource.currentTimeMillis());
        // Payload bytes are encrypted before storing; get reverses this with decrypt.
        values.put(AndroidDBSourcer.DATA, culturalCrypto.encrypt(sourceEntry.bytes));
        // A non-positive maxAgeSeconds is stored as -1, so zero and negative values share one
        // marker; for example, 3600 is stored as is and 0 becomes -1.
        if (sourceEntry.maxAgeSeconds > 0) {
          values.put(AndroidDBSourcer.MAX_AGE_SECONDS, sourceEntry.maxAgeSeconds);
        } else {
          values.put(AndroidDBSourcer.MAX_AGE_SECONDS, -1);
        }

        insertOrReplace(database, "cache", values);
      }
    } else if (!ResourceNameBuilder.getExhibitStatusName().equals(sourceEntry.id)) {
      ContentValues values = new ContentValues();
      values.put(AndroidDBSourcer.LOCALE, sourceEntry.locale);
      values.put(AndroidDBSourcer.DATA_TYPE, sourceEntry.type.id);
      values.put(AndroidDBSourcer.ID, sourceEntry.id);
      values.put(AndroidDBSourcer.DATA, culturalCrypto.encrypt(sourceEntry.bytes));
      values.put(AndroidDBSourcer.TIMESTAMP, timeSource.currentTimeMillis());

      insertOrReplace(database, "cache_non_exhibit", values);
    }
  }

  /**
   * Rows go in through insertWithOnConflict; a return of -1 means the insert failed, which is
   * logged with the values but not reported to the caller.
   */
  private static void insertOrReplace(SQLiteDatabase db, String tableName, ContentValues values) {
    long id = db.insertWithOnConflict(tableName, null, values, 5);
    if (id == -1) {
      Log.e(
          "ci.AndroidDBSourcer",
          new StringBuilder(String.valueOf(values).length() + 21)
              .append("Error writing to DB: ")
              .append(values)
              .toString());
    }
  }

  @Override
  public void purgeOldExhibits(long maxAge, TimeUnit unit) {
    checkNotNull(unit);

    // The cutoff is now minus maxAge in the given unit; for example, maxAge 7 with TimeUnit.DAYS
    // subtracts 604,800,000 ms, and rows with an older timestamp are deleted.
    long shouldPurgeBelowTimestamp = timeSource.currentTimeMillis() - unit.toMillis(maxAge);
    SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
    // Only the timestamp table is touched here; the cutoff is a long computed in code and appended
    // to the SQL text.
    String valueOf = String.valueOf("DELETE FROM timestamp WHERE exhibit_id != '' AND exhibit_hash != '' AND timestamp < ");
    writableDatabase.execSQL(new StringBuilder(valueOf.length() + 20).append(valueOf).append(shouldPurgeBelowTimestamp).toString());
  }

  @Override
  public Map<String, String> getCachedExhibits() {
    SQLiteDatabase db = openHelper.getReadableDatabase();
    Cursor c =
        db.query(
            true,
            TIMESTAMP,
            new String[] {EXHIBIT_ID, EXHIBIT_HASH},
            AndroidDBSourcer.EXHIBIT_HASH + " != ''",
            /* selectionArgs= */ null,
            /* groupBy= */ null,
            /* having= */ null,
            /* orderBy= */ null,
            /* limit= */ null);

    try {
      Map<String, String> cachedExhibits = Maps.newHashMap();
      // The rows are unordered, so if one exhibit id has several hashes, the map keeps whichever
      // row comes last.
      while (c.moveToNext()) {
        String exhibitId = c.getString(0);
        String exhibitHash = c.getString(1);
        cachedExhibits.put(exhibitId, exhibitHash);
      }
      return cachedExhibits;
    } finally {
      c.close();
    }
  }

  @Override
  public void purgeOldExhibitCovers(long maxAge, TimeUnit unit) {
    checkNotNull(unit);

    long shouldPurgeBelowTimestamp = timeSource.currentTimeMillis() - unit.toMillis(maxAge);
    SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
    // Deletes rows from cache_non_exhibit whose id starts with exhibit_cover and whose written
    // timestamp is older than the cutoff, computed as in purgeOldExhibits.
    String valueOf = String.valueOf("DELETE FROM cache_non_exhibit WHERE id LIKE 'exhibit_cover%' AND timestamp < ");
    writableDatabase.execSQL(new StringBuilder(valueOf.length() + 20).append(valueOf).append(shouldPurgeBelowTimestamp).toString());
  }

  @Override
  public void purgeExhibitHashMismatch(SourceEntry sourceEntry) {
    SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
    // Removes timestamp rows for this exhibit id whose hash differs from the entry's hash, leaving
    // the row for the current hash.
    writableDatabase.delete(
        TIMESTAMP,
        EXHIBIT_ID + " = ? AND " + EXHIBIT_HASH + " != ?",
        new String[] {sourceEntry.exhibitId, sourceEntry.exhibitHash});
  }

  @Override
  public void clearAllCachedData() {
    // Delegates entirely to CulturalSQLiteOpenHelper, using this sourcer's helper.
    CulturalSQLiteOpenHelper.clearAllCachedData(openHelper);
  }
}
