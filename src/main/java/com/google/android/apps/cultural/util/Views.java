package com.google.android.apps.cultural.util;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;

/**
 * Utilities class to handle Views.
 */
public final class Views {

  /**
   * Registers a movement method on a TextView to detect clicks on links.
   */
  public static void linkify(TextView textView) {
    Preconditions.checkNotNull(textView);
    if (!(textView.getMovementMethod() instanceof LinkMovementMethod) && textView.getLinksClickable()) {
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Transforms a boolean into a view.VISIBILITY integer.
   *
   * @param condition A boolean
   * @return {@link View#VISIBLE} if the condition is true, {@link View#GONE} otherwise.
   */
  public static int booleanToVisibility(boolean condition) {
    return condition ? View.VISIBLE : View.GONE;
  }
  /**
   * Transforms a String into a view.VISIBILITY integer.
   *
   * @param value A String
   * @return {@link View#VISIBLE} if the String is not null or empty, {@link View#GONE} otherwise.
   */
  public static int stringToVisibility(CharSequence value) {
    return booleanToVisibility(!TextUtils.isEmpty(value));
  }

  /**
   * Performs a setText() on a TextView, but does NOT set it to visible if it's empty, hiding the
   * TextView.
   *
   * @param textView the TextView to set the text on
   * @param text the text to display in the TextView
   * @return true if the text is not empty and the TextView is visible, false if not.
   */
  public static boolean setTextAndVisibility(TextView textView, CharSequence text) {
    Preconditions.checkNotNull(textView);
    boolean visible = !TextUtils.isEmpty(text);
    textView.setText(text);
    textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    return visible;
  }
}
