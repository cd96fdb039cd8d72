/*
 * Runs the app's long-lived background work as an Android service. onCreate builds the database,
 * cache and network sourcers and wires them into the content providers, the audio state machine,
 * the bundle downloader and a periodic log sender. It also restores network controller state that
 * the previous instance left in the application object during onDestroy. Clients keep the service
 * alive through a per-type count of tasks: binding registers SERVICE, a non-idle audio state
 * registers AUDIO_PLAYING, and each unregister that empties the count posts a main-thread check
 * that calls stopSelf only if the count is still empty.
 */
package com.google.android.apps.cultural.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalCrypto;
import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.android.apps.cultural.content.downloader.AndroidDownloadManagerWrapper;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.downloader.ExhibitDatabaseWriter;
import com.google.android.apps.cultural.content.provider.AudioProvider;
import com.google.android.apps.cultural.content.provider.ExhibitDataProvider;
import com.google.android.apps.cultural.content.provider.ExhibitListDataProvider;
import com.google.android.apps.cultural.content.provider.ImageProvider;
import com.google.android.apps.cultural.content.provider.ImagePyramidProvider;
import com.google.android.apps.cultural.content.provider.MicroscopeParametersProvider;
import com.google.android.apps.cultural.content.provider.MicroscopeTileProvider;
import com.google.android.apps.cultural.content.provider.MicroscopeTokenProvider;
import com.google.android.apps.cultural.content.provider.MobileVisionAssetProvider;
import com.google.android.apps.cultural.content.provider.PartnerProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.provider.StreetViewImagerySource;
import com.google.android.apps.cultural.content.provider.StreetViewProvider;
import com.google.android.apps.cultural.content.provider.UserInformationProvider;
import com.google.android.apps.cultural.content.sourcer.AndroidDBSourcer;
import com.google.android.apps.cultural.content.sourcer.AndroidSQLiteStore;
import com.google.android.apps.cultural.content.sourcer.CacheSourcer;
import com.google.android.apps.cultural.content.sourcer.DirectorySourcer;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.io.AndroidFileHelper;
import com.google.android.apps.cultural.logging.AndroidMobileClientLogDecorator;
import com.google.android.apps.cultural.network.AndroidAuthTokenState;
import com.google.android.apps.cultural.network.AndroidConnectivityState;
import com.google.android.apps.cultural.network.AndroidHttpHandler;
import com.google.android.apps.cultural.network.AndroidMobileHeadersFactory;
import com.google.android.apps.cultural.network.LogSender;
import com.google.android.apps.cultural.network.NetworkController;
import com.google.android.apps.cultural.network.ResourceRequestBatcher;
import com.google.android.apps.cultural.network.SpdyHttpHandler;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateMachine;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.util.AndroidMicroscopeSecurityUtil;
import com.google.android.apps.cultural.util.ClockUtil;
import com.google.android.apps.cultural.util.CulturalExecutors;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.cultural.util.ZipFileExtractor;
import com.google.android.apps.cultural.util.ZipFileSystem;
import com.google.android.apps.cultural.util.execution.PrioritizedExecutorServiceAdapter;
import com.google.android.libraries.location.beacon.shared.BeaconAttachment;
import com.google.android.libraries.location.beacon.shared.Settings;
import com.google.android.libraries.location.beacon.visitor.ProximityClient;
import com.google.android.libraries.location.beacon.visitor.ProximityFilter;
import com.google.common.base.Preconditions;
import com.google.common.collect.EnumMultiset;
import com.google.common.collect.Multiset;
import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Background service hosting the content providers, the network stack, audio playback and log
 * uploading. It stops itself once no tasks are registered.
 */
public class BackgroundService extends Service {

  static {
    // Runs once when the class is loaded, before any instance exists, and builds a filter over a
    // single namespaced attachment type.
    ProximityFilter.Builder filterBuilder = new ProximityFilter.Builder();
    filterBuilder.namespacedTypes.add(
        new BeaconAttachment.NamespacedType(
            "com.google.location.beaconservice",
            "application/com.google.cultural.asset-ids"));
    new ProximityFilter(filterBuilder);
  }

