/*
 * Runs the Settings screen, binding a BackgroundServiceProxy in onCreate and unbinding it in
 * onDestroy. The feedback row ends the activity with result code 1. For a Google-registered
 * account the debug server list is built from the "net-base-urls" setting and the clear-cache row
 * runs a cache-clearing call through the proxy. Other accounts have the debug rows hidden. The
 * static sendFeedback builds a feedback spec with grey styling and launches UserFeedbackActivity.
 */
package com.google.android.apps.cultural.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.ClearCachedDataCall;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.userfeedback.android.api.UiConfigurationOptions;
import com.google.userfeedback.android.api.UserFeedback;
import com.google.userfeedback.android.api.UserFeedbackActivity;
import com.google.userfeedback.android.api.UserFeedbackReport;
import com.google.userfeedback.android.api.UserFeedbackReportBuilder;
import com.google.userfeedback.android.api.UserFeedbackSpec;

import java.util.Map;
import java.util.concurrent.Executor;

public class SettingsActivity extends AppCompatPreferenceActivity {
    /**
     * These two functions project the same HashMap entry set into names and URLs. Both passes walk
     * one unchanged map, so the entry at index i in the names array matches the URL at index i.
     */
    private static final Function<Map.Entry<String, String>, String> FUNCTION_GET_KEY = new Function<Map.Entry<String, String>, String>() {
        public final String apply(Map.Entry<String, String> input) {
            return input.getKey();
        }
    };
    private static final Function<Map.Entry<String, String>, String> FUNCTION_GET_VALUE = new Function<Map.Entry<String, String>, String>() {
        public final String apply(Map.Entry<String, String> input) {
            return input.getValue();
        }
    };
    BackgroundServiceProxy backgroundServiceProxy;
    Executor mainExecutor;

