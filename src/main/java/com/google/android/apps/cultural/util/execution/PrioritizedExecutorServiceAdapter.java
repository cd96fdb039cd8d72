package com.google.android.apps.cultural.util.execution;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Executor service that hands every task to its delegate as a {@link TaskWithPriority}, so that a
 * delegate working from a priority queue runs the tasks by priority. A task that already is a
 * TaskWithPriority keeps its priority; every other task gets the default one.
 *
 * Not a listening executor service: wrap it with MoreExecutors.listeningDecorator for futures.
 */
public final class PrioritizedExecutorServiceAdapter extends AbstractExecutorService {

  public final ExecutorService delegate;
  public final Prioritized.Priority defaultPriority;

  public PrioritizedExecutorServiceAdapter(ExecutorService delegate, Prioritized.Priority defaultPriority) {
    this.delegate = Preconditions.checkNotNull(delegate);
    this.defaultPriority = Preconditions.checkNotNull(defaultPriority);
  }

  @Override
  public void execute(Runnable task) {
    delegate.execute(TaskWithPriority.create(task, defaultPriority));
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }
}
