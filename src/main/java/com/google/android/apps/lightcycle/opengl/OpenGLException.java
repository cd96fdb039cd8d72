/*
 * Exception that logs itself, with its stack trace, at error level under tag "LightCycle" when it
 * is constructed. logError turns a pending GL error into one of these exceptions.
 */
package com.google.android.apps.lightcycle.opengl;

import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Log;

/**
 * Custom exception used by all methods doing OpenGL related calls.
 */
public final class OpenGLException extends Exception {

  public OpenGLException(String error) {
    super(error);
    Log.e("LightCycle", error, this);
  }

  public OpenGLException(String error, String details) {
    super(error);
    Log.e("LightCycle", error + " : " + details, this);
  }

  public static void logError(String operation) throws OpenGLException {
    int errorInt = GLES20.glGetError();
    // A zero result means no error is pending; only this one error code is read and reported.
    if (errorInt != 0) {
      String glErrorString = GLU.gluErrorString(errorInt);
      throw new OpenGLException(operation + ": glError " + glErrorString + " " + errorInt);
    }
  }
}
