// Stand-in for Play services auth (com.google.android.gms.auth), written for this project from its
// callers (common/CulturalAccount, activity/controller/*): a token needs the user's action first,
// which the activity in getIntent() asks for.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
  private final Intent intent;

  public UserRecoverableAuthException(String message, Intent intent) {
    super(message);
    this.intent = intent;
  }

  /** The activity to start (for a result) so that the user can grant the token. */
  public Intent getIntent() {
    return intent == null ? null : new Intent(intent);
  }
}
