// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its caller (util/SilentFeedbackHelper): the parts of a UserFeedbackCrashData,
// gathered one by one.
package com.google.userfeedback.android.api;

public final class UserFeedbackCrashBuilder {
  public String exceptionClassName;
  public String throwFileName;
  public int throwLineNumber;
  public String throwClassName;
  public String throwMethodName;
  public String stackTrace;
  public String exceptionMessage;
}