  /**
   * Ties audio playback to the service lifetime, so the service is not stopped while anything
   * other than the idle state is playing.
   */
  private final class MediaPlayerStateListener
      implements MediaPlayerStateSender.MediaPlayerStateListener {

    /**
     * True while this listener holds exactly one AUDIO_PLAYING registration; it keeps repeated
     * states from adding or removing more than one count.
     */
    private boolean audioTaskRegistered;

    MediaPlayerStateListener() {}

    @Override
    public final void receiveState(MediaPlayerState state, Integer durMs) {
      // Only the transitions matter. For example, the sequence non-idle, non-idle, idle registers
      // on the first state, does nothing on the second and unregisters on the third. An idle state
      // arriving first does nothing, because nothing was registered.
      if (MediaPlayerState.BaseState.IDLE == state.baseState) {
        if (audioTaskRegistered) {
          audioTaskRegistered = false;
          serviceTaskState.unregister(ServiceTaskRegister.TaskType.AUDIO_PLAYING);
        }
      } else if (!audioTaskRegistered) {
        audioTaskRegistered = true;
        serviceTaskState.register(ServiceTaskRegister.TaskType.AUDIO_PLAYING);
      }
    }

    /**
     * Marks this listener as the service's own, as opposed to other listener types the sender may
     * hold.
     */
    @Override
    public final MediaPlayerStateSender.MediaPlayerStateListener.Type getType() {
      return MediaPlayerStateSender.MediaPlayerStateListener.Type.SERVICE;
    }
  }

  PartnerProvider partnerProvider;
  ImageProvider imageProvider;
  public AudioProvider audioProvider;
  ImagePyramidProvider pyramidProvider;
  MicroscopeTileProvider tileProvider;
  MicroscopeTokenProvider tokenProvider;
  StreetViewImagerySource streetViewImagerySource;
  UserInformationProvider userInfoProvider;
  AndroidDBSourcer dbSourcer;
  ExhibitDataProvider exhibitDataProvider;
  ListeningScheduledExecutorService uiBackgroundExecutor;
  ExhibitListDataProvider exhibitListDataProvider;
  MobileVisionAssetProvider mobileVisionAssetProvider;
  MediaPlayerStateMachine mediaPlayerStateMachine;
  BundleDownloader bundleDownloader;

  private AndroidDownloadManagerWrapper androidDownloader;
  private MediaPlayerStateListener audioListener;
  private int createCount;
  private int destroyCount;
  PrioritizedExecutorServiceAdapter providerExecutor;
  /**
   * Null until onCreate reaches the point where it is created, so onBind, onUnbind and the audio
   * listener depend on onCreate having finished.
   */
  private TaskState serviceTaskState;
  /**
   * Taken from the application in onCreate; the stop check in killerRunnable is posted here.
   */
  private Executor mainExecutor;
  private LogSenderHelper logSenderHelper;
  NetworkController networkController;

  /**
   * Holds the service tasks state. A service task is any user of this service that needs to keep
   * it alive.
   */
  private final class TaskState {
    /** Counts the currently registered tasks per type. */
    final Multiset<ServiceTaskRegister.TaskType> registeredTask =
        EnumMultiset.create(ServiceTaskRegister.TaskType.class);

    /**
     * Register and unregister are synchronized on this object, and killerRunnable locks the same
     * object, so the emptiness check cannot interleave with a count change.
     */
    TaskState() {}

    public final synchronized void register(ServiceTaskRegister.TaskType type) {
      registeredTask.add(type);
    }

    /**
     * Multiset.remove drops a single occurrence and does nothing if the type is absent. For
     * example, two binds followed by one unbind leave SERVICE at 1 and post no stop check. An
     * unregister of an absent type while the count is empty still posts the check.
     */
    public final synchronized void unregister(ServiceTaskRegister.TaskType type) {
      registeredTask.remove(type);
      if (registeredTask.isEmpty()) {
        // The stop check runs on the main executor.
        mainExecutor.execute(killerRunnable);
      }
    }

