package com.google.android.apps.cultural.common;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.util.concurrent.Callable;

/**
 * Callable to obtain an authentication token for use with Cultural services, which discards the auth token returned upon call().
 */
public final class CulturalAccountClosure2 implements Callable<Object> {

  private CulturalAccount culturalAccount;
  private String accountName;

  public CulturalAccountClosure2(CulturalAccount culturalAccount, String accountName) {
    this.culturalAccount = culturalAccount;
    this.accountName = accountName;
  }

  @Override public final Object call() throws Exception {
    GoogleAuthUtil.getToken(culturalAccount.application, accountName, "oauth2:https://www.googleapis.com/auth/cultural");
    return null;
  }
}
