/*
 * Keeps no state: the constructor fetches the platform AccountManager for the context and creates
 * an empty list, and keeps neither.
 */
package com.google.android.apps.lightcycle.gallery;

import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;

public class AccountsUtil {

  static {
    AccountsUtil.class.getSimpleName();
  }

  public AccountsUtil(Context context) {
    @SuppressWarnings("unused")
    ArrayList<Object> badAccounts = new ArrayList<Object>();
    AccountManager.get(context);
  }
}
