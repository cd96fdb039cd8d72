/*
 * Tracks each bundle download through a DownloadInfo record kept in the Store. The record moves
 * through statuses such as IN_PROGRESS, EXPANDING, DONE, FAILED and OBSOLETE as the download
 * manager reports back. When a system download finishes, onSystemDownloadDone marks the record
 * EXPANDING and completes that bundle's download future. The future's callback, on
 * zipFileExtractorExecutor, either unzips a mobile vision bundle into one directory or writes an
 * exhibit bundle into the database through ExhibitDatabaseWriter. It then returns to
 * providerExecutor, re-reads the record and settles it as DONE or cancelled, while download
 * failures, expansion failures and obsoleteDownload fail the pending futures. Store and
 * futures-map changes run on the provider thread; the unzipping and database writing run in the
 * zip I/O thread group.
 */
package com.google.android.apps.cultural.content.downloader;

import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.sourcer.DBSourcer;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.content.sourcer.Store.DownloadInfo;
import com.google.android.apps.cultural.util.CulturalExecutors;
import com.google.android.apps.cultural.util.FileUtils;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.cultural.util.ZipFileExtractor;
import com.google.android.apps.cultural.util.ZipFileSystem;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

/** Downloads and expands exhibit and mobile vision bundles. */
public final class BundleDownloader {
    /**
     * Only asked to cancel a system download for an IN_PROGRESS record; the request ids it works
     * with are what onSystemDownloadDone and onSystemDownloadFailed use to find records.
     */
    public final AbstractDownloadManager downloadManager;
    /**
     * Holds the DownloadInfo records, looked up by exhibit id plus locale or by download request
     * id; every status change here stores a newly built DownloadInfo instead of altering the old
     * object.
     */
    public final Store store;
    /** Outstanding futures, keyed by exhibit id and bundle locale. */
    final Map<BundleKey, DownloadAndExpandFutures> downloadFutures;
    /**
     * The expansion callbacks hand their Store and downloadFutures updates back to this executor,
     * and the work submitted to it checks for the provider thread.
     */
    final ExecutorService providerExecutor;
    /**
     * Used just for MOBILE_VISION bundles; a false return from extract is turned into an
     * IOException by the callback.
     */
    final ZipFileExtractor zipFileExtractor;
    /**
     * Opens an exhibit bundle as a zip file system whose rootFile is handed to the database
     * writer.
     */
    final ZipFileSystem.Factory zipFileSystemFactory;
    /**
     * Runs the download-future callbacks, which is why onSuccess checks that it is inside the zip
     * I/O thread group.
     */
    final ExecutorService zipFileExtractorExecutor;
    /**
     * Target of every mobile vision extraction; deleteDownloadInternal removes this whole
     * directory for any download that is not an EXHIBIT.
     */
    final String mobileVisionDestinationDir;
    /**
     * Makes one writer per expanded exhibit bundle from its exhibit id, hash, locale, zip root and
     * the shared DBSourcer.
     */
    final ExhibitDatabaseWriter.Factory exhibitDatabaseWriterFactory;
    /**
     * Passed to each exhibit writer and used by deleteDownloadInternal to purge an exhibit's
     * stored data.
     */
    final DBSourcer dbSourcer;

    /** The download future and the expand future of one bundle. */
    public final class DownloadAndExpandFutures {
        /**
         * Completed by onSystemDownloadDone with the EXPANDING record; completing it, normally or
         * with an exception, triggers the callback registered in the constructor.
         */
        private final SettableFuture<Store.DownloadInfo> downloadFuture;
        /**
         * Result of the whole job: set to null once the bundle reaches DONE, or failed with the
         * cause of a download failure, expansion failure or cancellation.
         */
        public final SettableFuture<Void> expandFuture;
        /**
         * Key under which this pair sits in downloadFutures, so each completion path can remove
         * it; maybeCreateFutures builds it from the exhibit id and the locale.
         */
        final BundleKey futuresKey;

