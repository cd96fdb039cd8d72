/*
 * Builds the process-wide services once in onCreate and hands them out through main-thread
 * getters. The order in onCreate matters: the random-number fixes go first, preferences are opened
 * before the executors and services that read them, a first launch gets a random install id, and
 * cached data is wiped before CulturalCrypto.create makes a new key. The activityStarter is
 * created last, so CulturalAccount's recovery path does nothing until it exists.
 */
package com.google.android.apps.cultural.common;

import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.android.apps.cultural.util.CulturalExecutors;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.android.apps.cultural.util.execution.PrioritizedExecutorServiceAdapter;
import com.google.android.libraries.prngfixes.PrngFixes;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class CulturalApplication extends Application {

  ListeningScheduledExecutorService backgroundExecutor;
  public ListeningScheduledExecutorService cryptoExecutor;
  private ExecutorService providerExecutor;
  private ListeningScheduledExecutorService audioExecutor;
  public ListeningExecutorService bleExecutor;
  public ListeningScheduledExecutorService networkExecutor;
  public ExecutorService zipExecutor;
  CulturalGServices gservices;

  private CulturalAccount account;
  private AndroidPreferences androidPreferences;
  public CulturalCrypto crypto;
  public ActivityStarter activityStarter;
  public HandlerExecutor mainExecutor;
  public Bundle networkStateBundle;

  @Override public void onCreate() {
    // Applied before anything here creates a SecureRandom, including the key generation inside
    // CulturalCrypto.create.
    PrngFixes.apply();
    CulturalEasyTracker.getInstance();
    CulturalEasyTracker.init(this);
    CulturalEasyTracker.getInstance().logEvent(107);
    this.androidPreferences = AndroidPreferences.get(this);
    this.backgroundExecutor = CulturalExecutors.createBackgroundUiExecutor();
    this.providerExecutor = CulturalExecutors.createProviderExecutor(this.androidPreferences);
    this.audioExecutor = CulturalExecutors.createAudioExecutor();
    this.bleExecutor = CulturalExecutors.createBleExecutor();
    this.networkExecutor = CulturalExecutors.createNetworkSchedulerExecutor();
    this.mainExecutor = new HandlerExecutor();
    this.cryptoExecutor = CulturalExecutors.createCryptoExecutor();
    this.zipExecutor = CulturalExecutors.createZipExecutor();

    AccountManager accountManager = AccountManager.get(this);
    this.gservices = new CulturalGServices(getContentResolver(), this.androidPreferences, this.backgroundExecutor);

    CorePreferences corePreferences = this.androidPreferences;
    ExtraPreconditions.checkMainThread();
    // A missing install id marks a first launch: a random UUID is stored and gservices.refresh is
    // called.
    if (corePreferences.getStringFromPlatform("install-id", null) == null) {
      corePreferences = this.androidPreferences;
      ExtraPreconditions.checkMainThread();
      corePreferences.putStringToPlatform("install-id", UUID.randomUUID().toString());
      this.gservices.refresh();
    }

    this.account = new CulturalAccount(this, accountManager, this.androidPreferences, this.backgroundExecutor, this.mainExecutor);

    // With no stored key, cached rows were not written under the key that create is about to
    // generate, so the cache is cleared first.
    if (AndroidPreferences.get(this).getStringFromPlatform("encryption-key", null) == null) {
      CulturalSQLiteOpenHelper.clearAllCachedData(new CulturalSQLiteOpenHelper(this, isExternalStorageEnabled()));
    }

    this.crypto = CulturalCrypto.create(this.androidPreferences, isExternalStorageEnabled());
    this.activityStarter = new ActivityStarter();
  }

  private static boolean isExternalStorageEnabled() {
    // True when the primary external storage is not removable; the flag goes both to the database
    // helper and to CulturalCrypto.create, which uses no ciphers when it is false.
    return !Environment.isExternalStorageRemovable();
  }

  public final CulturalAccount getAccount() {
    ExtraPreconditions.checkMainThread();
    // backgroundExecutor is set in onCreate, so this check fails if a getter is called before the
    // application is created.
    Preconditions.checkNotNull(this.backgroundExecutor);
    return this.account;
  }

  public final AndroidPreferences getAndroidPreferences() {
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(this.backgroundExecutor);
    return this.androidPreferences;
  }

  public final ListeningScheduledExecutorService getUiBackgroundExecutorService() {
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(this.backgroundExecutor);
    return this.backgroundExecutor;
  }

  public final PrioritizedExecutorServiceAdapter getProviderExecutor() {
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(this.providerExecutor);
    ExecutorService executorService = this.providerExecutor;
    Prioritized.Priority priority = Prioritized.Priority.UI;
    // Unwraps any chain of priority adapters down to the innermost delegate and wraps that once
    // with UI priority, so priorities never stack; an adapter around an adapter around a pool
    // yields a new UI adapter around the pool. Every level is checked not to be a listening
    // executor service.
    Preconditions.checkArgument(!(executorService instanceof ListeningExecutorService), "The delegate should not be a listening executor service");
    while (executorService instanceof PrioritizedExecutorServiceAdapter) {
      executorService = ((PrioritizedExecutorServiceAdapter) executorService).delegate;
      Preconditions.checkArgument(!(executorService instanceof ListeningExecutorService),
          "The delegate should not be a listening executor service");
    }
    // A new adapter is returned on each call, sharing the underlying delegate with all earlier
    // ones.
    return new PrioritizedExecutorServiceAdapter(executorService, priority);
  }

  public final ListeningScheduledExecutorService getAudioExecutor() {
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(this.audioExecutor);
    return this.audioExecutor;
  }
}
