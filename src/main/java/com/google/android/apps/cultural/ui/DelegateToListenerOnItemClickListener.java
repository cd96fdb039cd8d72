package com.google.android.apps.cultural.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to the clicked view's own click listener.
 */
public final class DelegateToListenerOnItemClickListener implements AdapterView.OnItemClickListener {
  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    view.performClick();
  }
}
