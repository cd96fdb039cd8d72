package com.google.android.apps.cultural.content.sourcer;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.common.base.MoreObjects;

/** Store-specific access object for cached data and downloading */
public interface Store {

    /**
     * A class representing meta-information about a download.
     * NOTE: This is intended for use only in conjunction with downloading of bundles,
     * in order to support background downloads and resuming interrupted downloads.
     */
    public static final class DownloadInfo {

        public static enum DownloadType {
            /** Mobile vision data file. */
            MOBILE_VISION,
            /** An exhibit. */
            EXHIBIT,
        }

        public static enum DownloadStatus {
            NOT_STARTED,
            IN_PROGRESS,
            EXPANDING,
            FAILED,
            DONE,
            // Signaling that this download is no longer needed.
            OBSOLETE,
        }

        public static enum DownloadFailureReason {
            // download is successful, may not require extraction
            SUCCESS,
            // download interrupted, way to resume not discovered
            CANNOT_RESUME_DOWNLOAD,
            // path to external storage device not found
            STORAGE_DEVICE_NOT_FOUND,
            // a file at the output location already exists
            FILE_ALREADY_EXISTS,
            // other errors when accessing external storage
            OTHER_STORAGE_ISSUES,
            // data error for the protocol
            HTTP_DATA_ERROR,
            // insufficient space for download
            INSUFFICIENT_SPACE,
            // too many redirects
            TOO_MANY_REDIRECTS,
            // an unhandled HTTP status code
            UNHANDLED_HTTP_CODE,
            // some exception trying to start native downloader
            UNKNOWN_NATIVE_DOWNLOADER,
            // some other thing (unknown error)
            OTHER,
            // download cancelled
            CANCELLED,
            // file failed to extract
            ZIP_FILE_EXPANSION,
        }

        /** type of download */
        public final DownloadType downloadType;
        /** the bundle we are downloading */
        public final BundleKey bundleKey;
        /** the locale of the bundle */
        public final String bundleLocale;
        /** url for the download */
        public final String bundleUri;
        /** status of the download */
        public final DownloadStatus downloadStatus;
        /** identifier for the given download */
        public final String downloadRequestId;
        /** path to this download's output file */
        public final String downloadedFileName;
        /** if the download failed, this is the reason */
        public final DownloadFailureReason downloadFailureReason;

        /**
         * Create a new DownloadInfo object, with an initial state of NOT_STARTED
         *
         * @param downloadType type of the download
         * @param bundleKey the bundle we are downloading
         * @param bundleUri the url where the bundle will be downloaded from
         * @param bundleLocale the locale of the bundle to download
         */
        public DownloadInfo(DownloadType downloadType, BundleKey bundleKey, String bundleLocale,
                String bundleUri) {
            this(downloadType, bundleKey, bundleLocale, bundleUri, DownloadStatus.NOT_STARTED,
                    "0", "", DownloadFailureReason.SUCCESS);
        }

        /**
         * Create a new DownloadInfo object.
         *
         * @param downloadType type of the download
         * @param bundleKey the bundle we are downloading
         * @param bundleUri the download url
         * @param bundleLocale the locale of the bundle to download
         * @param downloadStatus the status of the download
         * @param downloadRequestId identifier of the download request
         * @param downloadedFileName where to store this download
         * @param downloadFailureReason the reason for failure
         */
        public DownloadInfo(DownloadType downloadType, BundleKey bundleKey, String bundleLocale,
                String bundleUri, DownloadStatus downloadStatus, String downloadRequestId,
                String downloadedFileName, DownloadFailureReason downloadFailureReason) {
            this.downloadType = downloadType;
            this.bundleKey = bundleKey;
            this.bundleLocale = bundleLocale;
            this.bundleUri = bundleUri;
            this.downloadStatus = downloadStatus;
            this.downloadRequestId = downloadRequestId;
            this.downloadedFileName = downloadedFileName;
            this.downloadFailureReason = downloadFailureReason;
        }

        @Override
        public final String toString() {
            return MoreObjects.toStringHelper(this.getClass())
                    .add("downloadType", downloadType)
                    .add("bundleKey", bundleKey)
                    .add("bundleLocale", bundleLocale)
                    .add("bundleUri", bundleUri)
                    .add("downloadStatus", downloadStatus)
                    .add("downloadRequestId", downloadRequestId)
                    .add("downloadedFileName", downloadedFileName)
                    .add("downloadFailureReason", downloadFailureReason)
                    .toString();
        }
    }


    /**
     * Get information about a download identified by {@code downloadRequestId}.
     *
     * @param downloadRequestId identifying information for the download we want.
     * @return download information for the given downloadRequestId.
     */
    public DownloadInfo getDownloadInfo(String downloadRequestId);

    /**
     * Get information about a download for {@code bundleLocale} that downloads from the URI
     * {@code bundleUri}.
     *
     * @param bundleLocale the locale of the bundle
     * @param bundleUri the download url
     * @return a DownloadInfo object that matches the input ids.
     */
    public DownloadInfo getDownloadInfo(String bundleLocale, String bundleUri);

    /**
     * Put {@code downloadInfo} into the store.
     *
     * @param downloadInfo value to put into the store.
     * @return whether the put succeeded.
     */
    public boolean putDownloadInfo(DownloadInfo downloadInfo);
}
