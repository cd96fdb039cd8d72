/*
 * Shows a cancelable error alert with a fixed title and a caller-supplied message, hosted in a
 * DialogFragment under the tag "error_dialog_fragment". The static helpers store the message in
 * the fragment's arguments, where onCreateDialog reads it back. They also attach an OK handler
 * that dismisses the fragment found under that tag, and then show it. onDismiss forwards every
 * dismissal to an optional listener.
 */
package com.google.android.apps.cultural.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.google.android.apps.cultural.R;

public final class ErrorDialogFragment extends DialogFragment {
  public DialogInterface.OnClickListener listener;
  public DialogInterface.OnDismissListener dismissListener;

  public ErrorDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The message comes from the "errorDesc" argument written in show, and OK uses the listener
    // field set there.
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.loading_error)
        .setMessage(getArguments().getString("errorDesc"))
        .setPositiveButton(R.string.error_dialog_ok, listener);
    // Cancelable, so the back key also closes it, which also reaches onDismiss.
    dialogBuilder.setCancelable(true);
    return dialogBuilder.create();
  }

  /**
   * id is a string resource, resolved against the activity before showing.
   */
  public static ErrorDialogFragment showErrorDialog(final Activity activity, int id) {
    return show(activity, activity.getString(id), null);
  }

  public static ErrorDialogFragment showError(Activity activity, String errorDescription) {
    return show(activity, errorDescription, null);
  }

  /**
   * Shows the error dialog with the given message; the OK button dismisses it, and
   * {@code dismissListener}, if not null, is told when it goes away.
   */
  public static ErrorDialogFragment show(final Activity activity, String errorDescription,
      DialogInterface.OnDismissListener dismissListener) {
    ErrorDialogFragment fragment = new ErrorDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString("errorDesc", errorDescription);
    fragment.setArguments(arguments);
    fragment.listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the dialog fragment shown under this tag.
        Fragment found = activity.getFragmentManager().findFragmentByTag("error_dialog_fragment");
        if (found instanceof DialogFragment) {
          DialogFragment dialogFragment = (DialogFragment) found;
          dialogFragment.getDialog().dismiss();
          dialogFragment.dismiss();
        }
      }
    };
    fragment.dismissListener = dismissListener;
    fragment.show(activity.getFragmentManager(), "error_dialog_fragment");
    return fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The superclass runs first, then the optional listener, for OK, the back key or any other
    // dismissal.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }
}