    /**
     * Feedback collects log lines tagged "tag:ci.*" and attaches the optional text as binary data.
     * The styling options are copied field by field from the builder into the spec. Report
     * building and the launch happen only when the spec has a parent activity. The negative
     * request code means no result comes back to that activity.
     */
    @SuppressLint("ResourceAsColor")
    public static void sendFeedback(Activity activity, String feedback) {
        UiConfigurationOptions uiConfigOptions;
        UserFeedbackSpec spec = new UserFeedbackSpec(activity, activity.getWindow().getDecorView(), "tag:ci.*", "com.google.android.apps.cultural.ACTIVITY");
        if (feedback != null) {
            // getBytes() encodes with the platform default charset.
            spec.addProductSpecificBinaryData("additional_text_data", "text/plain", feedback.getBytes());
        }
        UiConfigurationOptions.Builder setFromBuilder = new UiConfigurationOptions.Builder();
        setFromBuilder.headerBackgroundResourceId = R.color.quantum_grey_100;
        setFromBuilder.backgroundColor = R.color.quantum_grey_100;
        setFromBuilder.sectionHeaderBackgroundResourceId = R.color.quantum_grey_100;
        setFromBuilder.shouldHideTitleBar = true;
        uiConfigOptions = new UiConfigurationOptions();
        uiConfigOptions.hideTitleBar = setFromBuilder.shouldHideTitleBar;
        uiConfigOptions.headerBackgroundResourceId = setFromBuilder.headerBackgroundResourceId;
        uiConfigOptions.sectionHeaderBackgroundResourceId = setFromBuilder.sectionHeaderBackgroundResourceId;
        uiConfigOptions.sectionHeaderFontColor = 0;
        uiConfigOptions.backgroundColor = setFromBuilder.backgroundColor;
        spec.mUiConfigurationOptions = uiConfigOptions;
        UserFeedback userFeedback = new UserFeedback();
        // With no parent activity nothing is built or launched and the call returns silently.
        if (spec.mParentActivity != null) {
            userFeedback.mSpec = UserFeedbackSpec.defensiveCopyFrom(spec);
            userFeedback.mReportBuilder = new UserFeedbackReportBuilder(userFeedback.mSpec);
            userFeedback.mReport = new UserFeedbackReport();
            userFeedback.mReportBuilderTask = userFeedback.mReportBuilder.startBuildingReport(userFeedback.mReport, null);
            Intent intent = new Intent(spec.mParentActivity, UserFeedbackActivity.class);
            spec.mParentActivity.startActivityForResult(intent, -1);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so binding and preference setup still run.
        if (ActivityManager.isUserAMonkey()) {
            finish();
        }
        DisplayUtil.setOrientationFromResources(this);
        CulturalApplication application = (CulturalApplication) getApplicationContext();
        this.mainExecutor = application.mainExecutor;
        this.backgroundServiceProxy = new BackgroundServiceProxy(application);
        // The binding made here is released in onDestroy, and the clear-cache action reaches the
        // background service through it.
        this.backgroundServiceProxy.bind(this);
        boolean hasGoogleRegisteredAccount = application.getAccount().hasGoogleRegisteredAccount();
        // The file name must be set before the XML is inflated so the preferences read and write
        // the "cultural" file.
        getPreferenceManager().setSharedPreferencesName("cultural");
        addPreferencesFromResource(R.xml.preferences);
        final SettingsActivity settingsActivity = this;
        Preference sendFeedback = findPreference("send-feedback");
        // Feedback stays available in the two listed packages or for a registered account; other
        // installs lose the row.
        boolean isMainPackage = "com.google.android.apps.cultural".equals(getPackageName()) || "com.googleplex.android.apps.cultural.weekly".equals(getPackageName());
        if (!isMainPackage && !hasGoogleRegisteredAccount) {
            getPreferenceScreen().removePreference(sendFeedback);
        } else {
            sendFeedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    // The activity does no feedback work itself; it finishes with result code 1
                    // for its caller.
                    settingsActivity.setResult(1);
                    settingsActivity.finish();
                    return true;
                }
            });
        }
        if (hasGoogleRegisteredAccount) {
            final CorePreferences androidPreferences = application.getAndroidPreferences();
            String allowedBaseUrls = androidPreferences.getStringFromPlatform("net-base-urls");
            Map<String, String> configuredUrls = null;
            // The setting is parsed as comma-separated "name|url" pairs, e.g. "Prod|p,Test|t"
            // gives Prod→p and Test→t, and a repeated name keeps its last URL. Any pair without
            // exactly one '|' makes the whole map null. split drops trailing empty strings, so
            // "Prod|" also counts as malformed.
            if (!Strings.isNullOrEmpty(allowedBaseUrls)) {
                String[] strArr = allowedBaseUrls.split(",");
                configuredUrls = Maps.newHashMap();
                int length = strArr.length;
                for (int i = 0; i < length; i++) {
                    String[] parts = strArr[i].split("\\|");
                    if (parts.length != 2) {
                        configuredUrls = null;
                        break;
                    }
                    configuredUrls.put(parts[0], parts[1]);
                }
            }
            ListPreference serverUrl = (ListPreference) findPreference("DEBUG-server-url");
            // An empty setting or a malformed pair leaves the map null, and the list is disabled.
            if (configuredUrls == null) {
                serverUrl.setEnabled(false);
            } else {
                serverUrl.setEntries(Iterables.toArray(Iterables.transform(configuredUrls.entrySet(), FUNCTION_GET_KEY), String.class));
                serverUrl.setEntryValues(Iterables.toArray(Iterables.transform(configuredUrls.entrySet(), FUNCTION_GET_VALUE), String.class));
            }
            // The stored base URL is selected; when it matches no entry, getEntry() is null and
            // the summary is left blank.
            serverUrl.setValue(androidPreferences.getStringFromPlatform("net-base-url"));
            serverUrl.setSummary(serverUrl.getEntry() == null ? "" : serverUrl.getEntry().toString());
            serverUrl.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    ListPreference listPreference = (ListPreference) preference;
                    String url = (String) newValue;
                    // The new URL is written to the platform preference and applied to the list
                    // here. Returning false stops the preference's own update after this.
                    androidPreferences.putStringToPlatform("net-base-url", url);
                    listPreference.setValue(url);
                    preference.setSummary(Strings.nullToEmpty(listPreference.getEntry().toString()));
                    Toast.makeText(settingsActivity, R.string.debug_server_url_confirm_message, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            findPreference("DEBUG-clear-cache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    Toast.makeText(settingsActivity, R.string.debug_clear_cache_in_progress, Toast.LENGTH_LONG).show();
                    BackgroundServiceProxy backgroundServiceProxy = settingsActivity.backgroundServiceProxy;
                    ExtraPreconditions.checkMainThread();
                    // ClearCachedDataCall runs on the proxy's provider executor, and the callback
                    // runs on mainExecutor so the toasts show on the main thread. Success and
                    // failure show the same confirmation; failure is also logged.
                    Futures.addCallback(backgroundServiceProxy.makeCall(backgroundServiceProxy.providerExecutor, new ClearCachedDataCall(backgroundServiceProxy)), new FutureCallback<Void>() {
                        public final void onSuccess(Void result) {
                            Toast.makeText(settingsActivity, R.string.debug_clear_cache_confirm_message, Toast.LENGTH_SHORT).show();
                        }

                        public final void onFailure(Throwable t) {
                            Log.e("ci.SettingsActivity", "Error while clearing cache: ", t);
                            Toast.makeText(settingsActivity, R.string.debug_clear_cache_confirm_message, Toast.LENGTH_SHORT).show();
                        }
                    }, settingsActivity.mainExecutor);
                    return true;
                }
            });
            // Returning here keeps the debug preferences visible for registered accounts.
            return;
        }
        // Reached only without a registered account, after the feedback row has been handled.
        CulturalInfoUtils.hideDebugPreferences(getPreferenceScreen());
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

    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop; the stop call runs before super.onStop().
        CulturalEasyTracker.getInstance().activityStart(this);
    }

    public void onStop() {
        CulturalEasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    public void onDestroy() {
        // Releases the service binding made in onCreate.
        this.backgroundServiceProxy.unbind(this);
        super.onDestroy();
    }
}
