/*
 * Launches Android intents from the held context, either a browser view of a URI or a plain-text
 * share. The share path checks that the data can be shared and shows an error dialog if not.
 * Otherwise it turns the HTML title into plain text before sending it with the URL.
 */
package com.google.android.apps.cultural.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.ui.ErrorDialogFragment;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public class IntentHandler {
    public final Context context;

    public IntentHandler(final Context context) {
        this.context = context;
        new Supplier<AlertDialog.Builder>() {
            @Override
            public final AlertDialog.Builder get() {
                return new AlertDialog.Builder(context);
            }
        };
    }

    public final void fireBrowser(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.context.startActivity(intent);
    }

    public final void fireShare(Activity activity, ShareData shareData) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(shareData);
        if (!shareData.isSharingPossible()) {
            ErrorDialogFragment.showErrorDialog(activity, R.string.cant_share);
            return;
        }
        String titleHtml = shareData.titleHtml;
        // Html.fromHtml drops the markup and decodes entities, so the subject is plain text.
        fireShare(Html.fromHtml(titleHtml).toString(), shareData.url);
    }

    public final void fireShare(String title, String content) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The title goes out as the subject, and the content (the URL on the share path) goes out
        // as the body text.
        intent.putExtra("android.intent.extra.SUBJECT", title);
        intent.putExtra("android.intent.extra.TEXT", content);
        intent.setType("text/plain");
        this.context.startActivity(intent);
    }
}
