package com.google.android.apps.cultural.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.TokenUnavailableException;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.userfeedback.android.api.UserFeedback;
import com.google.userfeedback.android.api.UserFeedbackSubmitter;
import com.google.userfeedback.android.api.UserFeedbackCrashBuilder;
import com.google.userfeedback.android.api.UserFeedbackCrashData;
import com.google.userfeedback.android.api.UserFeedbackReport;
import com.google.userfeedback.android.api.UserFeedbackReportBuilder;
import com.google.userfeedback.android.api.UserFeedbackSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

/** A wrapper around the UserFeedback API. */
public final class SilentFeedbackHelper {
  private final Context context;
  private final AndroidPreferences androidPreferences;

  public SilentFeedbackHelper(Context context, AndroidPreferences androidPreferences) {
    this.context = context;
    this.androidPreferences = androidPreferences;
  }

  /**
   * Submits a silent feedback report.
   *
   * @param feedbackDescription Describes the problem.
   * @param additionalData Additional text data to include in the report.
   * @param exception (optional) An exception object, which will be attempted to be sent as crash
   *        data.
   */
  public final void sendFeedback(String feedbackDescription, String additionalData,
      Throwable exception) {
    // Check whether we should send this feedback
    if (!androidPreferences.getBooleanFromPlatform("silent-feedback-enabled")) {
      return;
    }

    UserFeedbackSpec spec =
        new UserFeedbackSpec(
            null,
            context,
            null,
            "tag:ci.*",
            "com.google.android.apps.cultural.CRASH_REPORT",
            null,
            false);
    // Leave running apps out of the report.
    spec.mRunningAppsEnabled = false;
    // If any additional text data was provided, attach it to the report.
    if (additionalData != null) {
      spec.addProductSpecificBinaryData(
          "additional_text_data", "text/plain", additionalData.getBytes(Charsets.UTF_8));
    }
    // If an exception was provided, attach it as crash data.
    if (exception != null) {
      UserFeedbackCrashBuilder builder = new UserFeedbackCrashBuilder();
      builder.exceptionClassName = exception.getClass().getCanonicalName();
      StringBuilder stackTrace = new StringBuilder();
      printCleanedThrowableHelper(exception, stackTrace, new HashSet<Throwable>(), null);
      builder.stackTrace = stackTrace.toString();
      if (exception.getStackTrace().length > 0) {
        StackTraceElement throwsTrace = exception.getStackTrace()[0];
        builder.throwClassName = throwsTrace.getClassName();
        builder.throwFileName = throwsTrace.getFileName();
        builder.throwLineNumber = throwsTrace.getLineNumber();
        builder.throwMethodName = throwsTrace.getMethodName();
      }
      spec.mCrashData =
          new UserFeedbackCrashData(
              builder.exceptionClassName,
              builder.throwFileName,
              builder.throwLineNumber,
              builder.throwClassName,
              builder.throwMethodName,
              builder.stackTrace,
              builder.exceptionMessage);
    }
    UserFeedback userFeedback = new UserFeedback();
    String description = Preconditions.checkNotNull(feedbackDescription);
    userFeedback.isSilentReport = true;
    userFeedback.mSpec = UserFeedbackSpec.defensiveCopyFrom(spec);
    UserFeedback.mServiceToastShown = true;
    userFeedback.mReportBuilder = new UserFeedbackReportBuilder(userFeedback.mSpec);
    userFeedback.mReport = new UserFeedbackReport();
    if (userFeedback.isSilentReport && !TextUtils.isEmpty(userFeedback.mSpec.mSelectedAccount)) {
      userFeedback.mReport.chosenAccount = userFeedback.mSpec.mSelectedAccount;
    }
    userFeedback.mReportBuilder.startBuildingReport(
        userFeedback.mReport, new UserFeedbackSubmitter(userFeedback, description, false));
  }

  /**
   * Prints a throwable's stack trace, including suppressed and cause.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static void printCleanedThrowableHelper(
      Throwable t, StringBuilder exceptionMessages, Set<Throwable> dejaVu, String caption) {
    while (t != null && !dejaVu.contains(t)) {
      dejaVu.add(t);
      if (null != caption) {
        exceptionMessages.append(caption);
      }
      exceptionMessages.append(t.getClass().getName()).append(':');
      for (StackTraceElement tr : t.getStackTrace()) {
        exceptionMessages.append("\n\tat ").append(tr);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        for (Throwable e : t.getSuppressed()) {
          printCleanedThrowableHelper(e, exceptionMessages, dejaVu, "\nSuppressed: ");
        }
      }
      t = t.getCause();
      caption = "\nCaused by: ";
    }
  }

  /**
   * A FutureCallback that submits a silent feedback report.
   *
   * @param feedbackDescription Describes the problem.
   * @param additionalData Additional text data to include in the report.
   */
  public static final class SilentFeedbackCallback<T> implements FutureCallback<T> {
    private final SilentFeedbackHelper silentFeedbackUtil;
    private final String feedbackDescription;
    private final String additionalData;

    public SilentFeedbackCallback(
        SilentFeedbackHelper silentFeedbackUtil,
        String feedbackDescription,
        String additionalData) {
      this.silentFeedbackUtil = silentFeedbackUtil;
      this.feedbackDescription = feedbackDescription;
      this.additionalData = additionalData;
    }

    @Override
    public final void onSuccess(T result) {
      // Do nothing.
    }

    @Override
    public final void onFailure(Throwable t) {
      // TokenUnavailableException and CancellationException are not reported.
      if (!(t instanceof TokenUnavailableException) && !(t instanceof CancellationException)) {
        silentFeedbackUtil.sendFeedback(feedbackDescription, additionalData, t);
      }
    }
  }
}
