/*
 * Binds an in-process Android background service and routes UI requests for exhibits, images,
 * tiles, download progress and audio into it. Each public request method wraps its work in a
 * Callable and passes it to makeCall. makeCall runs the work on the provider or audio executor it
 * is given. While no service is connected, makeCall queues the work in pendingRequests and returns
 * a SettableFuture that is later chained to the real result. bind starts and binds the service.
 * The connect callback hops to the main thread, where setBackgroundService installs the service
 * and replays the queue, and unbind resets service and connection so later calls queue again.
 */
package com.google.android.apps.cultural.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.activity.RecognitionActivity;
import com.google.android.apps.cultural.activity.RecognizedAssetActivity;
import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.ResourceKey;
import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.provider.ExhibitDataProvider;
import com.google.android.apps.cultural.content.provider.ExhibitDataBuildFunction;
import com.google.android.apps.cultural.content.provider.ExhibitListDataProvider;
import com.google.android.apps.cultural.content.provider.LocalExhibitListCallback;
import com.google.android.apps.cultural.content.provider.NoExhibitUpdateFunction;
import com.google.android.apps.cultural.content.provider.ImageProvider;
import com.google.android.apps.cultural.content.provider.ImagePyramidProvider;
import com.google.android.apps.cultural.content.provider.MicroscopeTileProvider;
import com.google.android.apps.cultural.content.provider.MicroscopeTokenProvider;
import com.google.android.apps.cultural.content.provider.MobileVisionAssetProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceRequests;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.network.NetworkController;
import com.google.android.apps.cultural.streetview.PanoResourceHelper;
import com.google.android.apps.cultural.ui.audio.MediaPlayerNotificationManager;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateMachine;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.util.Connectivity;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.cultural.util.SilentFeedbackHelper;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Responsible for binding to Android Service and managing various calls into the Background Service.
 */
public final class BackgroundServiceProxy {

  /**
   * Defers method call until connected. Once the connection is done, all pending requests will be
   * executed.
   */
  private final class BackgroundServiceConnection implements ServiceConnection {

    BackgroundServiceConnection() {}

