package com.google.android.apps.cultural.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.service.BackgroundService;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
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
    CulturalApplication app = app();
    app.getSharedPreferences("cultural", Context.MODE_PRIVATE).edit()
        .putString("net-base-url", server.apiUrl())
        // Settings' server-URL choice (for @google.com accounts) lists it beside the default.
        .putString("net-base-urls", AndroidPreferences.get(app).getStringFromPlatform("net-base-urls")
            + ",STAND-IN|" + server.apiUrl()).commit();
    Intent intent = new Intent(app, BackgroundService.class);
    serviceController = Robolectric.buildService(BackgroundService.class, intent).create();
    shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, BackgroundService.class), serviceController.get().onBind(intent));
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

  /** A proxy bound to the real service, as a screen binds it. */
  public BackgroundServiceProxy boundProxy() {
    BackgroundServiceProxy proxy = new BackgroundServiceProxy(app());
    proxy.bind(app());
    idle();
    return proxy;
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
