package com.google.android.apps.cultural.activity.controller;

import static com.google.common.base.Preconditions.checkNotNull;

import android.util.Log;

import com.google.android.apps.cultural.common.CulturalAccount;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Registers the selected account once the account selection has completed. */
public final class AccountUpdateHelperClosure implements FutureCallback<Object> {
  private static final String TAG = "ci.AccountUpdateHelper";

  private AccountUpdateHelper accountUpdateHelper;
  private String accountName;

  public AccountUpdateHelperClosure(AccountUpdateHelper accountUpdateHelper, String accountName) {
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
