// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its callers (util/SilentFeedbackHelper, settings/SettingsActivity): what a
// feedback report is to hold. This stand-in attaches no screenshot.
package com.google.userfeedback.android.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class UserFeedbackSpec {
  /** A named attachment of the report. */
  public static final class ProductSpecificBinaryData {
    public final String name;
    public final String mimeType;
    public final byte[] data;

    ProductSpecificBinaryData(String name, String mimeType, byte[] data) {
      this.name = name;
      this.mimeType = mimeType;
      this.data = data;
    }
  }

  /** The activity the user sends feedback from; null for a silent report. */
  public Activity mParentActivity;
  public Context mContext;
  /** Which log lines the report is about, e.g. "tag:ci.*". */
  public String mLogFilter;
  public String mCategoryTag;
  public String mSelectedAccount;
  public boolean mRunningAppsEnabled = true;
  public UserFeedbackCrashData mCrashData;
  public UiConfigurationOptions mUiConfigurationOptions;
  public final List<ProductSpecificBinaryData> mProductSpecificBinaryData = new ArrayList<>();

  /** A report the user sends from {@code parentActivity}. */
  public UserFeedbackSpec(Activity parentActivity, View screenshotView, String logFilter, String categoryTag) {
    this(parentActivity, parentActivity, screenshotView, logFilter, categoryTag, null, true);
  }

  public UserFeedbackSpec(Activity parentActivity, Context context, View screenshotView, String logFilter,
      String categoryTag, String selectedAccount, boolean screenshotEnabled) {
    this.mParentActivity = parentActivity;
    this.mContext = context != null ? context : parentActivity;
    this.mLogFilter = logFilter;
    this.mCategoryTag = categoryTag;
    this.mSelectedAccount = selectedAccount;
  }

  public void addProductSpecificBinaryData(String name, String mimeType, byte[] data) {
    mProductSpecificBinaryData.add(new ProductSpecificBinaryData(name, mimeType, data.clone()));
  }

  /** A copy that later changes to {@code spec} do not reach. */
  public static UserFeedbackSpec defensiveCopyFrom(UserFeedbackSpec spec) {
    UserFeedbackSpec copy = new UserFeedbackSpec(spec.mParentActivity, spec.mContext, null, spec.mLogFilter,
        spec.mCategoryTag, spec.mSelectedAccount, false);
    copy.mRunningAppsEnabled = spec.mRunningAppsEnabled;
    copy.mCrashData = spec.mCrashData;
    copy.mUiConfigurationOptions = spec.mUiConfigurationOptions;
    copy.mProductSpecificBinaryData.addAll(spec.mProductSpecificBinaryData);
    return copy;
  }
}
