package com.google.android.apps.cultural.common;

import android.app.Activity;

import com.google.common.collect.Maps;

import java.lang.ref.WeakReference;
import java.util.Map;

// Allows us to start an activity requesting authentication, and receive a callback after that activity returns.
public final class ActivityStarter {

  public interface Callback {
    void onResult(int resultCode);
  }

  public final Map<Integer, Callback> callbackMap;
  public WeakReference<Activity> weakRefActivity;

  public ActivityStarter() {
    callbackMap = Maps.newHashMap();
  }
}
