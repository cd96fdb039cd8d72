// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its caller (settings/SettingsActivity): the screen where the user sends the
// report last built for it. No feedback service can be reached here, so it hands the report's text
// to an app of the user's choice (ACTION_SEND), where the user adds a description and sends it.
// Needs an <activity> entry in the app's manifest.
package com.google.userfeedback.android.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UserFeedbackActivity extends Activity {
  private static UserFeedbackReport pendingReport;

  static synchronized void setPendingReport(UserFeedbackReport report) {
    pendingReport = report;
  }

  private static synchronized UserFeedbackReport takePendingReport() {
    UserFeedbackReport report = pendingReport;
    pendingReport = null;
    return report;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UserFeedbackReport report = savedInstanceState == null ? takePendingReport() : null;
    if (report != null) {
      Intent send = new Intent(Intent.ACTION_SEND)
          .setType("text/plain")
          .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + report.packageName)
          .putExtra(Intent.EXTRA_TEXT, report.toText());
      startActivity(Intent.createChooser(send, null));
    }
    finish();
  }
}
