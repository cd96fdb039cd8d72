/*
 * Relays one future's outcome into a settable future. On failure it first sends silent feedback
 * with the throwable through the proxy's feedback utility, then fails the target with that same
 * throwable.
 */
package com.google.android.apps.cultural.service;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

final class FeedbackForwardingCallback
  implements FutureCallback<Object>
{
  private final BackgroundServiceProxy proxy;
  private final SettableFuture future;
  
  FeedbackForwardingCallback(BackgroundServiceProxy proxy, SettableFuture future)
  {
    this.proxy = proxy;
    this.future = future;
  }
  
  public final void onFailure(Throwable t)
  {
    proxy.feedbackUtil.sendFeedback("Silent feedback after bound", null, t);
    future.setException(t);
  }
  
  public final void onSuccess(Object result)
  {
    // On success the result is passed through unchanged, and no feedback is sent.
    future.set(result);
  }
}
