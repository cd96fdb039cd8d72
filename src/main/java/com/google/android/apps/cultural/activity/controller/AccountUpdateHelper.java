package com.google.android.apps.cultural.activity.controller;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Intent;
import android.util.Log;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalAccount;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.GetUserInformationCall;
import com.google.android.apps.cultural.service.InvalidateTokenCall;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

import java.util.concurrent.Executor;

/** Helper class for when a user changes their account or when doing log in/out */
public final class AccountUpdateHelper {
  private static final String TAG = "ci.AccountUpdateHelper";

  public final CulturalAccount culturalAccount;

  final AndroidPreferences androidPreferences;
  public final Executor mainExecutor;
  public final BackgroundServiceProxy bgServiceProxy;

  public Listener listener;
  public String pendingAccountNameAuthenticationFlow;

  public AccountUpdateHelper(
      CulturalAccount culturalAccount,
      BackgroundServiceProxy bgServiceProxy,
      Executor mainExecutor,
      AndroidPreferences androidPreferences) {
    this.culturalAccount = checkNotNull(culturalAccount);
    this.bgServiceProxy = checkNotNull(bgServiceProxy);
    this.mainExecutor = checkNotNull(mainExecutor);
    this.androidPreferences = checkNotNull(androidPreferences);
  }

  /** Receive relevant callbacks from the AccountUpdateHelper */
  public interface Listener {
    /** Called when the account is about to be registered. */
    void onAccountRegistering();

    /** Called when the account has been updated */
    void onAccountUpdated();

    /** Called when the account needs to be authenticated. */
    void onAutenticationException(Intent recoveryIntent);

    /** Called when there was an error storing the account */
    void showLogInError();
  }

  /** Logs out the user. */
  public final void logOutUser() {
    CulturalEasyTracker.getInstance().logEvent(53);
    culturalAccount.androidPreferences.sharedPreferences
        .edit()
        .remove("account-name")
        .remove("my-exhibits-enabled")
        .apply();
    bgServiceProxy.makeCall(bgServiceProxy.providerExecutor,
        new InvalidateTokenCall(bgServiceProxy));

    androidPreferences.setMyExhibitsEnabled(false);
    listener.onAccountUpdated();
  }

  /**
   * Stores the new account name and refreshes the user information for it.
   */
  public final void updateUserAccount(String userEmail) {
    checkNotNull(userEmail);
    pendingAccountNameAuthenticationFlow = null;

    culturalAccount.androidPreferences.sharedPreferences
        .edit()
        .putString("account-name", userEmail)
        .apply();

    // Notify the new account
    listener.onAccountUpdated();

    // Set my exhibits to not enabled until the user info is updated.
    androidPreferences.setMyExhibitsEnabled(false);

    mainExecutor.execute(new Runnable() {
      @Override
      public void run() {
        ExtraPreconditions.checkMainThread();
        Futures.addCallback(
            bgServiceProxy.makeCall(bgServiceProxy.providerExecutor,
                new GetUserInformationCall(bgServiceProxy)),
            new FutureCallback<cultural.mobile.GetUserInformationResponse>() {
              @Override
              public void onSuccess(cultural.mobile.GetUserInformationResponse result) {
                boolean myExhibitsEnabled = result.myExhibitsEnabled_;
                StringBuilder message = new StringBuilder(54);
                message.append("Succesfully read user info. My exhibits enabled: ");
                message.append(myExhibitsEnabled);
                androidPreferences.setMyExhibitsEnabled(result.myExhibitsEnabled_);
                listener.onAccountUpdated();
              }

              @Override
              public void onFailure(Throwable error) {
                Log.e(TAG, "Error getting the user information; not setting my exhibits.");
              }
            },
            mainExecutor);
      }
    });
  }

  /** Registers the selected account once the account selection has completed. */
  public static final class RegisterAccountCallback implements FutureCallback<Object> {
    private static final String TAG = "ci.AccountUpdateHelper";

    private AccountUpdateHelper accountUpdateHelper;
    private String accountName;

    public RegisterAccountCallback(AccountUpdateHelper accountUpdateHelper, String accountName) {
      this.accountUpdateHelper = accountUpdateHelper;
      this.accountName = accountName;
    }

    @Override
    public void onSuccess(Object ignored) {
      final AccountUpdateHelper helper = accountUpdateHelper;
      final String accountName = this.accountName;
      checkNotNull(accountName);

      // Make sure account registration logic runs on the UI Background executor.
      CulturalAccount culturalAccount = helper.culturalAccount;
      ListenableFuture<Object> registrationTask = culturalAccount.uiBackgroundExecutor.submit(
          new CulturalAccount.AuthorizeAccountCall(culturalAccount, accountName));
      Futures.addCallback(registrationTask, new FutureCallback<Object>() {
        @Override
        public void onSuccess(Object gaiaToken) {
          helper.updateUserAccount(accountName);
        }

        @Override
        public void onFailure(Throwable thrown) {
          // Check if this is an authentication exception that should be handled by the caller.
          if (thrown instanceof UserRecoverableAuthException) {
            helper.pendingAccountNameAuthenticationFlow = accountName;
            helper.listener.onAutenticationException(
                ((UserRecoverableAuthException) thrown).getIntent());
          } else {
            helper.listener.showLogInError();
          }
        }
      }, helper.mainExecutor);
    }

    @Override
    public void onFailure(Throwable thrown) {
      Log.e(TAG, "#accountSelected - Unexpected failure (shouldn't happen): ", thrown);
      accountUpdateHelper.listener.onAccountUpdated();
    }
  }
}
