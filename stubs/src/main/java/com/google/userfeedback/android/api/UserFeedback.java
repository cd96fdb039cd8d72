// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its callers (util/SilentFeedbackHelper, settings/SettingsActivity): one feedback
// report on its way, from its spec through the report being built to its sending.
package com.google.userfeedback.android.api;

import java.util.concurrent.Future;

public final class UserFeedback {
  /** Whether the "sending feedback" toast was already shown in this process. */
  public static boolean mServiceToastShown;

  /** A report sent without asking the user. */
  public boolean isSilentReport;
  public UserFeedbackSpec mSpec;
  public UserFeedbackReportBuilder mReportBuilder;
  public UserFeedbackReport mReport;
  public Future<UserFeedbackReport> mReportBuilderTask;
}
