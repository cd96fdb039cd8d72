package com.google.android.apps.lightcycle.util;

/** Receives a value when something has happened. */
public interface Callback<T> {
  void onCallback(T value);
}
