// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its callers (util/SilentFeedbackHelper, settings/SettingsActivity): a feedback
// report, filled by UserFeedbackReportBuilder and sent as plain text.
package com.google.userfeedback.android.api;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class UserFeedbackReport {
  public String chosenAccount;
  public String description;
  public String categoryTag;
  public String logFilter;
  public String packageName;
  public String packageVersion;
  public String device;
  public UserFeedbackCrashData crashData;
  public final List<UserFeedbackSpec.ProductSpecificBinaryData> productSpecificBinaryData = new ArrayList<>();
  public final List<String> runningApps = new ArrayList<>();

  /** The report as the text that is sent. */
  public String toText() {
    StringBuilder text = new StringBuilder();
    line(text, "Description", description);
    line(text, "Category", categoryTag);
    line(text, "Package", packageName);
    line(text, "Version", packageVersion);
    line(text, "Device", device);
    line(text, "Account", chosenAccount);
    line(text, "Logs", logFilter);
    if (!runningApps.isEmpty()) {
      line(text, "Running apps", TextUtils.join(", ", runningApps));
    }
    for (UserFeedbackSpec.ProductSpecificBinaryData data : productSpecificBinaryData) {
      line(text, data.name, data.mimeType.startsWith("text/")
          ? new String(data.data, StandardCharsets.UTF_8)
          : data.data.length + " bytes of " + data.mimeType);
    }
    if (crashData != null) {
      line(text, "Exception", crashData.exceptionClassName);
      line(text, "Message", crashData.exceptionMessage);
      line(text, "Thrown at", crashData.throwClassName + "." + crashData.throwMethodName
          + "(" + crashData.throwFileName + ":" + crashData.throwLineNumber + ")");
      line(text, "Stack trace", crashData.stackTrace);
    }
    return text.toString();
  }

  private static void line(StringBuilder text, String name, String value) {
    if (value != null) {
      text.append(name).append(": ").append(value).append('\n');
    }
  }
}
