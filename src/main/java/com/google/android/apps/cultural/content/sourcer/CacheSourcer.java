/*
 * Stores byte arrays as files in one directory, one file per entry id, and keeps a running total
 * of their sizes. When the total goes over a limit, the least recently used files are deleted. get
 * reads a file and refreshes its modification time, which trimCache later uses as the order of
 * recency. put overwrites the file, adjusts the total and trims when it is over the limit.
 * Whenever the directory is recreated or cleared, a write fails or a trim starts, the total is
 * recounted from the directory listing.
 */
package com.google.android.apps.cultural.content.sourcer;

import android.util.Log;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link Sourcer} that caches bytes in a directory.
 */
public final class CacheSourcer implements WritableSourcer {
    private static final String TAG = "ci.CacheSourcer";
    /**
     * Orders files by ascending modification time, so sorting puts the least recently read or
     * written file first.
     */
    private static final Comparator<File> LAST_MODIFIED_COMPARATOR = new Comparator<File>() {
        public final int compare(File file, File file2) {
            return Longs.compare(file.lastModified(), file2.lastModified());
        }
    };
    private final File cacheDirectory;
    private final long maxCacheSize;
    /**
     * Running byte total for the directory. put adjusts it step by step, and updateCacheSize and
     * trimCache recount it from disk.
     */
    private long currentCacheSize;

    public CacheSourcer(File cacheDirectory, long maxCacheSizeBytes) {
        this.cacheDirectory = Preconditions.checkNotNull(cacheDirectory);
        // Zero is allowed; with a limit of 0, any non-empty put triggers a trim that deletes files
        // until the total is 0.
        Preconditions.checkArgument(maxCacheSizeBytes >= 0L);
        this.maxCacheSize = maxCacheSizeBytes;
        cacheDirectory.mkdirs();
        updateCacheSize();
    }

    private final void updateCacheSize() {
        List<File> files = Arrays.asList(cacheDirectory.listFiles());
        currentCacheSize = 0;
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {
            currentCacheSize += it.next().length();
        }
    }

    @Override
    public final ListenableFuture<byte[]> get(SourceEntry sourceEntry) {
        SharedExtraPreconditions.checkProviderThread();
        ensureCacheDirectoryExists();
        File file = new File(cacheDirectory, sourceEntry.id);
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file is a cache miss, reported as a completed future holding null rather
            // than an exception.
            return Futures.immediateFuture(null);
        }
        DataInputStream dataInputStream = new DataInputStream(fileInputStream);
        byte[] bytes = new byte[(int) file.length()];
        try {
            dataInputStream.readFully(bytes);
        } catch (IOException e2) {
            Log.e(TAG, "Unable to read cache file", e2);
            bytes = null;
        }
        // Refreshing the modification time on each read, even a failed one, marks the file as
        // recently used, so trimCache evicts older files first.
        file.setLastModified(System.currentTimeMillis());
        try {
            dataInputStream.close();
        } catch (IOException e3) {
            Log.e(TAG, "Unable to close cache file", e3);
        }
        return Futures.immediateFuture(bytes);
    }

    @Override
    public final void put(SourceEntry sourceEntry) {
        SharedExtraPreconditions.checkProviderThread();
        ensureCacheDirectoryExists();
        File file = new File(cacheDirectory, sourceEntry.id);
        // Subtracts the old file's size so overwriting an entry does not count it twice; e.g. a
        // total of 100 with a 30-byte old file and a 50-byte new one gives 100 − 30 + 50 = 120.
        if (file.exists()) {
            currentCacheSize -= file.length();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Unable to create cache file", e);
            // The old size was already subtracted, so the total is recounted from disk.
            updateCacheSize();
            return;
        }
        DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
        try {
            dataOutputStream.write(sourceEntry.bytes);
            currentCacheSize = ((long) sourceEntry.bytes.length) + currentCacheSize;
        } catch (IOException e2) {
            Log.e(TAG, "Unable to write cache file", e2);
            // The partly written file is removed and the total recounted, so the failed bytes are
            // not counted toward the limit.
            file.delete();
            updateCacheSize();
        }
        try {
            dataOutputStream.close();
        } catch (IOException e3) {
            Log.e(TAG, "Unable to close cache file", e3);
            file.delete();
        }
        if (currentCacheSize > maxCacheSize) {
            trimCache();
        }
    }

    public final void clearAllCachedData() {
        if (cacheDirectory.exists()) {
            File[] listFiles = cacheDirectory.listFiles();
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                listFiles[i].delete();
            }
            updateCacheSize();
        }
    }

    private final void ensureCacheDirectoryExists() {
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir();
            updateCacheSize();
        }
    }

    private final void trimCache() {
        List<File> files = Arrays.asList(cacheDirectory.listFiles());
        currentCacheSize = 0;
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {
            currentCacheSize += it.next().length();
        }
        Collections.sort(files, LAST_MODIFIED_COMPARATOR);
        // Deletes the oldest files first and stops once the total is within the limit; e.g. with a
        // limit of 100 and files of 40 (oldest), 50 and 30 bytes, the total of 120 drops to 80
        // after the first deletion, and the loop stops.
        for (int i = 0; currentCacheSize > maxCacheSize && i < files.size(); i++) {
            File file = files.get(i);
            currentCacheSize -= file.length();
            if (!file.delete()) {
                String str = TAG;
                String valueOf = String.valueOf(file.getAbsolutePath());
                Log.e(str, valueOf.length() != 0 ? "Unable to delete file ".concat(valueOf) : new String("Unable to delete file "));
                // A file that could not be deleted still takes up space, so its size is added
                // back.
                currentCacheSize += file.length();
            }
        }
    }
}
