package com.google.android.apps.cultural.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.sourcer.Store.DownloadInfo.DownloadType;
import com.google.android.apps.cultural.service.BackgroundService;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.StartBundleDownloadCall;
import com.google.common.util.concurrent.ListenableFuture;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

/**
 * Plays Android's part for the tests: starts the stand-in content server on a free port, points the app at it
 * through the {@code net-base-url} preference, and, when a screen or proxy binds {@link BackgroundService},
 * hands it the real service (Robolectric creates no service on bind).
 */
public final class TestHost extends ExternalResource {

  public static final Path DATA = Paths.get("stubs/data");

  public ContentServer server;
  public ServiceController<BackgroundService> serviceController;
  private final long minVersionCode;

  public TestHost() {
    this(0);
  }

  public TestHost(long minVersionCode) {
    this.minVersionCode = minVersionCode;
  }

  @Override
  protected void before() throws Exception {
    startServer();
    serviceController = connect(server.apiUrl());
  }

  /**
   * Points the app at a server's API URL through the {@code net-base-url} preference and hands a
   * bind of {@link BackgroundService} the real service, which it returns.
   */
  public static ServiceController<BackgroundService> connect(String apiUrl) {
    CulturalApplication app = app();
    prefs().edit()
        .putString("net-base-url", apiUrl)
        // Settings' server-URL choice (for @google.com accounts) lists it beside the default.
        .putString("net-base-urls", AndroidPreferences.get(app).getStringFromPlatform("net-base-urls")
            + ",STAND-IN|" + apiUrl).commit();
    Intent intent = new Intent(app, BackgroundService.class);
    ServiceController<BackgroundService> service =
        Robolectric.buildService(BackgroundService.class, intent).create();
    shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, BackgroundService.class), service.get().onBind(intent));
    return service;
  }

  @Override
  protected void after() {
    stopServer();
    // The animation library keeps its running animations in statics of the main thread, which
    // outlive the test's looper: drop them, as a new process would.
    ValueAnimator.clearAllAnimations();
  }

  /** Starts the server again on the port it had, e.g. after {@link #stopServer()}. */
  public void startServer() throws Exception {
    server = ContentServer.start(server == null ? 0 : server.port(), DATA, minVersionCode,
        ContentServer.readChannelKey(Paths.get("res/values/strings.xml")));
  }

  public void stopServer() {
    if (server != null) {
      server.stop();
    }
  }

  public static CulturalApplication app() {
    return (CulturalApplication) RuntimeEnvironment.getApplication();
  }

  /** The app's preferences file. */
  public static SharedPreferences prefs() {
    return app().getSharedPreferences("cultural", Context.MODE_PRIVATE);
  }

  /** A proxy bound to the real service, as a screen binds it. */
  public BackgroundServiceProxy boundProxy() {
    BackgroundServiceProxy proxy = new BackgroundServiceProxy(app());
    proxy.bind(app());
    idle();
    return proxy;
  }

  /** A tour's item of the exhibit list, as the home screen receives it. */
  public ExhibitListItemData listed(String exhibitId) throws ExecutionException {
    return item(await(boundProxy().getExhibitList(null, true)).exhibitList, exhibitId);
  }

  public static ExhibitListItemData item(ExhibitListData list, String exhibitId) {
    for (ExhibitListItemData item : list.items) {
      if (item.exhibitId.equals(exhibitId)) {
        return item;
      }
    }
    throw new AssertionError(exhibitId + " not listed");
  }

  /**
   * Downloads a bundle by the call a download row makes and waits until it is expanded; the host's
   * download manager fetches it once the provider thread has enqueued it. Returns how many
   * downloads that took.
   */
  public int download(DownloadType type, BundleKey key, String url, String title,
      String description) throws ExecutionException {
    BackgroundServiceProxy proxy = boundProxy();
    ListenableFuture<Object> expanded = proxy.makeCall(proxy.providerExecutor,
        new StartBundleDownloadCall(proxy, type, key, url, title, description));
    int[] finished = new int[1];
    waitFor(() -> (finished[0] = HostDownloadManager.finishDownloads()) > 0);
    await(expanded);
    return finished[0];
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds; fails after 20 s. */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      idle();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    idle();
  }

  /** Runs the main looper until the future is done, and returns its value. */
  public static <T> T await(ListenableFuture<T> future) throws ExecutionException {
    waitFor(future::isDone);
    try {
      return future.get();
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