        /**
         * The callback registered here links the two futures: success of downloadFuture starts the
         * expansion, and failure of it fails expandFuture. Because the callback runs on
         * zipFileExtractorExecutor, the zip work stays off the provider thread, and every Store or
         * map change it needs is resubmitted to providerExecutor.
         */
        public DownloadAndExpandFutures(BundleKey key) {
            this.futuresKey = key;
            this.downloadFuture = SettableFuture.create();
            this.expandFuture = SettableFuture.create();
            Futures.addCallback(
                    this.downloadFuture,
                    new FutureCallback<Store.DownloadInfo>() {
                        @Override
                        public final void onSuccess(Store.DownloadInfo result) {
                            BundleDownloader bundleDownloader = BundleDownloader.this;
                            DownloadAndExpandFutures futures = DownloadAndExpandFutures.this;
                            // Asserts that the heavy expansion below runs on zip I/O threads, not
                            // on the provider thread that owns the Store.
                            SharedExtraPreconditions.checkThreadGroupName(
                                    CulturalExecutors.ZIP_IO_THREAD_GROUP);
                            try {

                                // Mobile vision bundles are just unzipped into the shared
                                // destination directory; any other download type is treated as an
                                // exhibit and written into the database.
                                if (result.downloadType
                                        == Store.DownloadInfo.DownloadType.MOBILE_VISION) {
                                    if (!bundleDownloader.zipFileExtractor.extract(
                                            result.downloadedFileName,
                                            bundleDownloader.mobileVisionDestinationDir)) {
                                        throw new IOException(
                                                "Cannot unzip the mobile vision bundle.");
                                    }
                                } else {
                                    // An IOException thrown anywhere in this try, including the
                                    // one for a failed extraction above, goes to the catch below,
                                    // which removes the expanded content and fails the futures.
                                    ZipFileSystem zipFileSystem =
                                            bundleDownloader.zipFileSystemFactory.create(
                                                    result.downloadedFileName);
                                    ExhibitDatabaseWriter exhibitDatabaseWriter =
                                            bundleDownloader.exhibitDatabaseWriterFactory.create(
                                                    result.bundleKey.exhibitId,
                                                    result.bundleKey.exhibitHash,
                                                    result.bundleLocale,
                                                    zipFileSystem.rootFile,
                                                    bundleDownloader.dbSourcer);
                                    exhibitDatabaseWriter.writeExhibitWithResource();
                                    exhibitDatabaseWriter.writeAudio();
                                    exhibitDatabaseWriter.writeImage();
                                    exhibitDatabaseWriter.writeMicroscopeImage();
                                    exhibitDatabaseWriter.writeMicroscopeImagePyramid();
                                    exhibitDatabaseWriter.writeStaticStreetView();
                                    exhibitDatabaseWriter.writeStreetView();
                                }
                                // Expansion is finished, but the record may have changed in the
                                // meantime, so the outcome is decided on the provider thread
                                // against the current Store entry.
                                bundleDownloader.providerExecutor.submit(
                                        new Runnable() {
                                            @Override
                                            public final void run() {
                                                SharedExtraPreconditions.checkProviderThread();
                                                // Re-read with the key of the record that started
                                                // the expansion; if the stored exhibit hash has
                                                // since changed, as obsoleteDownload can do, this
                                                // returns null.
                                                Store.DownloadInfo downloadInfo =
                                                        bundleDownloader.getDownloadInfo(
                                                                result.bundleKey,
                                                                result.bundleLocale);
                                                // With no matching record, the file and the content
                                                // just written are removed through
                                                // deleteDownloadInternal and the caller sees a
                                                // cancellation.
                                                if (downloadInfo == null) {
                                                    bundleDownloader.deleteDownloadInternal(result);
                                                    futures.setException(
                                                            new CancellationException(
                                                                    "Cancelled while expanding."));
                                                    return;
                                                }
                                                DownloadInfo.DownloadStatus downloadStatus =
                                                        downloadInfo.downloadStatus;
                                                // Capacity 51 is the length of the literal text: 33
                                                // characters for the leading label plus 18 for the "
                                                // download status: " separator.
                                                StringBuilder sb =
                                                        new StringBuilder(
                                                                String.valueOf(result).length()
                                                                        + 51
                                                                        + String.valueOf(
                                                                                        downloadStatus)
                                                                                .length());
                                                sb.append("onExpandDone with download info: ")
                                                        .append(String.valueOf(result))
                                                        .append(" download status: ")
                                                        .append(String.valueOf(downloadStatus));
                                                // Only a record still in EXPANDING completes; any
                                                // other status means the bundle was cancelled,
                                                // failed or replaced while it was being expanded.
                                                switch (downloadStatus) {
                                                    case NOT_STARTED:
                                                    case FAILED:
                                                    case DONE:
                                                    case OBSOLETE:
                                                    case IN_PROGRESS:
                                                        // Capacity 29 is the two literal pieces, 14
                                                        // characters of "onExpandDone (" plus 15 of "):
                                                        // delete file ".
                                                        StringBuilder sb2 =
                                                                new StringBuilder(
                                                                        String.valueOf(
                                                                                        downloadStatus)
                                                                                .length()
                                                                                + 29
                                                                                + String.valueOf(
                                                                                                result
                                                                                                        .downloadedFileName)
                                                                                        .length());
                                                        sb2.append("onExpandDone (")
                                                                .append(
                                                                        String.valueOf(
                                                                                downloadStatus))
                                                                .append("): delete file ")
                                                                .append(
                                                                        String.valueOf(
                                                                                result
                                                                                        .downloadedFileName));
                                                        // For example, if obsoleteDownload ran during
                                                        // expansion without changing the hash, the record is
                                                        // now FAILED, so the zip named in result is deleted
                                                        // and the futures report a cancellation.
                                                        new File(result.downloadedFileName)
                                                                .delete();
                                                        futures.setException(
                                                                new CancellationException(
                                                                        "Cancelled while expanding."));
                                                        return;
                                                    case EXPANDING:
                                                        String fileName =
                                                                String.valueOf(
                                                                        result.downloadedFileName);
                                                        if (fileName.length() != 0) {
                                                            "onExpandDone: EXPANDING delete file ".concat(
                                                                    fileName);
                                                        } else {
                                                            new String(
                                                                    "onExpandDone: EXPANDING delete file ");
                                                        }
                                                        // On success the downloaded zip is deleted, because
                                                        // its contents are now in the database or the mobile
                                                        // vision directory, and the record is stored as
                                                        // DONE, keeping that file name.
                                                        new File(downloadInfo.downloadedFileName)
                                                                .delete();
                                                        bundleDownloader.setDownloadStatus(
                                                                downloadInfo,
                                                                Store.DownloadInfo
                                                                        .DownloadStatus
                                                                        .DONE,
                                                                downloadInfo
                                                                        .downloadedFileName);
                                                        // Removed so that a later download for the same
                                                        // exhibit and locale gets a fresh pair from
                                                        // maybeCreateFutures.
                                                        bundleDownloader.downloadFutures.remove(
                                                                futures.futuresKey);
                                                        futures.expandFuture.set(null);
                                                        // Event 105 is logged with the exhibit id when an
                                                        // expansion succeeds; setException logs 106 for a
                                                        // failure after the download stage.
                                                        CulturalEasyTracker.getInstance()
                                                                .logEvent(
                                                                        105,
                                                                        futures
                                                                                .futuresKey
                                                                                .exhibitId);
                                                        return;
                                                    default:
                                                        return;
                                                }
                                            }
                                        });
                            } catch (IOException e) {
                                // Failure handling touches the Store, so it goes to
                                // providerExecutor, just as the success path does.
                                bundleDownloader.providerExecutor.submit(
                                        new Runnable() {
                                            @Override
                                            public final void run() {
                                                // Deletes the file and any expanded content, and
                                                // stores FAILED with ZIP_FILE_EXPANSION if the
                                                // record still matches this hash.
                                                bundleDownloader.onExpandFailed(result);
                                                StringBuilder sb =
                                                        new StringBuilder(
                                                                String.valueOf(
                                                                                        result
                                                                                                .bundleUri)
                                                                                .length()
                                                                        + 15
                                                                        + String.valueOf(
                                                                                        e
                                                                                                .toString())
                                                                                .length());
                                                sb.append("Can't expand ")
                                                        .append(
                                                                String.valueOf(result.bundleUri))
                                                        .append(": ")
                                                        .append(String.valueOf(e.toString()));
                                                // The download future is already done at this point,
                                                // so setException fails expandFuture directly,
                                                // removes the pair and logs event 106.
                                                futures.setException(
                                                        new DownloadException(sb.toString()));
                                            }
                                        });
                            }
                        }

                        @Override
                        public final void onFailure(Throwable th) {
                            BundleDownloader.this.providerExecutor.submit(
                                    new Runnable() {
                                        @Override
                                        public final void run() {
                                            BundleDownloader.this.downloadFutures.remove(futuresKey);
                                            expandFuture.setException(th);
                                        }
                                    });
                        }
                    },
                    BundleDownloader.this.zipFileExtractorExecutor);
        }

