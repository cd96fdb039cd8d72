package com.google.android.apps.cultural.common;

import java.util.concurrent.Callable;

/**
 * Callable to obtain the internal authentication token for use with Cultural services, which returns the auth token upon call().
 */
public final class CulturalAccountClosure implements Callable<Object> {

  private CulturalAccount culturalAccount;

  public CulturalAccountClosure(CulturalAccount culturalAccount) {
    this.culturalAccount = culturalAccount;
  }

  @Override public final Object call() throws Exception {
    return culturalAccount.getInternalAuthToken();
  }
}
