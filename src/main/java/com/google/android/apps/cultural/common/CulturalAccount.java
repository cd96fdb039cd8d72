/*
 * Lists the device's Google accounts, reads the chosen one from the "account-name" preference, and
 * fetches OAuth tokens for the cultural scope through Google Play services. getInternalAuthToken
 * asks for a token for the stored name; when the user must act first, it posts work to the main
 * executor that starts the recovery activity through the application's ActivityStarter, then
 * rethrows, so the caller fails now and a broadcast later announces success. The two Callable
 * classes wrap token requests so they can be submitted to an executor.
 */
package com.google.android.apps.cultural.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Provides access to the Google accounts on the device and their auth tokens.
 */
public final class CulturalAccount {

  private final AccountManager accountManager;
  public final ListeningExecutorService uiBackgroundExecutor;
  private final Executor mainExecutor;
  public final AndroidPreferences androidPreferences;
  final Application application;

  public CulturalAccount(Application application,
	  				     AccountManager accountManager,
	  				     AndroidPreferences androidPreferences,
	  				     ListeningExecutorService uiBackgroundExecutor,
	  				     Executor mainExecutor) {
    this.application = Preconditions.checkNotNull(application);
    this.androidPreferences = androidPreferences;
    this.accountManager = accountManager;
    this.uiBackgroundExecutor = uiBackgroundExecutor;
    this.mainExecutor = mainExecutor;
  }

  /**
   * Only accounts of type com.google with a non-empty name are returned, in the order the account
   * manager gives them; an empty list means none qualify.
   */
  public final List<String> getAccounts() {
    Account[] accounts = accountManager.getAccountsByType("com.google");
    List<String> results = new ArrayList<>();
    for (Account account : accounts) {
      if (!Strings.isNullOrEmpty(account.name)) {
        results.add(account.name);
      }
    }
    return results;
  }

  /**
   * True once any account name has been stored, even an empty one; it does not check that the
   * account is still on the device.
   */
  public final boolean hasAccount() {
    return androidPreferences.getStringFromPlatform("account-name", null) != null;
  }

  // Whether a @google.com account is registered on the device.
  public final boolean hasGoogleRegisteredAccount() {
    for (Account account : accountManager.getAccountsByType("com.google")) {
      if (account.name.endsWith("@google.com")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Drops the token from the Play services cache so the next getToken call fetches a new one.
   */
  public final void invalidate(String authToken) {
    GoogleAuthUtil.invalidateToken(application, authToken);
  }

  /**
   * Retrieves the authentication token used for requests to cultural services.
   */
  final String getInternalAuthToken() throws IOException, GoogleAuthException, UserRecoverableAuthException {
    try {
      return GoogleAuthUtil.getToken(
          application,
          androidPreferences.getStringFromPlatform("account-name", null),
          "oauth2:https://www.googleapis.com/auth/cultural",
          null);
    } catch (UserRecoverableAuthException e) {
      // The recovery UI must be started from an activity, so that work is handed to the main
      // executor while this call goes straight on to the rethrow below.
      this.mainExecutor.execute(new Runnable() {
        @Override
        public final void run() {
          // The cast requires the application class to be CulturalApplication; activityStarter is
          // null until its onCreate finishes, and then no recovery is attempted.
          ActivityStarter activityStarter = ((CulturalApplication) CulturalAccount.this.application.getApplicationContext()).activityStarter;

          if (activityStarter != null) {
            Intent intent = e.getIntent();
            ActivityStarter.Callback callback = new ActivityStarter.Callback() {
              @Override public final void onResult(int resultCode) {
                new StringBuilder(29).append("Sending broadcast ").append(resultCode);
                // -1 is Activity.RESULT_OK, so the refresh broadcast is sent only when the user
                // completed the recovery step.
                if (resultCode == -1) {
                  CulturalAccount.this.application.sendBroadcast(new Intent("com.google.android.apps.cultural.AUTHENTICATION_REFRESH_ACTION"));
                }
              }
            };
            ExtraPreconditions.checkMainThread();
            // The callback is filed under request code 1000, the same code passed to
            // startActivityForResult, so the result can be matched back; any earlier callback
            // under that code is replaced.
            activityStarter.callbackMap.put(Integer.valueOf(1000), callback);

            // The activity is held weakly and may have been collected; the recovery activity is
            // launched only when a live activity is still referenced, otherwise the callback stays
            // registered with nothing started.
            if (activityStarter.weakRefActivity != null && activityStarter.weakRefActivity.get() != null
                && !activityStarter.weakRefActivity.isEnqueued()) {
              Activity activity = activityStarter.weakRefActivity.get();
              if (activity != null) {
                activity.startActivityForResult(intent, 1000);
              }
            }
          }
        }
      });
      throw e;
    }
  }

  /**
   * Callable to obtain the internal authentication token for use with Cultural services, which returns the auth token upon call().
   */
  public static final class GetAuthTokenCall implements Callable<Object> {

    private CulturalAccount culturalAccount;

    public GetAuthTokenCall(CulturalAccount culturalAccount) {
      this.culturalAccount = culturalAccount;
    }

    @Override public final Object call() throws Exception {
      return culturalAccount.getInternalAuthToken();
    }
  }

  /**
   * Callable to obtain an authentication token for use with Cultural services, which discards the auth token returned upon call().
   */
  public static final class AuthorizeAccountCall implements Callable<Object> {

    private CulturalAccount culturalAccount;
    private String accountName;

    public AuthorizeAccountCall(CulturalAccount culturalAccount, String accountName) {
      this.culturalAccount = culturalAccount;
      this.accountName = accountName;
    }

    @Override public final Object call() throws Exception {
      // Uses the given account name rather than the stored one and discards the token; a failed
      // request surfaces as an exception from call.
      GoogleAuthUtil.getToken(culturalAccount.application, accountName, "oauth2:https://www.googleapis.com/auth/cultural");
      return null;
    }
  }
}
