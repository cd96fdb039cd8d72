// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its caller (util/SilentFeedbackHelper): sends a built report with its
// description. No feedback service can be reached here, so the report is written to the log.
package com.google.userfeedback.android.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class UserFeedbackSubmitter implements Runnable {
  private static final String TAG = "UserFeedback";

  private final UserFeedback userFeedback;
  private final String description;
  private final boolean showToast;

  public UserFeedbackSubmitter(UserFeedback userFeedback, String description, boolean showToast) {
    this.userFeedback = userFeedback;
    this.description = description;
    this.showToast = showToast;
  }

  @Override
  public void run() {
    UserFeedbackReport report = userFeedback.mReport;
    report.description = description;
    Log.i(TAG, (userFeedback.isSilentReport ? "Silent feedback report\n" : "Feedback report\n") + report.toText());
    Context context = userFeedback.mSpec.mContext;
    if (showToast && !UserFeedback.mServiceToastShown && context != null) {
      UserFeedback.mServiceToastShown = true;
      Toast.makeText(context, "Sending feedback", Toast.LENGTH_SHORT).show();
    }
  }
}
