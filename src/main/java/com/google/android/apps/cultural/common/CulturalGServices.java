/*
 * Copies server-pushed Gservices overrides into the app's shared preferences. refresh must be
 * called on the main thread and queues internalRefresh on the supplied executor, which must run it
 * on a background thread. For each string, int, long and boolean key that AndroidPreferences
 * lists, the value stored under "cultural:" plus the key is read and, when present, written back
 * under the bare key with its matching type.
 */
package com.google.android.apps.cultural.common;

import android.content.ContentResolver;
import android.util.Log;

import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.gsf.Gservices;

import java.util.concurrent.Executor;

public final class CulturalGServices {
    private final AndroidPreferences androidPreferences;
    private final ContentResolver contentResolver;
    private final Executor executor;

    public CulturalGServices(ContentResolver contentResolver, AndroidPreferences androidPreferences, Executor executor) {
        this.contentResolver = contentResolver;
        this.androidPreferences = androidPreferences;
        this.executor = executor;
    }

    public final void refresh() {
        // Asserts the main thread here, then hands the lookups to the executor so they run off it.
        ExtraPreconditions.checkMainThread();
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                CulturalGServices.this.internalRefresh();
            }
        });
    }

    /**
     * Synchronized so refreshes queued on a multi-threaded executor run one at a time instead of
     * interleaving their writes.
     */
    final synchronized void internalRefresh() {
        SharedExtraPreconditions.checkBackgroundThread();
        for (String key : AndroidPreferences.getStringKeys()) {
            ContentResolver contentResolver = this.contentResolver;
            String keyText = String.valueOf(key);
            String prefix = String.valueOf("cultural:");
            String suffix = String.valueOf(keyText);
            // The lookup key is "cultural:" followed by the preference key, so key K is read as
            // "cultural:K"; both branches of the conditional produce that same string.
            String value = Gservices.getString(contentResolver, suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix));
            // An absent override leaves the stored preference untouched; each found value is
            // applied in its own asynchronous edit.
            if (value != null) {
                this.androidPreferences.sharedPreferences.edit().putString(key, value).apply();
            }
        }
        for (String key : AndroidPreferences.getIntKeys()) {
            ContentResolver contentResolver = this.contentResolver;
            String keyText = String.valueOf(key);
            String prefix = String.valueOf("cultural:");
            String suffix = String.valueOf(keyText);
            String value = Gservices.getString(contentResolver, suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix));
            if (value != null) {
                try {
                    int intValue = Integer.parseInt(value);
                    this.androidPreferences.sharedPreferences.edit().putInt(key, intValue).apply();
                } catch (NumberFormatException e) {
                    String keyString = String.valueOf(key);
                    String valueString = String.valueOf(value);
                    Log.w("ci.CulturalGServices", new StringBuilder(keyString.length() + 18 + valueString.length()).append("Unable to update ").append(keyString).append(":").append(valueString).toString());
                }
            }
        }
        for (String key : AndroidPreferences.getLongKeys()) {
            ContentResolver contentResolver = this.contentResolver;
            String keyText = String.valueOf(key);
            String prefix = String.valueOf("cultural:");
            String suffix = String.valueOf(keyText);
            String value = Gservices.getString(contentResolver, suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix));
            if (value != null) {
                try {
                    long longValue = Long.parseLong(value);
                    this.androidPreferences.sharedPreferences.edit().putLong(key, longValue).apply();
                } catch (NumberFormatException e) {
                    String keyString = String.valueOf(key);
                    String valueString = String.valueOf(value);
                    Log.w("ci.CulturalGServices", new StringBuilder(keyString.length() + 18 + valueString.length()).append("Unable to update ").append(keyString).append(":").append(valueString).toString());
                }
            }
        }
        for (String key : AndroidPreferences.getBooleanKeys()) {
            ContentResolver contentResolver = this.contentResolver;
            String keyText = String.valueOf(key);
            String prefix = String.valueOf("cultural:");
            String suffix = String.valueOf(keyText);
            String value = Gservices.getString(contentResolver, suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix));
            if (value != null) {
                // Boolean.parseBoolean never throws: only "true" in any letter case gives true,
                // and every other string stores false.
                this.androidPreferences.sharedPreferences.edit().putBoolean(key, Boolean.parseBoolean(value)).apply();
            }
        }
    }
}
