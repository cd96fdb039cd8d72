/*
 * Shows the bundled licenses.txt asset as plain text in a WebView. getText reads the whole asset
 * into a string, and onCreate closes the activity when it returns null. The home action also
 * closes the screen.
 */
package com.google.android.apps.cultural.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

public class OpenSourceActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_source);
        DisplayUtil.setOrientationFromResources(this);
        String text = getText();
        // A null text means the asset could not be read, so the screen closes instead of showing
        // an empty view.
        if (text == null) {
            finish();
        } else {
            ((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, text, "text/plain", "utf-8", null);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the entire asset as one string, or null after logging when opening or reading throws
     * IOException.
     */
    private final String getText() {
        try {
            InputStream inputStream = getAssets().open("licenses.txt");
            String str = new String(ByteStreams.toByteArray(inputStream));
            inputStream.close();
            return str;
        } catch (IOException e) {
            Log.e("ci.OpenSourceActivity", "Error reading licenses", e);
            e.printStackTrace();
            return null;
        }
    }
}
