/*
 * Builds the About screen from the about preferences XML. The terms row logs event 55 and opens a
 * policy URL built from the platform URL pattern and the device language, and the licenses row
 * logs event 56 and opens OpenSourceActivity. The version row shows the version name and counts
 * taps, turning on the enable-sign-in flag after five. Debug rows stay only for a
 * Google-registered account.
 */
package com.google.android.apps.cultural.settings;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.util.DisplayUtil;

import java.util.Locale;

public class AboutActivity extends AppCompatPreferenceActivity {

    /**
     * tapCount lives as long as this listener and never resets. From the fifth tap on, the flag is
     * set and the toast shown only while the flag is still false, so later taps do nothing more.
     */
    private final class DrawerTapCounter implements Preference.OnPreferenceClickListener {
        private int tapCount = 0;
        DrawerTapCounter() {}

        public final boolean onPreferenceClick(Preference preference) {
            this.tapCount++;
            CorePreferences androidPreferences = ((CulturalApplication) AboutActivity.this.getApplicationContext()).getAndroidPreferences();
            if (this.tapCount >= 5 && !androidPreferences.getBooleanFromPlatform("enable-sign-in")) {
                androidPreferences.putBooleanToPlatform("enable-sign-in", true);
                Toast.makeText(AboutActivity.this, R.string.drawer_signin_enabled, Toast.LENGTH_LONG).show();
            }
            // Returning true marks the click as handled.
            return true;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not stop onCreate, so the screen is still set up before the activity
        // closes.
        if (ActivityManager.isUserAMonkey()) {
            finish();
        }
        addPreferencesFromResource(R.xml.about);
        DisplayUtil.setOrientationFromResources(this);
        Preference termsAndCond = findPreference("term-and-cond");
        CorePreferences preferences = AndroidPreferences.get(this);
        String language = Locale.getDefault().getLanguage();
        // The stored pattern gets the language code as its only format argument, e.g. "fr" on a
        // French device.
        final String policyUrl = String.format(preferences.getStringFromPlatform("base-policy-url"), new Object[]{language});
        final AboutActivity activity = this;
        termsAndCond.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public final boolean onPreferenceClick(Preference preference) {
                CulturalEasyTracker.getInstance().logEvent(55);
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(policyUrl)));
                // Returning false leaves the preference's own click handling in place after the
                // intent is started.
                return false;
            }
        });
        findPreference("open-source-licenses").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public final boolean onPreferenceClick(Preference preference) {
                CulturalEasyTracker.getInstance().logEvent(56);
                activity.startActivity(new Intent(activity, OpenSourceActivity.class));
                return false;
            }
        });
        Preference versionName = findPreference("version-name");
        versionName.setTitle(String.format(getString(R.string.version_name), new Object[]{CulturalInfoUtils.getVersionName(this)}));
        versionName.setOnPreferenceClickListener(new DrawerTapCounter());
        Preference channelName = findPreference("DEBUG-channel-name");
        channelName.setSummary(R.string.application_channel);
        // Without a Google-registered account the debug preferences, including the channel row set
        // just above, are hidden.
        if (!((CulturalApplication) getApplicationContext()).getAccount().hasGoogleRegisteredAccount()) {
            CulturalInfoUtils.hideDebugPreferences(getPreferenceScreen());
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
}