    /**
     * The binder is cast straight to BackgroundService.BackgroundBinder, which holds because the
     * service lives in the same process. The connection object is captured so setBackgroundService
     * can tell whether this callback belongs to the connection that is current now.
     */
    @Override
    public void onServiceConnected(ComponentName className, final IBinder binder) {
      final BackgroundServiceConnection serviceConnection = this;
      // Posting to the main thread puts the write of service and the replay of pendingRequests on
      // the thread that setBackgroundService checks for.
      mainThreadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          BackgroundServiceProxy.this.setBackgroundService(
              ((BackgroundService.BackgroundBinder) binder).getService(), serviceConnection);
        }
      });
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      // Only logs; the proxy keeps its service reference and connection, so later calls are still
      // submitted to the old service object.
      Log.e("ci.BackgroundServiceConnection", "#onServiceDisconnected. This should not happen "
          + "since it is inprocess.");
    }
  }

  /**
   * Created in bind and set to null in clearBackgroundService; makeCall passes it to the feedback
   * callback and uses it when submitting a call throws.
   */
  SilentFeedbackHelper feedbackUtil;
  /**
   * Non-null from bind until unbind; setBackgroundService compares it by identity to drop
   * callbacks from an earlier connection.
   */
  BackgroundServiceConnection connection;
  /**
   * Null until the connect callback has been handled and again after unbind; makeCall queues
   * instead of submitting whenever this is null.
   */
  BackgroundService service;
  /**
   * Plain unsynchronized list of queued calls. setBackgroundService replays it in insertion order
   * and then clears it, and clearBackgroundService clears it when a service was set.
   */
  final List<Runnable> pendingRequests = new ArrayList<>();
  /**
   * Used only to move the connect callback onto the main thread.
   */
  final Executor mainThreadExecutor;
  /**
   * Runs content, network and cache work; callables that call checkProviderThread depend on being
   * submitted here.
   */
  public final ListeningExecutorService providerExecutor;
  /**
   * Runs media player work; callables that call checkAudioThread depend on being submitted here.
   */
  public final ListeningExecutorService audioExecutor;
  /**
   * Handed to the SilentFeedbackHelper that bind creates.
   */
  private final AndroidPreferences androidPreferences;

  /**
   * Executors are final, so which executor each request type uses is fixed for the lifetime of the
   * proxy.
   */
  private BackgroundServiceProxy(Executor mainThreadExecutor,
      ListeningExecutorService providerExecutor,
      ListeningExecutorService audioExecutor,
      ListeningExecutorService bleExecutor,
      ListeningScheduledExecutorService networkSchedulerExecutor,
      AndroidPreferences androidPreferences) {
    this.mainThreadExecutor = mainThreadExecutor;
    this.providerExecutor = providerExecutor;
    this.audioExecutor = audioExecutor;
    this.androidPreferences = androidPreferences;
  }

  /**
   * The provider executor is wrapped with listeningDecorator so makeCall can submit to it.
   * checkedBleExecutor runs while the arguments are evaluated, so its main-thread and null checks
   * fail before any proxy is built.
   */
  public BackgroundServiceProxy(CulturalApplication application) {
    this(application.mainExecutor,
        MoreExecutors.listeningDecorator(application.getProviderExecutor()),
        application.getAudioExecutor(), checkedBleExecutor(application),
        application.networkExecutor, application.getAndroidPreferences());
  }

  /** Verifies the main thread and the BLE executor before the proxy is constructed. */
  private static ListeningExecutorService checkedBleExecutor(CulturalApplication application) {
    ExtraPreconditions.checkMainThread();
    // Throws NullPointerException if the application's BLE executor is not set.
    return Preconditions.checkNotNull(application.bleExecutor);
  }

  /**
   * Starts the background service and binds to it.
   */
  public void bind(Context context) {
    // The cast throws ClassCastException if the application object is not a CulturalApplication.
    // The feedback helper receives the application context rather than the caller's context.
    Context appContext = ((CulturalApplication) context.getApplicationContext()).getApplicationContext();
    ExtraPreconditions.checkMainThread();
    // Calling bind twice without unbind throws IllegalStateException, so there is at most one live
    // connection.
    Preconditions.checkState(connection == null, "Connection already set");
    connection = new BackgroundServiceConnection();
    feedbackUtil = new SilentFeedbackHelper(appContext, androidPreferences);

    Intent intent = new Intent(context, BackgroundService.class);
    // Starting the service as well as binding keeps it running under Android's started-service
    // rules, independent of the binding alone.
    context.startService(intent);

    // BIND_AUTO_CREATE creates the service if needed, and BIND_ADJUST_WITH_ACTIVITY lets the
    // system tie its importance to the client activity. The service arrives later through the
    // connection, so calls made until then are queued.
    context.bindService(new Intent(context, BackgroundService.class), connection,
        Context.BIND_AUTO_CREATE
        | Context.BIND_ADJUST_WITH_ACTIVITY);
  }

  /**
   * Unbind and unset the service connection.
   */
  public void unbind(Context context) {
    ExtraPreconditions.checkMainThread();
    // Calling unbind without a prior bind throws IllegalStateException.
    Preconditions.checkState(connection != null, "Connection not set");
    clearBackgroundService(context, connection);
  }

  /**
   * The user's own exhibit and a public exhibit differ in three ways: resource name, the request
   * body setter (getMyExhibit versus getExhibit) and the data function passed to getData. The
   * cache key includes the default locale string, for example "en_US".
   */
  public ListenableFuture<ExhibitData> getExhibit(final String exhibitId,
                                                  final String exhibitHash,
                                                  final boolean myExhibit) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(this.providerExecutor, new Callable<ListenableFuture<ExhibitData>>() {
      @Override
      public ListenableFuture<ExhibitData> call() throws Exception {
        // Runs on providerExecutor; makeCall only submits this callable once service is non-null.
        BackgroundService backgroundService = proxy.service;
        ExhibitDataProvider exhibitDataProvider = backgroundService.exhibitDataProvider;
        String locale = Locale.getDefault().toString();
        // Anything thrown inside the callable, such as a NullPointerException here for a null id
        // or hash, surfaces as a failed returned future rather than as an exception to the caller.
        Preconditions.checkNotNull(exhibitId);
        Preconditions.checkNotNull(exhibitHash);
        Preconditions.checkNotNull(locale);
        SourceEntry sourceEntry;
        if (myExhibit) {
          String resourceName = ResourceNameBuilder.getMyExhibitWithResourcesName();
          Preconditions.checkNotNull(exhibitId, "exhibitId cannot be null");
          cultural.mobile.GetExhibitRequest request = new cultural.mobile.GetExhibitRequest();
          request.setExhibitId(exhibitId);
          cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
          body.setGetMyExhibit(request);
          sourceEntry = new SourceEntry(exhibitId, exhibitHash, locale, resourceName,
              SourceEntry.Type.NETWORK_REQUEST, body.toByteArray());
        } else {
          String resourceName = ResourceNameBuilder.getExhibitWithResourcesName();
          Preconditions.checkNotNull(exhibitId, "exhibitId cannot be null");
          cultural.mobile.GetExhibitRequest request = new cultural.mobile.GetExhibitRequest();
          request.setExhibitId(exhibitId);
          cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
          body.setGetExhibit(request);
          sourceEntry = new SourceEntry(exhibitId, exhibitHash, locale, resourceName,
              SourceEntry.Type.NETWORK_REQUEST, body.toByteArray());
        }
        // Runs before getData, so any cache change it makes for this entry's exhibit and hash is
        // in place before the lookup.
        exhibitDataProvider.dbSourcer.purgeExhibitHashMismatch(sourceEntry);
        CulturalEasyTracker.getInstance().logEvent(51, exhibitId);
        // getData is given both the store function and the data function. ExhibitDataBuildFunction
        // then turns the result into ExhibitData on the provider's own executor.
        return Futures.transform(exhibitDataProvider.resourceProvider.getData(sourceEntry,
            ExhibitDataProvider.STORE_FUNCTION,
            myExhibit ? ExhibitDataProvider.MY_EXHIBIT_DATA_FUNCTION : ExhibitDataProvider.EXHIBIT_DATA_FUNCTION),
            new ExhibitDataBuildFunction(exhibitDataProvider, exhibitId, myExhibit),
            exhibitDataProvider.providerExecutor);
      }
    });
  }

  /**
   * A null token means the first page is requested, and only that case runs the cache expiry pass.
   * Later pages skip it and go straight to the list lookup.
   */
  public ListenableFuture<ExhibitListDataProvider.Result> getExhibitList(
      final byte[] token, final boolean forceUpdate) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(this.providerExecutor, new Callable<ListenableFuture<ExhibitListDataProvider.Result>>() {
      @Override
      public ListenableFuture<ExhibitListDataProvider.Result> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        String locale = Locale.getDefault().toString();
        Preconditions.checkNotNull(locale);
        ExhibitListDataProvider exhibitListDataProvider = backgroundService.exhibitListDataProvider;
        Preconditions.checkNotNull(locale);
        // Holds because this callable is submitted to providerExecutor.
        SharedExtraPreconditions.checkProviderThread();
        if (token == null) {
          // Snapshots the cached exhibit map before purging so the exhibits the purge removed can
          // be found by comparing it with the map afterwards.
          Map<String, String> oldExhibits = exhibitListDataProvider.dbSourcer.getCachedExhibits();
          exhibitListDataProvider.dbSourcer.purgeOldExhibits(
              exhibitListDataProvider.preferences.getExhibitExpirationTimeInHours(),
              TimeUnit.HOURS);
          exhibitListDataProvider.dbSourcer.purgeOldExhibitCovers(
              exhibitListDataProvider.preferences.getExhibitExpirationTimeInHours(),
              TimeUnit.HOURS);
          Map<String, String> newExhibits = exhibitListDataProvider.dbSourcer.getCachedExhibits();
          // Example: cache {a→h1, b→h2} before and {a→h1} after. Only b is missing, so its
          // download for BundleKey(b, h2) in the current locale is marked obsolete and a keeps its
          // bundle.
          for (Map.Entry<String, String> oldExhibit : oldExhibits.entrySet()) {
            if (newExhibits.get(oldExhibit.getKey()) == null) {
              String exhibitHash = oldExhibit.getValue();
              BundleKey key = new BundleKey(oldExhibit.getKey(), exhibitHash);
              exhibitListDataProvider.bundleDownloader.obsoleteDownload(key,
                  Locale.getDefault().toString(), exhibitHash);
            }
          }
        }
        // Returned at once but completed by LocalExhibitListCallback, so the outer future resolves
        // only when that callback sets it.
        SettableFuture<ExhibitListDataProvider.Result> result = SettableFuture.create();
        Integer lengthOfListRequest = exhibitListDataProvider.preferences.getIntFromPlatform(
            "exhibit-list-request-size");
        // Uses the list resource name as both id and name with empty hash and locale. The request
        // carries the token, the platform page size and an empty integer set.
        SourceEntry sourceEntry = new SourceEntry(ResourceNameBuilder.getExhibitListName(), "", "",
            ResourceNameBuilder.getExhibitListName(), SourceEntry.Type.NETWORK_REQUEST,
            MobileServiceRequests.forGetExhibitList(null, token, lengthOfListRequest,
                ImmutableSet.<Integer>of()).toByteArray());
        // The local database is read first; the callback receives the result future and the
        // caller's forceUpdate flag and decides what happens next.
        Futures.addCallback(exhibitListDataProvider.dbSourcer.get(sourceEntry),
            new LocalExhibitListCallback(exhibitListDataProvider, sourceEntry, result, true, forceUpdate),
            exhibitListDataProvider.providerExecutor);
        return result;
      }
    });
  }

  /**
   * Unlike getExhibitList, this path never reads the local database. It offers the request
   * straight to the network queue and passes the response through the conversion chain.
   */
  public ListenableFuture<ExhibitListDataProvider.Result> getMyExhibits(final byte[] token) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<ExhibitListDataProvider.Result>>() {
      @Override
      public ListenableFuture<ExhibitListDataProvider.Result> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        String locale = Locale.getDefault().toString();
        Preconditions.checkNotNull(locale);
        ExhibitListDataProvider exhibitListDataProvider = backgroundService.exhibitListDataProvider;
        Integer lengthOfListRequest = exhibitListDataProvider.preferences.getIntFromPlatform(
            "exhibit-list-request-size");
        cultural.mobile.GetExhibitListRequest request = new cultural.mobile.GetExhibitListRequest();
        // The page length is set only when the platform value exists and is zero or more; for
        // example null or -1 leaves it unset in the request.
        if (lengthOfListRequest != null && lengthOfListRequest.intValue() >= 0) {
          request.setLength(lengthOfListRequest);
        }
        if (token != null) {
          // The token bytes are copied into a ByteStringMicro; a null token leaves the field
          // unset.
          request.setToken(ByteStringMicro.copyFrom(token));
        }
        cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
        body.setGetMyExhibitList(request);
        // Keyed by the my-exhibits name and the current locale with an empty hash.
        SourceEntry sourceEntry = new SourceEntry(ResourceNameBuilder.getMyExhibitsName(), "", locale,
            ResourceNameBuilder.getMyExhibitsName(), SourceEntry.Type.NETWORK_REQUEST,
            body.toByteArray());
        // Functions.compose(f, g) applies g first. The response therefore goes through
        // storeExhibitCoverImageFunction, then GET_EXHIBIT_LIST_DATA_FUNCTION, then
        // NoExhibitUpdateFunction.
        Function function = Functions.compose(new NoExhibitUpdateFunction(exhibitListDataProvider),
            Functions.compose(ExhibitListDataProvider.GET_EXHIBIT_LIST_DATA_FUNCTION,
                exhibitListDataProvider.storeExhibitCoverImageFunction));
        NetworkSourcer networkSourcer = exhibitListDataProvider.networkSourcer;
        ResourceProvider.ProtoFunction<cultural.mobile.GetExhibitListResponse> responseFunction =
            ExhibitListDataProvider.GET_MY_EXHIBIT_LIST_FUNCTION;
        // The network queue priority comes from the source entry itself, via
        // getPriorityForSourceEntry.
        NetworkRequestQueue.NetworkResponseFuture networkResponse = networkSourcer.queue.offer(sourceEntry,
            networkSourcer.providerExecutor, networkSourcer.getPriorityForSourceEntry(sourceEntry));
        SettableFuture response = SettableFuture.create();
        // ExtractResponseCallback completes response using GET_MY_EXHIBIT_LIST_FUNCTION. The
        // direct executor runs it on whichever thread completes the network future.
        Futures.addCallback(networkResponse,
            new NetworkSourcer.ExtractResponseCallback(networkSourcer, sourceEntry, response, responseFunction),
            MoreExecutors.directExecutor());
        // The conversion chain runs on the thread that completes response, since the direct
        // executor is used again.
        return Futures.transform(response, function, MoreExecutors.directExecutor());
      }
    });
  }

  /**
   * Reads the cover only from the local database, never from the network. The entry is a DATA
   * lookup by cover image name with empty id, hash and locale and no request body.
   */
  public ListenableFuture<Bitmap> getExhibitCoverBitmap(final CulturalBitmapFactory factory,
                                                       final String exhibitId) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<Bitmap>>() {
      @Override
      public ListenableFuture<Bitmap> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        ImageProvider imageProvider = backgroundService.imageProvider;
        SourceEntry sourceEntry = new SourceEntry("", "", "",
            ResourceNameBuilder.getExhibitCoverImageName(exhibitId), SourceEntry.Type.DATA, null);
        // Null bounds are passed, and the bytes are decoded on the service's UI background
        // executor.
        return factory.createAsyncBitmap(imageProvider.dbSourcer.get(sourceEntry), null,
            backgroundService.uiBackgroundExecutor);
      }
    });
  }

  /**
   * The Street View data is fetched first. It is then built into a PanoramaImage on a listening
   * wrapper of the service's provider executor, through a NullLoggingAsyncFunction wrapper tagged
   * with a fixed label.
   */
  public ListenableFuture<PanoramaImage> getPanorama(final String exhibitId,
                                                     final String exhibitHash,
                                                     final StreetViewLocationData streetViewLocationData) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<PanoramaImage>>() {
      @Override
      public ListenableFuture<PanoramaImage> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        ListenableFuture streetView = backgroundService.streetViewImagerySource.getStreetView(
            exhibitId, exhibitHash, streetViewLocationData);
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(backgroundService.providerExecutor);
        return Futures.transformAsync(streetView,
            new NullLoggingAsyncFunction(new PanoResourceHelper.BuildPanoramaFunction(streetViewLocationData, null),
                "PanoResourceHelperAsyncFunction"), executor);
      }
    });
  }

  /**
   * A non-null viewport becomes decode bounds; for example a 1080×1920 point gives Rect(0, 0,
   * 1080, 1920). A null viewport passes null bounds.
   */
  public ListenableFuture<Bitmap> getAssetStaticPano(final CulturalBitmapFactory factory,
                                                     final PanoAssetData panoAssetData,
                                                     final Point viewportSize) {
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<Bitmap>>() {
      @Override
      public ListenableFuture<Bitmap> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        return factory.createAsyncBitmap(backgroundService.streetViewImagerySource.getStaticStreetView(panoAssetData),
            viewportSize != null ? new Rect(0, 0, viewportSize.x, viewportSize.y) : null,
            backgroundService.uiBackgroundExecutor);
      }
    });
  }

  /**
   * Has no main-thread check, unlike most other request methods, and otherwise goes through
   * makeCall the same way.
   */
  public ListenableFuture<cultural.mobile.TileInfo> getImagePyramid(final MicroscopeZoomAssetData imageAsset) {
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<cultural.mobile.TileInfo>>() {
      @Override
      public ListenableFuture<cultural.mobile.TileInfo> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        ImagePyramidProvider imagePyramidProvider = backgroundService.pyramidProvider;
        Preconditions.checkNotNull(imageAsset);
        ResourceKey resourceKey = imageAsset.resourceKey;
        String exhibitId = resourceKey.exhibitId;
        String exhibitHash = resourceKey.exhibitHash;
        String imageUrl = imageAsset.assetUrl;
        // An empty or null exhibit id, hash or image URL throws IllegalArgumentException, which
        // fails the returned future.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitHash));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(imageUrl));
        String imagePyramidName = ResourceNameBuilder.getImagePyramidName(imageUrl);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(exhibitHash));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(imageUrl));
        // Starts from the base resource request for this exhibit and hash, then sets the pyramid's
        // image URL on it.
        cultural.mobile.GetResourceRequest request =
            MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash);
        cultural.mobile.GetResourceRequest.MicroscopeImagePyramid pyramid =
            new cultural.mobile.GetResourceRequest.MicroscopeImagePyramid();
        pyramid.setImageUrl(imageUrl);
        request.setMicroscopeImagePyramid(pyramid);
        cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
        body.setGetResource(request);
        // The entry is keyed by the pyramid name built from the image URL, with type DATA and no
        // locale.
        SourceEntry sourceEntry = new SourceEntry(exhibitId, exhibitHash, "", imagePyramidName,
            SourceEntry.Type.DATA, body.toByteArray());
        // Resolves to the decoded TileInfo; the store and data functions come from
        // ImagePyramidProvider.
        return imagePyramidProvider.resourceProvider.getData(sourceEntry,
            ImagePyramidProvider.STORE_FUNCTION, ImagePyramidProvider.DATA_FUNCTION);
      }
    });
  }

  /**
   * Only a secured asset with downloads enabled needs a token. The tile is always read from the
   * database first, and FetchMissingTileFunction receives the download flag and optional token
   * future for tiles not found there.
   */
  public ListenableFuture<Bitmap> getMicroscopeTile(final CulturalBitmapFactory factory,
                                                    final MicroscopeZoomAssetData imageAsset,
                                                    final int x,
                                                    final int y,
                                                    final int z,
                                                    final boolean enableTileDownload) {
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<Bitmap>>() {
      @Override
      public ListenableFuture<Bitmap> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        // The non-short-circuit & means connectivity is checked even when the caller disabled
        // downloads. The flag is true only when both are true; for example enableTileDownload true
        // while offline gives false.
        boolean downloadEnabled = enableTileDownload & Connectivity.isConnected(backgroundService.getBaseContext());
        ListenableFuture tokenFuture;
        if (downloadEnabled && imageAsset.isSecured) {
          ResourceKey resourceKey = imageAsset.resourceKey;
          String exhibitId = resourceKey.exhibitId;
          String exhibitHash = resourceKey.exhibitHash;
          String assetId = resourceKey.getAssetId();
          MicroscopeTokenProvider microscopeTokenProvider = backgroundService.tokenProvider;
          cultural.mobile.MobileRequest.RequestBody body = new cultural.mobile.MobileRequest.RequestBody();
          body.setGetMicroscopeToken(new cultural.mobile.GetMicroscopeTokenRequest().setAssetId(assetId));
          // The token entry carries UI priority and is keyed by the token name for this asset.
          SourceEntry sourceEntry = new SourceEntry(exhibitId, exhibitHash, "",
              ResourceNameBuilder.getImageTokenName(assetId), SourceEntry.Type.DATA,
              body.toByteArray(),
              Prioritized.Priority.UI);
          // A cached future is reused, whether it is still running or already done, so tiles of
          // the same secured asset share one token request.
          tokenFuture = microscopeTokenProvider.tokenCache.getIfPresent(sourceEntry);
          if (tokenFuture == null) {
            tokenFuture = Futures.transformAsync(microscopeTokenProvider.networkSourcer.get(sourceEntry),
                new NullLoggingAsyncFunction(new MicroscopeTokenProvider.TokenResponseFunction(microscopeTokenProvider),
                    "MicroscopeTokenProviderGetDataAsyncFunction"),
                microscopeTokenProvider.providerExecutor);
            // The future is cached before it completes, which is what lets concurrent tile
            // requests find and reuse it.
            microscopeTokenProvider.tokenCache.put(sourceEntry, tokenFuture);
          }
        } else {
          tokenFuture = null;
        }
        MicroscopeTileProvider microscopeTileProvider = backgroundService.tileProvider;
        ResourceKey tileResourceKey = imageAsset.resourceKey;
        String tileExhibitId = tileResourceKey.exhibitId;
        String tileExhibitHash = tileResourceKey.exhibitHash;
        String tileAssetId = tileResourceKey.getAssetId();
        String imageUrl = imageAsset.assetUrl;
        // Always null for unsecured assets. For secured assets it is null when downloads are off,
        // since no token was requested.
        ListenableFuture securedTokenFuture = imageAsset.isSecured ? tokenFuture : null;
        SourceEntry tileEntry = new SourceEntry(tileExhibitId, tileExhibitHash, "",
            ResourceNameBuilder.getImageTileName(tileAssetId, x, y, z), SourceEntry.Type.DATA, null);
        // Decoding runs on the UI background executor with null bounds, after the database read
        // and any fetch of a missing tile.
        return factory.createAsyncBitmap(Futures.transformAsync(microscopeTileProvider.dbSourcer.get(tileEntry),
            new NullLoggingAsyncFunction(new MicroscopeTileProvider.FetchMissingTileFunction(microscopeTileProvider, downloadEnabled,
                tileExhibitId, tileExhibitHash, tileAssetId, imageUrl, x, y, z, securedTokenFuture),
                "getTileFromDbSourcerAsyncFunction"),
            microscopeTileProvider.providerExecutor),
            null, backgroundService.uiBackgroundExecutor);
      }
    });
  }

  /** Resetting account authentication state */
  public void resetAccountAuthenticationState() {
    // The returned future is not kept, so the caller cannot observe when the reset runs, including
    // when it is queued before the service connects.
    ExtraPreconditions.checkMainThread();
    final BackgroundServiceProxy proxy = this;
    makeCall(providerExecutor, new Callable<ListenableFuture<Object>>() {
      @Override
      public ListenableFuture<Object> call() throws Exception {
        NetworkController networkController = proxy.service.networkController;
        String stateName = String.valueOf(networkController.state);
        new StringBuilder(String.valueOf(stateName).length() + 29).append("#exitAuthFailState in state: ")
            .append(stateName);
        // Only the USER_AUTH_FAIL state is left, with a change to IDLE scheduled after zero delay;
        // every other state is left as it is.
        if (networkController.state == NetworkController.NetworkState.USER_AUTH_FAIL) {
          networkController.scheduleChangeStateTo(NetworkController.NetworkState.IDLE, 0L);
        }
        return Futures.immediateFuture(null);
      }
    });
  }

  /** Selects the given audio in the {@link MediaPlayerStateMachine}. */
  public ListenableFuture<MediaPlayerState> selectAudio(final CellAudioData audioId) {
    // The transition runs synchronously on the audio executor. The new state is wrapped in an
    // immediate future, so the result is ready when the callable returns.
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MediaPlayerStateMachine mediaPlayerStateMachine = backgroundService.mediaPlayerStateMachine;
        // Holds because this callable is submitted to audioExecutor.
        SharedExtraPreconditions.checkAudioThread();
        MediaPlayerStateMachine.logAudio(63, audioId);
        return Futures.immediateFuture(mediaPlayerStateMachine.transition(
            MediaPlayerStateMachine.Trigger.AUDIO_SELECTION,
            new MediaPlayerStateMachine.TransitionData(mediaPlayerStateMachine, audioId)));
      }
    });
  }

  /** Gets the current state of the {@link MediaPlayerStateMachine} and sets default audio. */
  public ListenableFuture<MediaPlayerState> selectDefaultAudio(final CellAudioData audioId) {
    // Sends SET_DEFAULT_AUDIO together with transition data carrying the audio. clearDefaultAudio
    // sends the same trigger without data.
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MediaPlayerStateMachine mediaPlayerStateMachine = backgroundService.mediaPlayerStateMachine;
        SharedExtraPreconditions.checkAudioThread();
        return Futures.immediateFuture(mediaPlayerStateMachine.transition(
            MediaPlayerStateMachine.Trigger.SET_DEFAULT_AUDIO,
            new MediaPlayerStateMachine.TransitionData(mediaPlayerStateMachine, audioId)));
      }
    });
  }

  /**
   * Clears the default audio of the {@link MediaPlayerStateMachine}.
   */
  public ListenableFuture<MediaPlayerState> clearDefaultAudio() {
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        // Sends SET_DEFAULT_AUDIO without transition data, the only difference from
        // selectDefaultAudio.
        MediaPlayerStateMachine mediaPlayerStateMachine = proxy.service.mediaPlayerStateMachine;
        SharedExtraPreconditions.checkAudioThread();
        return Futures.immediateFuture(mediaPlayerStateMachine.transition(
            MediaPlayerStateMachine.Trigger.SET_DEFAULT_AUDIO));
      }
    });
  }

  /**
   * Starts playing the default audio of the current {@link MediaPlayerStateMachine} state.
   */
  public ListenableFuture<MediaPlayerState> playAudio() {
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        MediaPlayerStateMachine mediaPlayerStateMachine = proxy.service.mediaPlayerStateMachine;
        SharedExtraPreconditions.checkAudioThread();
        // The default audio is read when the callable runs, not when playAudio is called. A call
        // queued before the service connects uses whatever default is set at that later moment.
        MediaPlayerStateMachine.logAudio(65, mediaPlayerStateMachine.state.defaultAudioId);
        return Futures.immediateFuture(mediaPlayerStateMachine.transition(MediaPlayerStateMachine.Trigger.START,
            new MediaPlayerStateMachine.TransitionData(mediaPlayerStateMachine,
                mediaPlayerStateMachine.state.defaultAudioId)));
      }
    });
  }

  public ListenableFuture<MediaPlayerState> pauseAudio() {
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        // Delegates to receivePause and returns the state it produces; runs on the audio executor
        // like the other audio calls.
        return Futures.immediateFuture(proxy.service.mediaPlayerStateMachine.receivePause());
      }
    });
  }

  public ListenableFuture<MediaPlayerState> stopAudio() {
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<MediaPlayerState>>() {
      @Override
      public ListenableFuture<MediaPlayerState> call() throws Exception {
        // Delegates to receiveStop and returns the state it produces.
        return Futures.immediateFuture(proxy.service.mediaPlayerStateMachine.receiveStop());
      }
    });
  }

  /** Registers an audio listener */
  public ListenableFuture<Void> registerAudioListener(
      final MediaPlayerStateSender.MediaPlayerStateListener listener) {
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<Void>>() {
      @Override
      public ListenableFuture<Void> call() throws Exception {
        // Runs on the audio executor, so registration is ordered with the other queued audio
        // calls.
        proxy.service.registerAudioListener(listener);
        return Futures.immediateFuture(null);
      }
    });
  }

  /** Unregisters all audio listeners */
  public ListenableFuture<Void> unregisterAllAudioListeners(
      final MediaPlayerStateSender.MediaPlayerStateListener.Type type,
      final MediaPlayerNotificationManager.CurrentActivity currentActivity) {
    // First removes every listener of the given type. If no listener other than the SERVICE type
    // remains and playback is neither idle nor paused, it puts the service in the foreground with
    // a notification. The notification's back stack matches the activity described by
    // currentActivity.
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<Void>>() {
      @Override
      public ListenableFuture<Void> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MediaPlayerStateMachine mediaPlayerStateMachine = backgroundService.mediaPlayerStateMachine;
        SharedExtraPreconditions.checkAudioThread();
        MediaPlayerStateSender mediaPlayerStateSender = mediaPlayerStateMachine.mediaPlayerStateSender;
        SharedExtraPreconditions.checkAudioThread();
        // Removal goes through the iterator so the set can be changed while it is being walked.
        Iterator<MediaPlayerStateSender.MediaPlayerStateListener> it = mediaPlayerStateSender.listeners.iterator();
        while (it.hasNext()) {
          if (type == it.next().getType()) {
            it.remove();
          }
        }
        SharedExtraPreconditions.checkAudioThread();
        Set listeners = mediaPlayerStateSender.listeners;
        Predicate predicate =
            Predicates.not(Predicates.compose(
                Predicates.equalTo(MediaPlayerStateSender.MediaPlayerStateListener.Type.SERVICE),
                MediaPlayerStateSender.GET_TYPE_FROM_STATE_LISTENER_FUNCTION));
        // Sets.filter returns a live view; isEmpty here counts the listeners left after the
        // removal above.
        Set nonServiceListeners = Sets.filter(listeners, predicate);
        if (nonServiceListeners.isEmpty()) {
          MediaPlayerStateMachine stateMachine = mediaPlayerStateSender.stateMachine;
          SharedExtraPreconditions.checkAudioThread();
          // Both conditions are required; an idle player, or a paused one, gets no notification
          // from this call.
          if (MediaPlayerState.BaseState.IDLE != stateMachine.state.baseState && !stateMachine.state.paused) {
            MediaPlayerNotificationManager mediaPlayerNotificationManager = stateMachine.mediaPlayerNotificationManager;
            CellAudioData cellAudioData = stateMachine.state.currentAudioId;
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mediaPlayerNotificationManager.backgroundService);
            Intent intent;
            // A recognition screen gets a stack made of RecognitionActivity's parent stack
            // followed by the recognition intent for the asset.
            if (currentActivity.type == MediaPlayerNotificationManager.ActivityType.RECOGNITION_ACTIVITY) {
              taskStackBuilder.addParentStack(RecognitionActivity.class);
              intent = RecognitionActivity.createIntent(mediaPlayerNotificationManager.backgroundService,
                  currentActivity.assetId);
            } else if (currentActivity.type == MediaPlayerNotificationManager.ActivityType.RECOGNIZED_ASSET_ACTIVITY) {
              // For a recognized asset, the recognition intent is pushed first, so navigating back
              // from the asset screen goes to recognition.
              taskStackBuilder.addParentStack(RecognitionActivity.class);
              taskStackBuilder.addNextIntent(RecognitionActivity.createIntent(mediaPlayerNotificationManager.backgroundService,
                      currentActivity.assetId));
              intent = RecognizedAssetActivity.createIntent(mediaPlayerNotificationManager.backgroundService,
                  currentActivity.assetId, null);
            } else {
              // Any other type opens the exhibit of the playing audio, passing whether it is the
              // user's own exhibit and the saved position.
              taskStackBuilder.addParentStack(ExhibitActivity.class);
              intent = ExhibitActivity.createIntent(mediaPlayerNotificationManager.backgroundService, cellAudioData.exhibitId,
                  cellAudioData.exhibitHash,
                  currentActivity.type == MediaPlayerNotificationManager.ActivityType.MY_EXHIBIT,
                  currentActivity.position);
            }
            taskStackBuilder.addNextIntent(intent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
            // request code instead of creating a new one.
            PendingIntent contentIntent = taskStackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
            Spanned title = Html.fromHtml(cellAudioData.titleHtml);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mediaPlayerNotificationManager.backgroundService);
            builder.setContentTitle(mediaPlayerNotificationManager.backgroundService.getResources().getString(R.string.app_name));
            // The parsed title is substituted with %s, which calls toString, so the notification
            // text carries the title's characters without HTML styling.
            builder.setContentText(String.format(mediaPlayerNotificationManager.backgroundService.getResources().getString(R.string.currently_playing_title), title));
            builder.setSmallIcon(R.drawable.quantum_ic_headset_grey600_18);
            builder.setContentIntent(contentIntent);
            // Reusing the same notification id on later calls replaces the foreground notification
            // rather than adding a second one.
            mediaPlayerNotificationManager.backgroundService.startForeground(4097, builder.build());
          }
        }
        MediaPlayerState mediaPlayerState = mediaPlayerStateMachine.state;
        return Futures.immediateFuture(null);
      }
    });
  }

  /** Unregisters an audio listener */
  public ListenableFuture<Void> unregisterAudioListener(
      final MediaPlayerStateSender.MediaPlayerStateListener listener) {
    // Removes just this listener; unlike unregisterAllAudioListeners it never posts a foreground
    // notification.
    final BackgroundServiceProxy proxy = this;
    return makeCall(audioExecutor, new Callable<ListenableFuture<Void>>() {
      @Override
      public ListenableFuture<Void> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MediaPlayerStateMachine mediaPlayerStateMachine = backgroundService.mediaPlayerStateMachine;
        SharedExtraPreconditions.checkAudioThread();
        MediaPlayerStateSender mediaPlayerStateSender = mediaPlayerStateMachine.mediaPlayerStateSender;
        SharedExtraPreconditions.checkAudioThread();
        mediaPlayerStateSender.listeners.remove(listener);
        MediaPlayerState mediaPlayerState = mediaPlayerStateMachine.state;
        return Futures.immediateFuture(null);
      }
    });
  }

  /** Gets current download progress for exhibit. */
  public ListenableFuture<Integer> getBundleDownloadProgress(final BundleKey bundleKey) {
    // Returns a percentage or a negative code. No download info or NOT_STARTED gives -1, FAILED
    // and any other status give -2, and OBSOLETE gives -3. EXPANDING gives 75 and DONE gives 100.
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<Integer>>() {
      @Override
      public ListenableFuture<Integer> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        Preconditions.checkNotNull(Locale.getDefault().toString());
        BundleDownloader bundleDownloader = backgroundService.bundleDownloader;
        BundleKey checkedKey = Preconditions.checkNotNull(bundleKey);
        String locale = Locale.getDefault().toString();
        SharedExtraPreconditions.checkProviderThread();
        // Looked up by bundle key and the current locale, so the same exhibit in another locale
        // has separate progress.
        Store.DownloadInfo downloadInfo = bundleDownloader.getDownloadInfo(checkedKey, locale);
        int progress;
        if (downloadInfo == null) {
          progress = -1;
        } else {
          Store.DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
          String keyName = String.valueOf(checkedKey);
          String statusName = String.valueOf(downloadStatus);
          new StringBuilder(String.valueOf(keyName).length() + 58 + String.valueOf(statusName).length())
              .append("getDownloadProgress for bundleKey: ").append(keyName)
              .append(" with download status: ").append(statusName);
          switch (downloadStatus) {
            case NOT_STARTED:
              progress = -1;
              break;
            case IN_PROGRESS:
              // Downloading covers the first 75% of the progress, expanding the rest.
              progress = (int) Math.floor(bundleDownloader.downloadManager.getDownloadProgress(downloadInfo.downloadRequestId) * 0.75);
              break;
            case EXPANDING:
              progress = 75;
              break;
            case DONE:
              progress = 100;
              break;
            case FAILED:
              progress = -2;
              break;
            case OBSOLETE:
              progress = -3;
              break;
            default:
              progress = -2;
              break;
          }
        }
        return Futures.immediateFuture(progress);
      }
    });
  }

  /**
   * Reads "assets/<id>.pb", for example "assets/abc.pb" for id "abc". The bytes are then parsed
   * with AssetColumnDataFunction on the provider's directory executor.
   */
  public ListenableFuture<AssetColumnData> getMobileVisionAsset(final String assetId) {
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<AssetColumnData>>() {
      @Override
      public ListenableFuture<AssetColumnData> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MobileVisionAssetProvider mobileVisionAssetProvider = backgroundService.mobileVisionAssetProvider;
        Preconditions.checkNotNull(assetId);
        // The StringBuilder's extra capacity of 10 is the 7 characters of "assets/" plus the 3 of
        // ".pb".
        return Futures.transformAsync(mobileVisionAssetProvider.read(new StringBuilder(String.valueOf(assetId).length() + 10).append("assets/").append(assetId).append(".pb").toString()),
            new MobileVisionAssetProvider.AssetColumnDataFunction(mobileVisionAssetProvider, assetId),
            mobileVisionAssetProvider.directoryExecutor);
      }
    });
  }

  public ListenableFuture<Bitmap> getMobileVisionThumbnail(final CulturalBitmapFactory factory,
                                                            final String assetId) {
    final BackgroundServiceProxy proxy = this;
    return makeCall(providerExecutor, new Callable<ListenableFuture<Bitmap>>() {
      @Override
      public ListenableFuture<Bitmap> call() throws Exception {
        BackgroundService backgroundService = proxy.service;
        MobileVisionAssetProvider mobileVisionAssetProvider = backgroundService.mobileVisionAssetProvider;
        Preconditions.checkNotNull(assetId);
        // Reads "thumbnails/<id>.jpg"; the extra 15 is 11 characters of "thumbnails/" plus 4 of
        // ".jpg". The bytes are decoded with null bounds.
        return factory.createAsyncBitmap(mobileVisionAssetProvider.read(new StringBuilder(String.valueOf(assetId).length() + 15).append("thumbnails/").append(assetId).append(".jpg").toString()),
            null, backgroundService.uiBackgroundExecutor);
      }
    });
  }

  private void setBackgroundService(BackgroundService service,
      BackgroundServiceConnection connection) {
    ExtraPreconditions.checkMainThread();
    // A callback from a connection that is no longer current, or that arrives after unbind set
    // connection to null, is ignored and leaves service unset.
    if (connection != this.connection) {
      String connectionName = String.valueOf(connection);
      String currentConnectionName = String.valueOf(this.connection);
      new StringBuilder(String.valueOf(connectionName).length() + 23 + String.valueOf(currentConnectionName).length())
          .append("#setService - skipped ").append(connectionName).append(" ").append(currentConnectionName);
    } else {
      // Each binding installs the service once; a second install on the same connection throws
      // IllegalStateException.
      Preconditions.checkState(this.service == null);
      int size = this.pendingRequests.size();
      String connectionName = String.valueOf(connection);
      new StringBuilder(String.valueOf(connectionName).length() + 45).append("#setService - pending ").append(size)
          .append(" connection ").append(connectionName);
      // Setting service before the replay matters. Each queued runnable calls makeCall again,
      // which now submits instead of appending to the list being iterated.
      this.service = service;
      for (Runnable runnable : this.pendingRequests) {
        runnable.run();
      }
      // Cleared only after all queued calls have been submitted.
      this.pendingRequests.clear();
    }
  }

  private void clearBackgroundService(Context context, BackgroundServiceConnection connection) {
    ExtraPreconditions.checkMainThread();
    // Cleared first, so the helper is gone before the binding is released.
    this.feedbackUtil = null;
    // When no service was ever set, the queue is left as it is. Calls made before the connection
    // came through then replay after the next successful bind.
    if (this.service == null) {
      String connectionName = String.valueOf(connection);
      Log.w("ci.BgServiceProxy", new StringBuilder(String.valueOf(connectionName).length() + 24).append("#clearService - skipped ").append(connectionName).toString());
    } else if (!this.pendingRequests.isEmpty()) {
      Log.w("ci.BgServiceProxy", new StringBuilder(53).append("#clearService: there are pending requests ").append(this.pendingRequests.size()).toString());
      // Queued calls dropped here leave their SettableFutures from makeCall uncompleted.
      this.pendingRequests.clear();
    }
    try {
      // unbindService throws IllegalArgumentException if the connection is not registered. It is
      // logged here so the fields below are still reset.
      context.unbindService(connection);
    } catch (IllegalArgumentException e) {
      Log.w("ci.BgServiceProxy", "Service did not unbind cleanly", e);
    }
    // Resetting both fields makes later calls queue again and makes setBackgroundService ignore a
    // late callback from the old connection.
    this.service = null;
    this.connection = null;
  }

  /**
   * With a service set, the callable runs on the given executor, and anything it throws becomes a
   * failed future. Every result also gets a feedback callback on the main looper.
   */
  public <T> ListenableFuture<T> makeCall(final ListeningExecutorService executor, final Callable<ListenableFuture<T>> callable) {
    if (service == null) {
      // Queued until the service is connected.
      final SettableFuture<T> settableFuture = SettableFuture.create();
      pendingRequests.add(new Runnable() {
        @Override
        public void run() {
          settableFuture.setFuture(makeCall(executor, callable));
        }
      });
      return settableFuture;
    }
    ListenableFuture<T> future;
    try {
      // submitAsync runs the callable on the executor and makes the returned future follow the
      // future the callable produces.
      future = Futures.submitAsync(new AsyncCallable<T>() {
        @Override
        public ListenableFuture<T> call() throws Exception {
          return callable.call();
        }
      }, executor);
      SilentFeedbackHelper silentFeedbackHelper = feedbackUtil;
      // HandlerExecutor on the main looper delivers the feedback callback on the main thread,
      // whichever executor completed the future.
      Futures.addCallback(future, new SilentFeedbackHelper.SilentFeedbackCallback(silentFeedbackHelper, "Silent Feedback", null), new HandlerExecutor(Looper.getMainLooper()));
    } catch (Exception exception) {
      feedbackUtil.sendFeedback("Exception on dereferencing", null, exception);
      future = Futures.immediateFailedFuture(exception);
    }
    return future;
  }
}