        /**
         * Called once the record is EXPANDING, and it starts the callback above on
         * zipFileExtractorExecutor. A SettableFuture ignores a second set, so repeating the call
         * has no effect.
         */
        public final void setDownloadFuture(Store.DownloadInfo downloadInfo) {
            this.downloadFuture.set(downloadInfo);
        }

        /**
         * Routes a failure by stage. Before the download completes, failing downloadFuture lets
         * onFailure clean up on the provider thread. After it completes, downloadFuture can no
         * longer change, so expandFuture is failed here and the pair is removed at once.
         */
        public final void setException(Throwable th) {
            if (this.downloadFuture.isDone()) {
                BundleDownloader.this.downloadFutures.remove(this.futuresKey);
                this.expandFuture.setException(th);
                CulturalEasyTracker.getInstance().logEvent(106, this.futuresKey.exhibitId);
                return;
            }
            this.downloadFuture.setException(th);
        }
    }

    /** Thrown when a bundle cannot be downloaded or expanded. */
    public static final class DownloadException extends Exception {
        public DownloadException(String str) {
            super(str);
        }
    }

    /** The download manager operations used to fetch bundles. */
    public interface AbstractDownloadManager {
        /**
         * Called from cancelDownloadInternal, and there only for a record that is IN_PROGRESS.
         */
        void cancelDownload(String downloadRequestId);