    @Override
    public final String toString() {
      return "TaskState [registeredTask=" + registeredTask + "]";
    }
  }

  /** Binder returned to clients that bind to this service. */
  public final class BackgroundBinder extends Binder {
    /**
     * Bound in-process clients use this to reach the service instance and its public providers
     * directly.
     */
    public BackgroundService getService() {
      return BackgroundService.this;
    }
  }

  /**
   * A single binder instance is returned to every client that binds.
   */
  private final IBinder mBinder = new BackgroundBinder();

  @Override
  public IBinder onBind(Intent intent) {
    // Each bind counts as a task, so the service cannot stop itself while a client is bound.
    serviceTaskState.register(ServiceTaskRegister.TaskType.SERVICE);
    return mBinder;
  }

  /**
   * Unregisters the service connection based task so that the service can stop once no other
   * tasks remain.
   */
  @Override
  public synchronized boolean onUnbind(Intent intent) {
    serviceTaskState.unregister(ServiceTaskRegister.TaskType.SERVICE);
    // Returning false asks the system not to call onRebind for this intent.
    return false;
  }

  /** A runnable that kills the service when there are no running tasks. */
  private final Runnable killerRunnable =
      new Runnable() {
        @Override
        public final void run() {
          // The count is checked again under the task-state lock because a task may have
          // registered between the post from unregister and this run; stopSelf is called only if
          // the count is still empty at that moment.
          ExtraPreconditions.checkMainThread();
          synchronized (serviceTaskState) {
            if (serviceTaskState.registeredTask.isEmpty()) {
              stopSelf();
            }
          }
        }
      };

