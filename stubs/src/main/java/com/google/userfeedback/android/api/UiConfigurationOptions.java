// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its caller (settings/SettingsActivity): how the feedback screen is coloured.
package com.google.userfeedback.android.api;

public final class UiConfigurationOptions {
  public boolean hideTitleBar;
  public int headerBackgroundResourceId;
  public int sectionHeaderBackgroundResourceId;
  public int sectionHeaderFontColor;
  public int backgroundColor;

  /** The values UiConfigurationOptions is filled from. */
  public static final class Builder {
    public int headerBackgroundResourceId;
    public int backgroundColor;
    public int sectionHeaderBackgroundResourceId;
    public boolean shouldHideTitleBar;
  }
}