        int getDownloadProgress(String downloadRequestId);

        void resumeDownload(String downloadRequestId);

        /**
         * Takes the bundle's key, locale and uri plus a title and a description, and returns a
         * string; the other methods take a download request id.
         */
        String startDownload(BundleKey bundleKey, String bundleLocale, String bundleUri, String downloadTitle, String downloadDescription);
    }

    /**
     * Stores the collaborators; downloadFutures starts empty and gains entries only through
     * maybeCreateFutures.
     */
    public BundleDownloader(
            AbstractDownloadManager downloadManager,
            Store store,
            ExecutorService providerExecutor,
            ZipFileExtractor zipFileExtractor,
            ZipFileSystem.Factory zipFileSystemFactory,
            ExecutorService zipFileExtractorExecutor,
            String mobileVisionDestinationDir,
            ExhibitDatabaseWriter.Factory exhibitDatabaseWriterFactory,
            DBSourcer dbSourcer) {
        this.downloadManager = downloadManager;
        this.store = store;
        this.downloadFutures = new HashMap();
        this.providerExecutor = providerExecutor;
        this.zipFileExtractor = zipFileExtractor;
        this.zipFileSystemFactory = zipFileSystemFactory;
        this.zipFileExtractorExecutor = zipFileExtractorExecutor;
        this.mobileVisionDestinationDir = mobileVisionDestinationDir;
        this.exhibitDatabaseWriterFactory = exhibitDatabaseWriterFactory;
        this.dbSourcer = dbSourcer;
    }

