/*
 * Forwards each activity lifecycle step, the content view and title changes to one
 * AppCompatDelegate made on first use. Creation calls installViewFactory and the delegate's
 * onCreate before the superclass onCreate. Most later steps call the superclass first and then the
 * delegate. The delegate's own action bar is the one that gets its Up button turned on.
 */
package com.google.android.apps.cultural.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;

/**
 * A PreferenceActivity that uses an {@link AppCompatDelegate}, so that it gets the app's AppCompat
 * theme and action bar, with an Up button that its subclasses handle as android.R.id.home.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

  private AppCompatDelegate delegate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The view factory has to be installed before super.onCreate, so that views inflated from then
    // on get AppCompat styling.
    getDelegate().installViewFactory();
    getDelegate().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getDelegate().getSupportActionBar();
    // The theme may provide no action bar, in which case no Up button is set.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getDelegate().onPostCreate(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    // The superclass is not called; the delegate places the layout itself, beneath its own action
    // bar.
    getDelegate().setContentView(layoutResID);
  }

  @Override
  protected void onStart() {
    super.onStart();
    getDelegate().onStart();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    getDelegate().onPostResume();
  }

  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    getDelegate().setTitle(title);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    getDelegate().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    getDelegate().onSaveInstanceState(outState);
  }

  @Override
  protected void onStop() {
    super.onStop();
    getDelegate().onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getDelegate().onDestroy();
  }

  private AppCompatDelegate getDelegate() {
    if (delegate == null) {
      // Made on first use, which is installViewFactory in onCreate. The same delegate then serves
      // every later call; null means no extra callback.
      delegate = AppCompatDelegate.create(this, null);
    }
    return delegate;
  }
}
