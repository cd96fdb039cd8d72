/*
 * Shows an update screen whose button opens either a redirect URL passed in the launching intent
 * or, if none was given, this package's store listing, through IntentHandler.fireBrowser.
 */
package com.google.android.apps.cultural.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.IntentHandler;

public class ForceUpdateActivity extends AppCompatActivity {

  private static final String REDIRECT_URL = "redirect_url";

  IntentHandler intentHandler;

  /**
   * Builds the launch intent; a null redirectUrl leaves out the extra, so onCreate reads null and
   * the button falls back to the store link.
   */
  public static Intent createIntent(Context packageContext, String redirectUrl) {
    Intent intent = new Intent(packageContext, ForceUpdateActivity.class);
    if (redirectUrl != null) {
      intent.putExtra(REDIRECT_URL, redirectUrl);
    }
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.force_update);
    DisplayUtil.setOrientationFromResources(this);
    intentHandler = new IntentHandler(this);
    String redirectUrl = getIntent().getStringExtra(REDIRECT_URL);

    findViewById(R.id.update_btn)
        .setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                String url;
                if (redirectUrl != null && !redirectUrl.isEmpty()) {
                  url = redirectUrl;
                } else {
                  String packageName = getPackageName();
                  url =
                      "market://details?id="
                          + packageName;
                }
                Uri uri = Uri.parse(url);
                intentHandler.fireBrowser(uri);
              }
            });
  }
}
