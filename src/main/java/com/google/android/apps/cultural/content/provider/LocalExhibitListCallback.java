/*
 * Handles the outcome of reading the cached exhibit list and completes the caller's SettableFuture
 * with a Result. With no cached bytes, it fetches through the ResourceProvider, strips cover
 * images while parsing, and returns an online list whose update future is already null. With
 * cached bytes, it returns an offline list at once. Depending on its flags and the provider's
 * shared requested flag, it first resumes or re-expands interrupted bundle downloads, then asks
 * the network for a fresh list. Network hashes are compared with cached and listed hashes. On any
 * difference, the update future receives a Runnable that stores the new list and retires outdated
 * bundles on the provider executor.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocalExhibitListCallback implements FutureCallback<byte[]> {
  /**
   * Built in onSuccess and captured by the network callback, which reads its items after the
   * caller's future may already hold it.
   */
  private ExhibitListDataProvider.Result result;
  private ExhibitListDataProvider provider;
  /**
   * With updateIfReadFromDB alone, the network check runs only while the provider has not yet
   * requested it. forceUpdate always starts the check and skips the download-resume pass.
   */
  private boolean updateIfReadFromDB;
  private SourceEntry sourceEntry;
  private SettableFuture<ExhibitListDataProvider.Result> future;
  private boolean forceUpdate;

  public LocalExhibitListCallback(ExhibitListDataProvider provider, SourceEntry sourceEntry, SettableFuture<ExhibitListDataProvider.Result> future, boolean updateIfReadFromDB, boolean forceUpdate) {
    this.provider = provider;
    this.sourceEntry = sourceEntry;
    this.future = future;
    this.updateIfReadFromDB = updateIfReadFromDB;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public final void onFailure(Throwable t) {
    future.setException(t);
  }

  @Override
  public final void onSuccess(byte[] data) {
    // Null data means nothing was cached, so the list is loaded through resourceProvider.getData
    // with the response store function.
    if (data == null) {
      Futures.addCallback(provider.resourceProvider.getData(sourceEntry, ExhibitListDataProvider.GET_EXHIBIT_LIST_RESPONSE_STORE_FUNCTION, 
      new ResourceProvider.ProtoFunction<cultural.mobile.GetExhibitListResponse>() {
        @Override
        public final cultural.mobile.GetExhibitListResponse extract(byte[] input) throws InvalidProtocolBufferMicroException {
          SharedExtraPreconditions.checkProviderThread();
          Preconditions.checkNotNull(input);
          cultural.mobile.MobileResponse.ResponseBody responseBody = 
          new cultural.mobile.MobileResponse.ResponseBody();
          responseBody.mergeFrom(input);
          cultural.mobile.GetExhibitListResponse response = null;
          if (responseBody.hasGetExhibitList) {
            response = responseBody.getExhibitList_;
            provider.removeAndStoreExhibitCoverImage(response.exhibitWithResources_);
          }
          return response;
        }
      }), 
      new FutureCallback<cultural.mobile.GetExhibitListResponse>() {
        @Override
        public final void onSuccess(cultural.mobile.GetExhibitListResponse response) {
          // The fetched list is online and needs no update, so the update future is already
          // completed with null. Because directExecutor runs this on whichever thread completes
          // getData's future, the provider-thread check inside the apply function depends on that
          // thread.
          future.set(new ExhibitListDataProvider.Result(ExhibitListDataProvider.GET_EXHIBIT_LIST_DATA_FUNCTION.apply(response), Futures.immediateFuture((Runnable)null)));
        }

        @Override
        public final void onFailure(Throwable t) {
          future.setException(t);
        }
      }, MoreExecutors.directExecutor());
    } else {
      // Handed to the caller inside Result. Each branch below completes it, with null whenever
      // there is nothing to update.
      SettableFuture<Runnable> ignored = SettableFuture.create();
      try {
        cultural.mobile.GetExhibitListResponse response = 
        new cultural.mobile.GetExhibitListResponse();
        // A parse failure here jumps to the catch at the end and fails the caller's future,
        // leaving this update future unset.
        response.mergeFrom(data);
        result = new ExhibitListDataProvider.Result(new ExhibitListData.Builder().setResponse(response).setOffline(true).build(), ignored);
        // Neither flag set means no check. updateIfReadFromDB alone means a check only if none was
        // requested yet. forceUpdate means a check every time. Example: updateIfReadFromDB true,
        // forceUpdate false, flag already true gives a null update.
        if (!updateIfReadFromDB && !forceUpdate) {
          ignored.set(null);
        } else {
          if (provider.networkExhibitListAlreadyRequested && !forceUpdate) {
            ignored.set(null);
          } else {
            // Without forceUpdate, each listed exhibit's bundle is looked up by id, hash and the
            // current default locale to recover interrupted downloads.
            if (!forceUpdate) {
              ExhibitListData exhibitList = result.exhibitList;
              for (ExhibitListItemData exhibit : exhibitList.items) {
                BundleKey key = new BundleKey(exhibit.exhibitId, exhibit.exhibitHash);
                BundleDownloader bundleDownloader = provider.bundleDownloader;
                String currentLocale = Locale.getDefault().toString();
                SharedExtraPreconditions.checkProviderThread();
                Store.DownloadInfo downloadInfo = bundleDownloader.getDownloadInfo(key, currentLocale);
                if (downloadInfo != null) {
                  Store.DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
                  String valueOf = String.valueOf(key);
                  String valueOf2 = String.valueOf(downloadStatus);
                  switch(downloadStatus) {
                    case IN_PROGRESS: {
                      StringBuilder sb = new StringBuilder((valueOf.length() + 55) + valueOf2.length());
                      sb.append("maybeResumeDownload bundle key: ").append(valueOf).append(" with download status: ").append(valueOf2);
                      // Resumes the download manager's request by its stored id.
                      bundleDownloader.downloadManager.resumeDownload(downloadInfo.downloadRequestId);
                      break;
                    }
                    case EXPANDING: {
                      // A finished download that is still on disk can be expanded again
                      if (!Strings.isNullOrEmpty(downloadInfo.downloadedFileName)
                          && new File(downloadInfo.downloadedFileName).exists()) {
                        // The downloaded file still exists, so the download future is re-armed
                        // from it to expand again.
                        bundleDownloader.maybeCreateFutures(downloadInfo).setDownloadFuture(downloadInfo);
                        break;
                      }
                      // Otherwise the expansion is marked failed, and that bundle's future fails
                      // with a DownloadException naming the file.
                      bundleDownloader.onExpandFailed(downloadInfo);
                      String valueOf3 = String.valueOf(downloadInfo.downloadedFileName);
                      bundleDownloader.maybeCreateFutures(downloadInfo).setException(new BundleDownloader.DownloadException(valueOf3.length() != 0 ? "Can't expand ".concat(valueOf3) : new String("Can't expand ")));
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                }
              }
            }
            // Requests the same sourceEntry from the network. The callback runs on
            // providerExecutor.
            Futures.addCallback(provider.networkSourcer.get(sourceEntry), new FutureCallback<byte[]>() {
                @Override
                public final void onSuccess(byte[] networkBytes) {
                  SharedExtraPreconditions.checkProviderThread();
                  // With no network bytes the cached list simply stays, and the update is null.
                  if (networkBytes == null) {
                    Log.e("ci.ExhibitListProvider", "Empty network response, exhibit status cannot be checked");
                    ignored.set(null);
                    return;
                  }
                  cultural.mobile.MobileResponse.ResponseBody responseBody = 
                  new cultural.mobile.MobileResponse.ResponseBody();
                  try {
                    responseBody.mergeFrom(networkBytes);
                    if (responseBody.hasGetExhibitList) {
                      cultural.mobile.GetExhibitListResponse response = responseBody.getExhibitList_;
                      // Maps exhibit id to the hash computed by PropertyUtil.getExhibitHash. For
                      // duplicate ids the last entry wins.
                      Map<String, String> networkHashes = new HashMap<>();
                      for (cultural.mobile.ExhibitWithResource exhibitWithResource : response.exhibitWithResources_) {
                        networkHashes.put(exhibitWithResource.exhibit_.id_, PropertyUtil.getExhibitHash(exhibitWithResource.exhibit_));
                      }
                      // A cached exhibit missing from the network gets a null new hash. One with a
                      // different network hash gets that hash.
                      Map<String, String> cachedHashes = provider.dbSourcer.getCachedExhibits();
                      Map<String, ExhibitListDataProvider.InvalidExhibit> invalidExhibits = new HashMap();
                      for (Map.Entry<String, String> cached : cachedHashes.entrySet()) {
                        String exhibitId = cached.getKey();
                        String cachedHash = cached.getValue();
                        String networkHash = networkHashes.get(exhibitId);
                        if ((networkHash == null) || (!networkHash.equals(cachedHash))) {
                          invalidExhibits.put(exhibitId, new ExhibitListDataProvider.InvalidExhibit(exhibitId, cachedHash, networkHash));
                          new StringBuilder(String.valueOf(exhibitId).length() + 36 + String.valueOf(cachedHash).length() + String.valueOf(networkHash).length()).append("Exhibit updated: ").append(exhibitId).append(" old hash=").append(cachedHash).append("new hash=").append(networkHash);
                        }
                      }
                      // The same comparison runs for the list items. A list entry overwrites a
                      // database entry for the same id. Example: database hash a1, list hash a2
                      // and network hash a3 record (id, a2, a3).
                      Map<String, String> listHashes = new HashMap<>();
                      for (ExhibitListItemData item : result.exhibitList.items) {
                        String exhibitId = item.exhibitId;
                        String listHash = item.exhibitHash;
                        String networkHash = networkHashes.get(exhibitId);
                        if ((networkHash == null) || (!networkHash.equals(listHash))) {
                          invalidExhibits.put(exhibitId, new ExhibitListDataProvider.InvalidExhibit(exhibitId, listHash, networkHash));
                          new StringBuilder(String.valueOf(exhibitId).length() + 36 + String.valueOf(listHash).length() + String.valueOf(networkHash).length()).append("Exhibit updated: ").append(exhibitId).append(" old hash=").append(listHash).append("new hash=").append(networkHash);
                        }
                        listHashes.put(exhibitId, listHash);
                      }
                      // Looks for network ids absent from the cached list and stops at the first
                      // one, since one addition is enough to require an update.
                      boolean newExhibitsAdded = false;
                      for (String exhibitId : networkHashes.keySet()) {
                        if (listHashes.get(exhibitId) == null) {
                          String valueOf = String.valueOf(exhibitId);
                          if (valueOf.length() != 0) {
                            "Exhibit added: ".concat(valueOf);
                          } else {
                            new String("Exhibit added: ");
                          }
                          newExhibitsAdded = true;
                          break;
                        }
                      }
                      // Nothing changed or added, so the caller gets a null update and no work is
                      // scheduled.
                      if (invalidExhibits.isEmpty() && !newExhibitsAdded) {
                        ignored.set(null);
                      } else {
                        ignored.set(new Runnable() {
                          // Makes repeated run calls schedule the update only once.
                          private boolean done;

                          @Override
                          public final void run() {
                            if (!done) {
                              done = true;
                              provider.providerExecutor.execute(new Runnable() {
                                @Override
                                public final void run() {
                                  // The network response is stripped of cover images, then saved
                                  // over the cached list entry derived from sourceEntry.
                                  provider.removeAndStoreExhibitCoverImage(response.exhibitWithResources_);
                                  provider.dbSourcer.put(ExhibitListDataProvider.GET_EXHIBIT_LIST_RESPONSE_STORE_FUNCTION.toSourceEntry(sourceEntry, response));
                                  for (String exhibitId : invalidExhibits.keySet()) {
                                    ExhibitListDataProvider.InvalidExhibit invalidExhibit = invalidExhibits.get(exhibitId);
                                    // Keyed by the old hash, which is the bundle being replaced.
                                    BundleKey bundleKey = new BundleKey(invalidExhibit.exhibitId, invalidExhibit.exhibitHash);
                                    // Exhibits still online get obsoleteDownload with their new
                                    // hash, while removed ones have their download deleted; both
                                    // use the current default locale. In either case, entries for
                                    // that exhibit id are then purged.
                                    if (invalidExhibit.newExhibitHash != null) {
                                      provider.bundleDownloader.obsoleteDownload(bundleKey, Locale.getDefault().toString(), invalidExhibit.newExhibitHash);
                                    } else {
                                      provider.bundleDownloader.deleteDownload(bundleKey, Locale.getDefault().toString());
                                    }
                                    provider.dbSourcer.purgeExhibitHashMismatch(new SourceEntry(exhibitId, "", "", null, SourceEntry.Type.DATA, null, null));
                                  }
                                }
                              });
                            }
                          }
                        });
                      }
                    } else {
                      ignored.set(null);
                    }
                  } catch (InvalidProtocolBufferMicroException e) {
                    Log.e("ci.ExhibitListProvider", "Invalid exhibit list response, exhibit status cannot be checked");
                    ignored.set(null);
                  }
                }

                @Override
                public final void onFailure(Throwable t) {
                  Log.e("ci.ExhibitListProvider", "Network error, exhibit status cannot be checked");
                  ignored.set(null);
                }
              }, provider.providerExecutor);
            // Set right after the request is issued, not when it answers. A later callback without
            // forceUpdate therefore skips both the resume pass and the network request.
            provider.networkExhibitListAlreadyRequested = true;
          }
        }
        // The caller gets the offline list immediately, before any network comparison finishes.
        future.set(result);
      } catch (InvalidProtocolBufferMicroException pe) {
        future.setException(pe);
      }
    }
  }
}
