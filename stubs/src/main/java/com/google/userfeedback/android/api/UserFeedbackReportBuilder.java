// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its callers (util/SilentFeedbackHelper, settings/SettingsActivity): fills a
// report from its spec and the app and device it runs on.
package com.google.userfeedback.android.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class UserFeedbackReportBuilder {
  private final UserFeedbackSpec spec;

  public UserFeedbackReportBuilder(UserFeedbackSpec spec) {
    this.spec = spec;
  }

  /**
   * Fills {@code report}, then runs {@code onBuilt}, which sends it. With no {@code onBuilt} the
   * report waits for UserFeedbackActivity, where the user sends it.
   */
  public Future<UserFeedbackReport> startBuildingReport(final UserFeedbackReport report, final Runnable onBuilt) {
    FutureTask<UserFeedbackReport> task = new FutureTask<>(new Callable<UserFeedbackReport>() {
      @Override
      public UserFeedbackReport call() {
        fill(report);
        if (onBuilt != null) {
          onBuilt.run();
        } else {
          UserFeedbackActivity.setPendingReport(report);
        }
        return report;
      }
    });
    task.run();
    return task;
  }

  private void fill(UserFeedbackReport report) {
    Context context = spec.mContext;
    report.categoryTag = spec.mCategoryTag;
    report.logFilter = spec.mLogFilter;
    report.crashData = spec.mCrashData;
    report.productSpecificBinaryData.addAll(spec.mProductSpecificBinaryData);
    report.device = Build.MANUFACTURER + " " + Build.MODEL + ", API " + Build.VERSION.SDK_INT;
    if (report.chosenAccount == null) {
      report.chosenAccount = spec.mSelectedAccount;
    }
    if (context == null) {
      return;
    }
    report.packageName = context.getPackageName();
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(report.packageName, 0);
      report.packageVersion = info.versionName + " (" + info.versionCode + ")";
    } catch (PackageManager.NameNotFoundException e) {
      report.packageVersion = null;
    }
    if (spec.mRunningAppsEnabled) {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> processes =
          activityManager == null ? null : activityManager.getRunningAppProcesses();
      if (processes != null) {
        for (ActivityManager.RunningAppProcessInfo process : processes) {
          report.runningApps.add(process.processName);
        }
      }
    }
  }
}
