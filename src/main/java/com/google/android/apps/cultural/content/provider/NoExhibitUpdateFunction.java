/*
 * Wraps ExhibitListData into a Result whose update future has already failed, so callers waiting
 * on it see an exception rather than a null Runnable.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;

public final class NoExhibitUpdateFunction implements Function<ExhibitListData, ExhibitListDataProvider.Result> {

  /**
   * The provider argument is neither stored nor used.
   */
  public NoExhibitUpdateFunction(ExhibitListDataProvider whom) {
  }

  @Override
  public final ExhibitListDataProvider.Result apply(ExhibitListData obj) {
    ExhibitListData exhibitListData = obj;
    return new ExhibitListDataProvider.Result(exhibitListData, Futures.immediateFailedFuture(new Exception("No exhibit to update.")));
  }
}
