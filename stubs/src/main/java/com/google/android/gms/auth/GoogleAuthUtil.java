// Stand-in for Play services auth (com.google.android.gms.auth), written for this project from its
// callers (common/CulturalAccount, common/CulturalAccount.AuthorizeAccountCall). It plays a device with Play
// services present: an account of type "com.google" that the device's AccountManager holds gets an
// OAuth token for the scope asked, kept in the AccountManager until invalidated; any other account
// name fails.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.common.io.BaseEncoding;

import java.io.IOException;
import java.security.SecureRandom;

public final class GoogleAuthUtil {
  private static final String ACCOUNT_TYPE = "com.google";
  private static final SecureRandom RANDOM = new SecureRandom();

  private GoogleAuthUtil() {}

  public static String getToken(Context context, String accountName, String scope)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    return getToken(context, accountName, scope, null);
  }

  /** Returns the token of {@code accountName} for {@code scope}, issuing one if it has none. */
  public static String getToken(Context context, String accountName, String scope, Bundle extras)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    if (accountName == null || scope == null) {
      throw new GoogleAuthException("BadRequest");
    }
    AccountManager accountManager = AccountManager.get(context);
    Account account = null;
    for (Account candidate : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
      if (accountName.equals(candidate.name)) {
        account = candidate;
      }
    }
    if (account == null) {
      throw new GoogleAuthException("BadUsername");
    }
    synchronized (GoogleAuthUtil.class) {
      String token = accountManager.peekAuthToken(account, scope);
      if (token == null) {
        token = newToken();
        accountManager.setAuthToken(account, scope, token);
      }
      return token;
    }
  }

  /** Forgets {@code token}; the next getToken for its account issues a new one. */
  public static void invalidateToken(Context context, String token) {
    AccountManager.get(context).invalidateAuthToken(ACCOUNT_TYPE, token);
  }

  private static String newToken() {
    byte[] bytes = new byte[24];
    RANDOM.nextBytes(bytes);
    return BaseEncoding.base16().lowerCase().encode(bytes);
  }
}
