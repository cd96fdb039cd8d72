/*
 * Runs one queued service call. If the caller has not cancelled its future and the proxy still
 * holds a bound service, it submits the callable to the given executor. The callable must return a
 * ListenableFuture. The outcome of that future goes to a FeedbackForwardingCallback built with the
 * proxy and the same future. When the service is gone, the future fails with a RemoteException,
 * and an exception thrown while submitting also lands in the future.
 */
package com.google.android.apps.cultural.service;

import android.os.RemoteException;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;

final class PendingCallRunnable
  implements Runnable
{
  private final BackgroundServiceProxy proxy;
  private final ListeningExecutorService executor;
  private final SettableFuture future;
  private final Callable callable;
  
  PendingCallRunnable(BackgroundServiceProxy proxy, ListeningExecutorService executor, SettableFuture future, Callable callable)
  {
    this.proxy = proxy;
    this.executor = executor;
    this.future = future;
    this.callable = callable;
  }
  
  public final void run()
  {
    BackgroundServiceProxy backgroundServiceProxy = proxy;
    ListeningExecutorService listeningExecutorService = executor;
    SettableFuture settableFuture = future;
    // A cancelled future means no one awaits the result, so the callable is not run at all.
    if (settableFuture.isCancelled()) {
      return;
    }
    // The service field is read when the task runs, not when it is built, so an unbind between
    // queueing and running is caught here.
    if (backgroundServiceProxy.service == null)
    {
      settableFuture.setException(new RemoteException("Background Service is unbound"));
      return;
    }
    try
    {
      // The callable yields a future itself, so its result is unwrapped before forwarding.
      FeedbackForwardingCallback callback = new FeedbackForwardingCallback(backgroundServiceProxy, settableFuture);
      // directExecutor runs the callback on whichever thread completes the inner future, with no
      // extra hop.
      Futures.addCallback(Futures.submitAsync(new AsyncCallable()
      {
        public final ListenableFuture call()
          throws Exception
        {
          // The cast is unchecked. A callable returning anything else throws ClassCastException
          // inside submitAsync, which fails the submitted future rather than reaching the catch
          // below.
          return (ListenableFuture) callable.call();
        }
      }, listeningExecutorService), callback, MoreExecutors.directExecutor());
      return;
    }
    catch (Exception exception)
    {
      // Reached when submission itself throws, for example when the executor rejects the task.
      settableFuture.setException(exception);
    }
  }
}
