// Stand-in for Play services auth (com.google.android.gms.auth), written for this project from its
// callers (common/CulturalAccount, network/NetworkController): a token could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }
}