    /**
     * Marks a bundle's record as replaced by newExhibitHash. The lookup uses bundleKey's hash, so
     * nothing happens if there is no record or it holds another hash. IN_PROGRESS or EXPANDING
     * downloads are cancelled and stored as FAILED with reason CANCELLED. A DONE bundle has its
     * file and expanded content deleted and is stored as OBSOLETE. Other statuses are left alone.
     */
    public final void obsoleteDownload(BundleKey bundleKey, String bundleLocale, String newExhibitHash) {
        SharedExtraPreconditions.checkProviderThread();
        Store.DownloadInfo downloadInfo = getDownloadInfo(bundleKey, bundleLocale);
        if (downloadInfo != null) {
            DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
            String keyText = String.valueOf(bundleKey);
            String statusText = String.valueOf(downloadStatus);
            // Capacity 52 is the literal text: 29 characters of "obsoleteDownload bundle key: "
            // plus 23 of " with download status: ".
            StringBuilder sb = new StringBuilder(String.valueOf(keyText).length() + 52 + statusText.length());
            sb.append("obsoleteDownload bundle key: ").append(keyText).append(" with download status: ").append(statusText);
            switch (downloadStatus) {
                case IN_PROGRESS:
                case EXPANDING:
                    // For EXPANDING this is just the status check; the download manager is called
                    // only for IN_PROGRESS.
                    cancelDownloadInternal(downloadInfo);
                    // When newExhibitHash differs, the record moves to the new hash, so a running
                    // expansion that re-reads with the old key gets null and deletes its own
                    // output.
                    setDownloadStatus(
                            downloadInfo,
                            newExhibitHash,
                            DownloadInfo.DownloadStatus.FAILED,
                            DownloadInfo.DownloadFailureReason.CANCELLED);
                    // Must get the unchanged downloadInfo object, because the stored copy is now
                    // FAILED and maybeCreateFutures rejects that status. If no pair exists yet,
                    // one is created only to be failed and removed.
                    DownloadAndExpandFutures futures = maybeCreateFutures(downloadInfo);
                    String uriText = String.valueOf(downloadInfo.bundleUri);
                    String hashText = String.valueOf(downloadInfo.bundleKey.exhibitHash);
                    StringBuilder sb3 =
                            new StringBuilder(
                                    String.valueOf(uriText).length()
                                            + 29
                                            + String.valueOf(hashText).length());
                    sb3.append("Download of ").append(uriText).append(" hash ").append(hashText).append(" cancelled.");
                    // Before the download completes this fails downloadFuture, so onFailure later
                    // fails expandFuture; during expansion it fails expandFuture at once.
                    futures.setException(new CancellationException(sb3.toString()));
                    return;
                case DONE:
                    // Removes the zip and the expanded content before the record changes; the old
                    // failure reason is carried over unchanged.
                    deleteDownloadInternal(downloadInfo);
                    setDownloadStatus(
                            downloadInfo,
                            newExhibitHash,
                            DownloadInfo.DownloadStatus.OBSOLETE,
                            downloadInfo.downloadFailureReason);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Precondition: IN_PROGRESS or EXPANDING, otherwise IllegalArgumentException. An EXPANDING
     * record has already finished its system download, so only IN_PROGRESS is cancelled with the
     * download manager; the record itself is left for the caller to update.
     */
    public final void cancelDownloadInternal(Store.DownloadInfo downloadInfo) {
        SharedExtraPreconditions.checkProviderThread();
        boolean validStatus = false;
        if (downloadInfo.downloadStatus == DownloadInfo.DownloadStatus.IN_PROGRESS
                || downloadInfo.downloadStatus == DownloadInfo.DownloadStatus.EXPANDING) {
            validStatus = true;
        }
        Preconditions.checkArgument(validStatus);
        if (downloadInfo.downloadStatus == DownloadInfo.DownloadStatus.IN_PROGRESS) {
            this.downloadManager.cancelDownload(downloadInfo.downloadRequestId);
        }
    }

    /**
     * Returns true only for a FAILED or DONE record whose hash matches the key: its file and
     * expanded content are removed and it is reset to an unstarted record. Active, obsolete,
     * unstarted, missing or mismatched records are left alone and false is returned.
     */
    public final boolean deleteDownload(BundleKey bundleKey, String bundleLocale) {
        SharedExtraPreconditions.checkProviderThread();
        Store.DownloadInfo downloadInfo = getDownloadInfo(bundleKey, bundleLocale);
        boolean deleted = false;
        if (downloadInfo != null) {
            DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
            String keyText = String.valueOf(bundleKey);
            String statusText = String.valueOf(downloadStatus);
            // Capacity 50 is 32 characters of "deleteDownload with bundle key: " plus 18 of "
            // download status: ".
            StringBuilder sb = new StringBuilder(String.valueOf(keyText).length() + 50 + statusText.length());
            sb.append("deleteDownload with bundle key: ").append(keyText).append(" download status: ").append(statusText);
            switch (downloadStatus) {
                case FAILED:
                case DONE:
                    deleteDownloadInternal(downloadInfo);
                    setDownloadStatusNotStarted(downloadInfo);
                    deleted = true;
                    break;
                default:
                    break;
            }
        }
        return deleted;
    }

    /**
     * Deletes the downloaded file, then the expanded content. For EXHIBIT this means the exhibit's
     * data through dbSourcer; for any other type it means the whole mobile vision directory.
     * File.delete reports a missing file by returning false, and that result is not checked.
     */
    public final void deleteDownloadInternal(Store.DownloadInfo downloadInfo) {
        SharedExtraPreconditions.checkProviderThread();
        String infoText = String.valueOf(downloadInfo);
        String fileText = String.valueOf(downloadInfo.downloadedFileName);
        StringBuilder sb = new StringBuilder(String.valueOf(infoText).length() + 55 + fileText.length());
        sb.append("deleteDownloadInternal: download info: ").append(infoText).append(" deleting file: ").append(fileText);
        new File(downloadInfo.downloadedFileName).delete();
        if (downloadInfo.downloadType == DownloadInfo.DownloadType.EXHIBIT) {
            // The purge entry carries only the exhibit id and type DATA, with empty strings and
            // nulls in the other positions.
            this.dbSourcer.purgeExhibitHashMismatch(
                    new SourceEntry(
                            downloadInfo.bundleKey.exhibitId,
                            "",
                            "",
                            null,
                            SourceEntry.Type.DATA,
                            null,
                            null));
        } else {
            FileUtils.deleteDirectoryWithContents(new File(this.mobileVisionDestinationDir));
        }
    }

    /**
     * Looks the record up by exhibit id and locale, then treats a record with another exhibit hash
     * as absent. For example, a stored hash "b" and a key hash "a" give null, so callers still
     * holding an old hash act as if there were no record.
     */
    public final Store.DownloadInfo getDownloadInfo(BundleKey bundleKey, String bundleLocale) {
        SharedExtraPreconditions.checkProviderThread();
        Store.DownloadInfo downloadInfo = this.store.getDownloadInfo(bundleKey.exhibitId, bundleLocale);
        if (downloadInfo == null
                || !downloadInfo.bundleKey.exhibitHash.equals(bundleKey.exhibitHash)) {
            return null;
        }
        return downloadInfo;
    }

    public final void setDownloadStatusNotStarted(Store.DownloadInfo downloadInfo) {
        SharedExtraPreconditions.checkProviderThread();
        String infoText = String.valueOf(downloadInfo);
        StringBuilder sb = new StringBuilder(infoText.length() + 42);
        sb.append("setDownloadStatusNotStarted downloadInfo: ").append(infoText);
        // Built from type, key, locale and uri only, so the status, request id, file name and
        // failure reason of the old record are not carried over.
        DownloadInfo unstartedDownloadInfo = new DownloadInfo(
                downloadInfo.downloadType,
                downloadInfo.bundleKey,
                downloadInfo.bundleLocale,
                downloadInfo.bundleUri);
        String unstartedText = String.valueOf(unstartedDownloadInfo);
        StringBuilder sb2 = new StringBuilder(unstartedText.length() + 51);
        sb2.append("setDownloadStatusNotStarted unstartedDownloadInfo: ").append(unstartedText);
        this.store.putDownloadInfo(unstartedDownloadInfo);
    }

    /**
     * Accepts EXPANDING and DONE only; anything else throws IllegalArgumentException before the
     * thread check. Stores and returns a copy with the new status and file name, the same key and
     * request id, and failure reason SUCCESS; onSystemDownloadDone uses the returned copy to start
     * expansion.
     */
    final Store.DownloadInfo setDownloadStatus(
            Store.DownloadInfo downloadInfo,
            DownloadInfo.DownloadStatus downloadStatus,
            String downloadedFileName) {
        boolean validStatus = true;
        if (downloadStatus != DownloadInfo.DownloadStatus.EXPANDING
                && downloadStatus != DownloadInfo.DownloadStatus.DONE) {
            validStatus = false;
        }
        Preconditions.checkArgument(validStatus);
        String statusText = String.valueOf(downloadStatus);
        String infoText = String.valueOf(downloadInfo);
        StringBuilder sb = new StringBuilder(statusText.length() + 35 + infoText.length());
        sb.append("setDownloadStatus: ").append(statusText).append(" download info: ").append(infoText);
        SharedExtraPreconditions.checkProviderThread();
        DownloadInfo updatedDownloadInfo = new DownloadInfo(
                downloadInfo.downloadType,
                downloadInfo.bundleKey,
                downloadInfo.bundleLocale,
                downloadInfo.bundleUri,
                downloadStatus,
                downloadInfo.downloadRequestId,
                downloadedFileName,
                DownloadInfo.DownloadFailureReason.SUCCESS);
        this.store.putDownloadInfo(updatedDownloadInfo);
        return updatedDownloadInfo;
    }

    /**
     * Accepts FAILED and OBSOLETE only. A null exhibitHash keeps the current key; otherwise the
     * key is rebuilt with the same exhibit id and the new hash, so getDownloadInfo with the old
     * key then returns null. The request id and downloaded file name are kept, and nothing is
     * returned, so callers go on holding their old object.
     */
    private final void setDownloadStatus(
            Store.DownloadInfo downloadInfo,
            String exhibitHash,
            DownloadInfo.DownloadStatus downloadStatus,
            DownloadInfo.DownloadFailureReason downloadFailureReason) {
        boolean validStatus = true;
        if (downloadStatus != DownloadInfo.DownloadStatus.FAILED
                && downloadStatus != DownloadInfo.DownloadStatus.OBSOLETE) {
            validStatus = false;
        }
        Preconditions.checkArgument(validStatus);
        String statusText = String.valueOf(downloadStatus);
        String infoText = String.valueOf(downloadInfo);
        StringBuilder sb = new StringBuilder(statusText.length() + 35 + infoText.length());
        sb.append("setDownloadStatus: ").append(statusText).append(" download info: ").append(infoText);
        SharedExtraPreconditions.checkProviderThread();
        this.store.putDownloadInfo(
                new DownloadInfo(
                        downloadInfo.downloadType,
                        exhibitHash == null
                                ? downloadInfo.bundleKey
                                : new BundleKey(downloadInfo.bundleKey.exhibitId, exhibitHash),
                        downloadInfo.bundleLocale,
                        downloadInfo.bundleUri,
                        downloadStatus,
                        downloadInfo.downloadRequestId,
                        downloadInfo.downloadedFileName,
                        downloadFailureReason));
    }

    /**
     * Get-or-create on downloadFutures, accepting only records that are IN_PROGRESS or EXPANDING.
     * The map key is built from the exhibit id and the locale, so repeated calls for one exhibit
     * and locale share one pair until a completion path removes it.
     */
    public final DownloadAndExpandFutures maybeCreateFutures(Store.DownloadInfo downloadInfo) {
        boolean validStatus = true;
        if (downloadInfo.downloadStatus != DownloadInfo.DownloadStatus.IN_PROGRESS
                && downloadInfo.downloadStatus != DownloadInfo.DownloadStatus.EXPANDING) {
            validStatus = false;
        }
        Preconditions.checkArgument(validStatus);
        SharedExtraPreconditions.checkProviderThread();
        BundleKey bundleKey =
                new BundleKey(downloadInfo.bundleKey.exhibitId, downloadInfo.bundleLocale);
        DownloadAndExpandFutures downloadAndExpandFutures = this.downloadFutures.get(bundleKey);
        if (downloadAndExpandFutures == null) {
            downloadAndExpandFutures = new DownloadAndExpandFutures(bundleKey);
            this.downloadFutures.put(bundleKey, downloadAndExpandFutures);
        }
        return downloadAndExpandFutures;
    }

    /**
     * Entry point for a finished system download; a null file name throws NullPointerException
     * before anything else. The record is found by request id with no hash check. A missing
     * record, or any status except IN_PROGRESS, means no expansion should start, so the file is
     * deleted. IN_PROGRESS becomes EXPANDING with the file name, and completing the download
     * future starts expansion on zipFileExtractorExecutor.
     */
    public final void onSystemDownloadDone(String downloadRequestId, String downloadedFileName) {
        Preconditions.checkNotNull(downloadedFileName);
        SharedExtraPreconditions.checkProviderThread();
        Store.DownloadInfo downloadInfo = this.store.getDownloadInfo(downloadRequestId);
        if (downloadInfo == null) {
            // Capacity 76 is the literal text: 42 characters for the request id label plus 34 for
            // the null-info and deleting-file part.
            StringBuilder sb = new StringBuilder(String.valueOf(downloadRequestId).length() + 76 + String.valueOf(downloadedFileName).length());
            sb.append("onSystemDownloadDone download request id: ").append(downloadRequestId).append(" downloadInfo=null deleting file: ").append(downloadedFileName);
            new File(downloadedFileName).delete();
            return;
        }
        DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
        String infoText = String.valueOf(downloadInfo);
        String statusText = String.valueOf(downloadStatus);
        StringBuilder sb2 =
                new StringBuilder(
                        String.valueOf(downloadRequestId).length()
                                + 97
                                + String.valueOf(infoText).length()
                                + String.valueOf(downloadedFileName).length()
                                + String.valueOf(statusText).length());
        sb2.append("onSystemDownloadDone download request id: ")
                .append(downloadRequestId)
                .append(" downloadedInfo=")
                .append(infoText)
                .append(" deleting file: ")
                .append(downloadedFileName)
                .append(" with download status: ")
                .append(statusText);
        switch (downloadStatus) {
            case NOT_STARTED:
            case FAILED:
            case DONE:
            case OBSOLETE:
            case EXPANDING:
                String currentStatusText = String.valueOf(downloadStatus);
                // Capacity 52 sums the three labels: 16, 15 and 21 characters.
                StringBuilder sb3 = new StringBuilder(currentStatusText.length() + 52 + String.valueOf(downloadedFileName).length() + String.valueOf(downloadRequestId).length());
                sb3.append("downloadStatus: ").append(currentStatusText).append("deleting file: ").append(downloadedFileName).append("download request id: ").append(downloadRequestId);
                new File(downloadedFileName).delete();
                return;
            case IN_PROGRESS:
                Store.DownloadInfo expandingDownloadInfo =
                        setDownloadStatus(
                                downloadInfo, DownloadInfo.DownloadStatus.EXPANDING, downloadedFileName);
                // The EXPANDING copy is used both to pass maybeCreateFutures's status check and so
                // the expansion callback receives the downloaded file name.
                maybeCreateFutures(expandingDownloadInfo).setDownloadFuture(expandingDownloadInfo);
                return;
            default:
                return;
        }
    }

    /**
     * Entry point for a failed system download; SUCCESS as a reason throws
     * IllegalArgumentException. Only an IN_PROGRESS record is changed. It is stored as FAILED with
     * the given reason under its current key, and its futures fail with a DownloadException naming
     * the uri and the reason. Missing records and other statuses are ignored.
     */
    public final void onSystemDownloadFailed(
            String downloadRequestId, DownloadInfo.DownloadFailureReason downloadFailureReason) {
        Preconditions.checkArgument(downloadFailureReason != DownloadInfo.DownloadFailureReason.SUCCESS);
        SharedExtraPreconditions.checkProviderThread();
        Store.DownloadInfo downloadInfo = this.store.getDownloadInfo(downloadRequestId);
        if (downloadInfo != null) {
            DownloadInfo.DownloadStatus downloadStatus = Preconditions.checkNotNull(downloadInfo).downloadStatus;
            String infoText = String.valueOf(downloadInfo);
            String statusText = String.valueOf(downloadStatus);
            StringBuilder sb = new StringBuilder(String.valueOf(infoText).length() + 61 + statusText.length());
            sb.append("onSystemDownloadFailed download info: ").append(infoText).append(" with download status: ").append(statusText);
            if (downloadStatus == DownloadInfo.DownloadStatus.IN_PROGRESS) {
                setDownloadStatus(downloadInfo, null, DownloadInfo.DownloadStatus.FAILED, downloadFailureReason);
                // The unchanged IN_PROGRESS object is passed because the stored copy is now
                // FAILED, which maybeCreateFutures would reject.
                DownloadAndExpandFutures futures = maybeCreateFutures(downloadInfo);
                String uriText = String.valueOf(downloadInfo.bundleUri);
                String reasonText = String.valueOf(downloadFailureReason);
                // Capacity 17 is "Can't download " (15 characters) plus ": " (2).
                StringBuilder sb3 = new StringBuilder(uriText.length() + 17 + reasonText.length());
                sb3.append("Can't download ").append(uriText).append(": ").append(reasonText);
                futures.setException(new DownloadException(sb3.toString()));
            }
        }
    }

    /**
     * Cleans up after a failed expansion by deleting the file and the expanded content. It then
     * stores FAILED with ZIP_FILE_EXPANSION only if the Store still holds a record with this hash,
     * so a record already moved to another hash is left as it is. Failing the futures is left to
     * the caller.
     */
    public final void onExpandFailed(Store.DownloadInfo downloadInfo) {
        SharedExtraPreconditions.checkProviderThread();
        deleteDownloadInternal(downloadInfo);
        if (getDownloadInfo(downloadInfo.bundleKey, downloadInfo.bundleLocale) != null) {
            setDownloadStatus(
                    downloadInfo,
                    null,
                    DownloadInfo.DownloadStatus.FAILED,
                    DownloadInfo.DownloadFailureReason.ZIP_FILE_EXPANSION);
        }
    }
}