  /** Registers the MediaPlayerStateListener. Must be called on the audio thread. */
  public final void registerAudioListener(MediaPlayerStateSender.MediaPlayerStateListener listener) {
    // Listener registration and state sending are confined to the audio thread. Calling this from
    // any other thread fails the precondition check.
    SharedExtraPreconditions.checkAudioThread();
    MediaPlayerStateSender stateSender = mediaPlayerStateMachine.mediaPlayerStateSender;
    // A null listener is rejected with NullPointerException before it can enter the listener list.
    stateSender.listeners.add(Preconditions.checkNotNull(listener));
    stateSender.stateMachine.mediaPlayerNotificationManager.stopServiceForeground();
    // The current state is sent right away, so the new listener learns the player's state without
    // waiting for the next change.
    stateSender.stateMachine.sendState();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The cast requires the application object to be a CulturalApplication, which also supplies
    // the shared executors, the crypto objects and the saved network state.
    CulturalApplication context = (CulturalApplication) getApplicationContext();
    AndroidPreferences prefs = AndroidPreferences.get(this);
    mainExecutor = context.mainExecutor;
    providerExecutor = context.getProviderExecutor();
    ListeningExecutorService providerListeningExecutor =
        MoreExecutors.listeningDecorator(providerExecutor);
    uiBackgroundExecutor = context.getUiBackgroundExecutorService();
    // The database is encrypted only when both ciphers are available.
    CulturalCrypto crypto = context.crypto;
    // If either cipher is null, the SQLite helper is created without encryption.
    boolean enableEncryption = crypto.encryptCipher != null && crypto.decryptCipher != null;
    CulturalSQLiteOpenHelper sqlOpenHelper = new CulturalSQLiteOpenHelper(this, enableEncryption);
    ExtraPreconditions.checkMainThread();
    // Fails with NullPointerException if the application has no crypto executor, before any
    // sourcer is built.
    Preconditions.checkNotNull(context.cryptoExecutor);
    ListeningScheduledExecutorService cryptoExecutor = context.cryptoExecutor;

    dbSourcer = new AndroidDBSourcer(sqlOpenHelper, crypto, cryptoExecutor);
    File cacheDir = getExternalCacheDir();
    CacheSourcer cacheSourcer = new CacheSourcer(cacheDir, 30_000_000L);
    NetworkRequestQueue requestQueue = new NetworkRequestQueue();
    NetworkSourcer networkSourcer = new NetworkSourcer(requestQueue, providerExecutor);

    // Called for its side effect of assigning networkController, which the state restore below
    // needs, so this call must stay before that restore.
    createRequestBatcher(requestQueue, prefs, context);

    ExtraPreconditions.checkMainThread();
    // Restore network state if there is one.
    Bundle networkStateBundle = context.networkStateBundle;
    // The saved bundle is cleared as it is taken, so a given saved state is restored by at most
    // one service instance.
    context.networkStateBundle = null;
    NetworkController.Memento networkMemento = null;
    if (networkStateBundle != null) {
      String networkState = networkStateBundle.getString("net_state");
      long networkChangedTime = networkStateBundle.getLong("net_last_state_change_time_ms");
      // A memento is built only when both values are present. For example, a bundle whose state
      // string is set but whose time is 0 yields a null memento, the same as having no bundle at
      // all.
      if (networkState != null && networkChangedTime != 0) {
        networkMemento = new NetworkController.Memento(networkState, networkChangedTime);
      }
    }
    networkController.restoreStateFromMemento(networkMemento);

    // Resources backed by the database, falling back to the network.
    ResourceProvider resourceProvider =
        new ResourceProvider(dbSourcer, networkSourcer, providerListeningExecutor);
    // Resources backed by the external cache directory, falling back to the network.
    ResourceProvider cachingResourceProvider =
        new ResourceProvider(cacheSourcer, networkSourcer, providerListeningExecutor);
    userInfoProvider =
        new UserInformationProvider(
            networkSourcer,
            providerExecutor);
    partnerProvider = new PartnerProvider(dbSourcer, resourceProvider, providerExecutor);
    imageProvider = new ImageProvider(dbSourcer, resourceProvider

        );
    pyramidProvider = new ImagePyramidProvider(resourceProvider);
    streetViewImagerySource = new StreetViewProvider(resourceProvider);
    ListeningExecutorService directorySourcerExecutor = CulturalExecutors.createDirectoryIOExecutor();
    File filesDir = getFilesDir();
    // Mobile vision assets are read from this directory through a directory sourcer that runs on
    // its own IO executor.
    String artRecognizerPath = new File(filesDir, "ArtRecognizer").getAbsolutePath();
    DirectorySourcer artRecognizerSourcer = new DirectorySourcer(artRecognizerPath);
    mobileVisionAssetProvider = new MobileVisionAssetProvider(directorySourcerExecutor, artRecognizerSourcer);
    audioProvider = new AudioProvider(resourceProvider,
        mobileVisionAssetProvider);
    MicroscopeSecurityUtil microscopeSecurityUtil = new AndroidMicroscopeSecurityUtil();
    String channelKeyString = getString(R.string.channel_key);
    // The key from the string resource is decoded as unpadded base64url and set before the
    // security util is handed to the microscope providers below.
    microscopeSecurityUtil.channelKey = BaseEncoding.base64Url().omitPadding().decode(channelKeyString);
    MicroscopeParametersProvider parametersProvider =
        new MicroscopeParametersProvider(
            dbSourcer, cacheSourcer, resourceProvider, microscopeSecurityUtil);
    // Tiles use the cache-directory resource provider, while parameters and tokens use the
    // database-backed one.
    tileProvider =
        new MicroscopeTileProvider(
            dbSourcer,
            cachingResourceProvider,
            parametersProvider,
            providerListeningExecutor,
            microscopeSecurityUtil);
    tokenProvider =
        new MicroscopeTokenProvider(
            parametersProvider, networkSourcer, providerListeningExecutor, microscopeSecurityUtil);
    ListeningScheduledExecutorService audioExecutor = context.getAudioExecutor();
    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    // The state machine receives the main, provider and audio executors, so its work can be placed
    // on each of those threads.
    mediaPlayerStateMachine =
        new MediaPlayerStateMachine(
            this,
            audioManager,
            mainExecutor,
            providerListeningExecutor,
            audioExecutor,
            getCacheDir(),
            getFilesDir());

    exhibitDataProvider = new ExhibitDataProvider(dbSourcer, resourceProvider, providerListeningExecutor);
    // The downloader's store shares the same SQLite helper as the database sourcer, so both work
    // on the same database.
    Store store = new AndroidSQLiteStore(sqlOpenHelper);
    androidDownloader = new AndroidDownloadManagerWrapper(this, providerExecutor);
    // Bundles are extracted into the same directory the art recognizer assets are read from.
    ZipFileExtractor zipExtractor = new ZipFileExtractor();
    // An inner-class instance bound to androidDownloader, so the download manager works through
    // that wrapper.
    AndroidDownloadManagerWrapper.AndroidDownloadManager downloadManager =
        androidDownloader.new AndroidDownloadManager();
    String bundlePath =
        new File(androidDownloader.context.getFilesDir(), "ArtRecognizer").getAbsolutePath();
    androidDownloader.bundleDownloader =
        new BundleDownloader(
            downloadManager,
            store,
            androidDownloader.providerExecutor,
            zipExtractor,
            ZipFileSystem.factory,
            context.zipExecutor,
            bundlePath,
            ExhibitDatabaseWriter.factory,
            dbSourcer);
    // The wrapper itself is registered as the receiver for download-complete broadcasts. onDestroy
    // unregisters it, and the two calls must stay paired.
    androidDownloader.context.registerReceiver(
        androidDownloader, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    bundleDownloader = androidDownloader.bundleDownloader;
    exhibitListDataProvider = new ExhibitListDataProvider(dbSourcer,
        MoreExecutors.listeningDecorator(providerExecutor), prefs,
        networkSourcer, resourceProvider, bundleDownloader);
    // Created here, before the audio listener is registered below, because the listener's first
    // state callback already uses the task state.
    serviceTaskState = new TaskState();

    // The install id falls back to null when the platform preference is missing; the protocol type
    // is the same value that selects the HTTP handler in createRequestBatcher.
    String installId = prefs.getStringFromPlatform("install-id", null);
    int protocolFlavor = prefs.getIntFromPlatform("protocol-type");
    AndroidMobileClientLogDecorator logDecorator =
        new AndroidMobileClientLogDecorator(this, installId, protocolFlavor);
    LogSender logSender = new LogSender(networkSourcer, logDecorator, new AndroidFileHelper(this));

    audioListener = new MediaPlayerStateListener();
    // Submitted to the audio executor rather than called directly, because registerAudioListener
    // insists on the audio thread.
    audioExecutor.submit(new Runnable() {
      @Override
      public final void run() {
        registerAudioListener(audioListener);
      }
    });

    ProximityClient.Builder proximityBuilder = ProximityClient.newBuilderFor(this);
    // The settings are assembled field by field from the builder's package name, certificate
    // fingerprint, API key, environment and location-permission flag.
    Settings proximitySettings =
        new Settings(
            proximityBuilder.packageName,
            proximityBuilder.certFingerprint,
            proximityBuilder.apiKey,
            proximityBuilder.env,
            proximityBuilder.hasLocationPermission);
    new ProximityClient(
        proximityBuilder.context, proximitySettings, proximityBuilder.localBroadcastManager);

    logSenderHelper = new LogSenderHelper(logSender, providerListeningExecutor);
    // The integer preferences widen to long delays in milliseconds. For example, an initial delay
    // of 60000 posts the first send one minute after onCreate.
    long initialDelayMillis = prefs.getIntFromPlatform("log-send-initial-delay-millis");
    long intervalMillis = prefs.getIntFromPlatform("log-send-interval-millis");
    logSenderHelper.logHandlerThread = new HandlerThread("ci.logSenderHelper");
    // The thread must be started before getLooper is called below; otherwise there is no looper
    // for the handler.
    logSenderHelper.logHandlerThread.start();
    Handler logHandler = new Handler(logSenderHelper.logHandlerThread.getLooper());
    // Throws IllegalStateException if a handler was already assigned to this helper, so log
    // sending is set up once per helper.
    Preconditions.checkState(
        logSenderHelper.logHandler == null, "LogSenderHelper already initialized");
    logSenderHelper.logHandler = logHandler;
    logSenderHelper.logHandler.postDelayed(
        new LogSenderHelper.SubmitLogSendTask(logSenderHelper), initialDelayMillis);
    // After the first delayed send, collection repeats at the configured interval.
    logSenderHelper.scheduleLogCollection(intervalMillis);

    createCount++;
  }

  /**
   * Builds the network controller and assigns it to the field, then wraps it and the request queue
   * in a batcher that runs on a new network pool sized from preferences.
   */
  private ResourceRequestBatcher createRequestBatcher(
      NetworkRequestQueue requestQueue, CorePreferences prefs, CulturalApplication context) {
    URL baseUrl;
    try {
      // A base URL that cannot be parsed makes onCreate fail with a RuntimeException that wraps
      // the parse error.
      baseUrl = new URL(prefs.getStringFromPlatform("net-base-url"));
    } catch (MalformedURLException e) {
      throw new RuntimeException("URL cannot be parsed", e);
    }
    ListeningScheduledExecutorService networkScheduledExecutorService =
        CulturalExecutors.createNetworkThreadPoolExecutor(prefs.getIntFromPlatform("net-pool-size"));
    networkController =
        new NetworkController(
            baseUrl,
            context.networkExecutor,
            networkScheduledExecutorService,
            prefs,
            ((CulturalApplication) getApplicationContext()).getAccount(),
            ClockUtil.getSystemRealtimeSource(),
            new AndroidAuthTokenState.Supplier(this),
            new AndroidConnectivityState.Supplier(this),
            prefs.getIntFromPlatform("protocol-type") == 1
                ? new SpdyHttpHandler.Supplier()
                : new AndroidHttpHandler.Supplier(),
            new AndroidMobileHeadersFactory(this, prefs));
    return ResourceRequestBatcher.create(
        networkScheduledExecutorService, networkController, requestQueue, prefs);
  }

  @Override
  public void onDestroy() {
    // Save the network controller state so the next instance can restore it.
    NetworkController.Memento memento = networkController.saveStateToMemento();
    // A null memento fails here with NullPointerException, before anything is saved to the
    // application.
    Preconditions.checkNotNull(memento);
    Bundle networkStateBundle = new Bundle();
    // The keys match the ones onCreate reads, so the next instance's onCreate can restore this
    // state.
    networkStateBundle.putString("net_state", memento.stateNameValue);
    networkStateBundle.putLong(
        "net_last_state_change_time_ms",
        memento.lastChangedTimeMillisValue);

    CulturalApplication context = (CulturalApplication) getApplicationContext();
    ExtraPreconditions.checkMainThread();
    // The bundle is stored in the application object because it outlives this service instance.
    context.networkStateBundle = networkStateBundle;
    ExtraPreconditions.checkMainThread();
    // The controller is told the network is stopping before its pool is shut down.
    networkController.networkStopping();
    // Stop the network thread pool from accepting new work.
    networkController.networkPoolExecutor.shutdown();

    exhibitListDataProvider = null;
    mediaPlayerStateMachine = null;
    // The handler thread is set in onCreate. If a thread is present, it is stopped here so it does
    // not outlive the service.
    if (logSenderHelper.logHandlerThread != null) {
      // On API 18 and above, quitSafely still delivers messages that are already due and drops
      // later delayed ones, such as the next scheduled log send. Older versions only have quit,
      // which drops all pending messages.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        logSenderHelper.logHandlerThread.quitSafely();
      } else {
        logSenderHelper.logHandlerThread.quit();
      }
    }
    logSenderHelper.logHandler = null;
    // Pairs with the receiver registration in onCreate, so the service does not leak a receiver
    // after it is destroyed.
    androidDownloader.context.unregisterReceiver(androidDownloader);
    super.onDestroy();
    destroyCount++;
  }
}
