// Stand-in for Google's user-feedback library (com.google.userfeedback.android.api), written for
// this project from its caller (util/SilentFeedbackHelper): the crash a report is about.
package com.google.userfeedback.android.api;

public final class UserFeedbackCrashData {
  public final String exceptionClassName;
  public final String throwFileName;
  public final int throwLineNumber;
  public final String throwClassName;
  public final String throwMethodName;
  public final String stackTrace;
  public final String exceptionMessage;

  public UserFeedbackCrashData(String exceptionClassName, String throwFileName, int throwLineNumber,
      String throwClassName, String throwMethodName, String stackTrace, String exceptionMessage) {
    this.exceptionClassName = exceptionClassName;
    this.throwFileName = throwFileName;
    this.throwLineNumber = throwLineNumber;
    this.throwClassName = throwClassName;
    this.throwMethodName = throwMethodName;
    this.stackTrace = stackTrace;
    this.exceptionMessage = exceptionMessage;
  }
}
