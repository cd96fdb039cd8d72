package com.google.android.apps.cultural.service;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

final class FeedbackForwardingCallback
  implements FutureCallback<Object>
{
  private final BackgroundServiceProxy proxy;
  private final SettableFuture future;
  
  FeedbackForwardingCallback(BackgroundServiceProxy paramBackgroundServiceProxy, SettableFuture future)
  {
    this.proxy = paramBackgroundServiceProxy;
    this.future = future;
  }
  
  public final void onFailure(Throwable paramThrowable)
  {
    proxy.feedbackUtil.sendFeedback("Silent feedback after bound", null, paramThrowable);
    future.setException(paramThrowable);
  }
  
  public final void onSuccess(Object paramObject)
  {
    future.set(paramObject);
  }
}
