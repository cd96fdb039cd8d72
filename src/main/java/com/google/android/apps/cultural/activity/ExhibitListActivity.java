/*
 * Runs the home screen that lists a partner's exhibits. onCreate first compares the installed
 * version code with two obsolete codes kept in platform preferences and hands off to
 * ForceUpdateActivity if it is not newer than both. Otherwise it wires an ExhibitListController to
 * this activity through the ExhibitListController.UI callbacks and starts a list load.
 * notifyDataSetChanged then shows a loading panel, a retry panel, or a tabbed ViewPager plus a
 * navigation drawer whose menu tracks account state from AccountUpdateHelper. Each load future
 * gets a callback that records a server-reported obsolete version and switches to
 * ForceUpdateActivity. onStart/onStop register the token receiver and refill or empty the list
 * adapters, and onResume/onPause start and pause the controller's update callback.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.util.ExtraPreconditions.checkMainThread;
import static com.google.android.apps.cultural.util.PermissionsUtils.RECOGNITION_REQUIRED_PERMISSIONS;
import static com.google.android.apps.cultural.util.PermissionsUtils.SIGN_IN_REQUIRED_PERMISSIONS;
import static com.google.android.apps.cultural.util.PermissionsUtils.getMissingPermissions;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.AccountUpdateHelper;
import com.google.android.apps.cultural.activity.controller.ExhibitListController;
import com.google.android.apps.cultural.common.ActivityStarter;
import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalAccount;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.android.apps.cultural.network.ObsoleteAppVersionException;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.GetCachedPartnerOverviewCall;
import com.google.android.apps.cultural.service.RefreshPartnerOverviewCall;
import com.google.android.apps.cultural.service.InvalidateTokenCall;
import com.google.android.apps.cultural.settings.AboutActivity;
import com.google.android.apps.cultural.settings.SettingsActivity;
import com.google.android.apps.cultural.ui.DownloadableActivityView;
import com.google.android.apps.cultural.ui.ExhibitListAdapter;
import com.google.android.apps.cultural.ui.PartnerInfoFragment;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.PermissionsUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents a list of exhibits from a partner.
 */
public class ExhibitListActivity extends AppCompatActivity implements ExhibitListController.UI {
    /**
     * Application instance, assigned in onCreate only after the version check passes;
     * onPrepareOptionsMenu, the obsolete-version callback and the tab setup all read executors and
     * preferences through it.
     */
    @SuppressWarnings("hiding") CulturalApplication app;
    /**
     * Owns the loaded ExhibitListData, the failure flag and the download-progress cache; onDestroy
     * unbinds it from this activity and then sets it to null.
     */
    ExhibitListController exhibitListController;
    AccountUpdateHelper accountUpdateHelper;
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop, so it only receives
     * broadcasts while the activity is started.
     */
    private AuthTokenChangeReceiver authTokenChangeReceiver;
    /**
     * Bound to this activity in onCreate and shared with the controller and AccountUpdateHelper;
     * onDestroy unbinds it and sets it to null.
     */
    private BackgroundServiceProxy backgroundServiceProxy;
    // The main navigation view for the drawer. This is non-null only after the tabs have been
    // set up.
    NavigationView navigationView;
    /**
     * Created the first time the tabs are built in notifyDataSetChanged and installed as the
     * drawer's listener.
     */
    NavigationDrawerToggle drawerToggle;

    /**
     * Stays null until notifyDataSetChanged first reaches the "show exhibits" state; onStop,
     * onSaveInstanceState, onRestoreInstanceState and notifyDataSetChanged use its null-ness to
     * tell whether the tabs exist yet.
     */
    Adapter tabsAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Tab title carried over from a saved instance when the tabs did not exist yet at restore
     * time; the posted runnable in notifyDataSetChanged selects the matching tab once and then
     * clears this field.
     */
    String restoreTabTitle;

    /**
     * Both adapters receive the same full item list; the tours adapter is built with
     * Type.NON_CARDBOARD and the VR adapter with Type.CARDBOARD, and each tab is shown only when
     * its adapter reports at least one item.
     */
    private ExhibitListAdapter toursExhibitsAdapter;
    private ExhibitListAdapter vrExhibitsAdapter;

    /**
     * Wrappers whose visible flags decide which pages Adapter exposes; notifyDataSetChanged
     * recomputes these flags on every pass that shows exhibits.
     */
    private NamedFragment exploreFragment;
    private NamedFragment toursFragment;
    private NamedFragment vrToursFragment;

    /**
     * True while an account is being registered; it disables the account menu item, and the
     * AccountUpdateHelper listener asserts its value with checkState before each transition.
     */
    boolean registeringAccount = false;

    // Reloads the exhibit list when the authentication token has been refreshed.
    private final class AuthTokenChangeReceiver extends BroadcastReceiver {
        AuthTokenChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on the authentication refresh broadcast registered in onStart; the reload
            // future goes through setObsoleteVersionCheckCallback, which ignores a null future.
            setObsoleteVersionCheckCallback(exhibitListController.loadListData(false));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the activity in this order: security provider, version gate, window insets,
        // controller (restored or fresh), account helper, then the first list load.
        super.onCreate(savedInstanceState);

        try {
            // A repairable Play services failure shows the platform repair dialog with request
            // code 1004; onActivityResult finishes the activity when that request does not return
            // RESULT_OK.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // Recoverable error. Ask user to install google play services.
            GooglePlayServicesUtil.showErrorDialogFragment(
                    e.getConnectionStatusCode(),
                    ExhibitListActivity.this,
                    1004,
                    new RepairDialogCancelListener(this, e));
        } catch (GooglePlayServicesNotAvailableException e) {
            // Not recoverable.
            Log.e("ci.ExhibitListActivity", "ProviderInstaller unrecoverable error:", e);
            finish();
        }

        // The first key is read as written here; the second is written by
        // setObsoleteVersionCheckCallback when the server rejects this version. The app runs only
        // if versionCode is strictly greater than both, e.g. versionCode 30 with a stored server
        // value of 30 goes to ForceUpdateActivity.
        int obsoleteVersionCode = ((CulturalApplication) getApplicationContext())
                .getAndroidPreferences().getIntFromPlatform("obsolete-version-codess");
        int obsoleteVersionCodeServer = ((CulturalApplication) getApplicationContext())
                .getAndroidPreferences().getIntFromPlatform("obsolete-version-code-server");
        int versionCode = CulturalInfoUtils.getVersionCode(this);
        boolean exitActivity;
        if (versionCode > obsoleteVersionCode && versionCode > obsoleteVersionCodeServer) {
            exitActivity = false;
        } else {
            // A null redirect URL is passed here, whereas the server-driven path passes the URL
            // taken from the response header.
            startActivity(ForceUpdateActivity.createIntent(this, null));
            exitActivity = true;
        }
        if (exitActivity) {
            finish();
            // Returning here skips binding the service and creating the controller, so onStart,
            // onStop and onDestroy see their null-guarded fields still null.
            return;
        }

        app = (CulturalApplication) getApplicationContext();
        ActivityStarter activityStarter = app.activityStarter;
        checkMainThread();
        String className = String.valueOf(getLocalClassName());
        if (className.length() != 0) {
            "#register: ".concat(className);
        } else {
            new String("#register: ");
        }
        // Gives the application-level ActivityStarter a weak reference to this activity, so
        // holding it does not keep a finished activity alive.
        activityStarter.weakRefActivity = new WeakReference<>(this);
        backgroundServiceProxy = new BackgroundServiceProxy(app);
        // Binding happens before the controller and AccountUpdateHelper receive the proxy, because
        // both issue background calls through it.
        backgroundServiceProxy.bind(this);

        setContentView(R.layout.partner_tour_list);
        DisplayUtil.setOrientationFromResources(this);

        // The tabs stay hidden until notifyDataSetChanged decides there are exhibits to show.
        findViewById(R.id.home_tabs).setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Make the status bar translucent and let the window draw behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Only the status bar height is added to this value; it stays 0 when the platform
            // dimension cannot be found.
            int statusBarPlusActionBarHeightPx = 0;

            // Look up the status bar height so the layout can be shifted below it.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, and in that case no padding is
            // applied.
            if (statusBarHeightId > 0){
                statusBarPlusActionBarHeightPx +=
                        getResources().getDimensionPixelSize(statusBarHeightId);
            }

            //Padding the collapsing toolbar means the tabs don't move about
            findViewById(R.id.home_collapsing_toolbar)
                    .setPadding(0, statusBarPlusActionBarHeightPx, 0, 0);

            // Move the backdrop so that the image shows underneath translucent areas
            findViewById(R.id.home_backdrop).
                    setPadding(0, -statusBarPlusActionBarHeightPx, 0, 0);
        }

        // Restores what onSaveInstanceState wrote. failedOnLastLoad stays null unless the key was
        // present, because the save side only writes it when it is non-null, so "unknown" and
        // "false" stay distinct.
        ExhibitListData savedListData = null;
        Boolean failedOnLastLoad = null;
        if (savedInstanceState != null) {
            savedListData = savedInstanceState.getParcelable("exhibit_list");
            if (savedInstanceState.containsKey("exhibit_list_failed_on_last_load")) {
                failedOnLastLoad = savedInstanceState.getBoolean("exhibit_list_failed_on_last_load");
            }
            exhibitListController = new ExhibitListController(savedListData, failedOnLastLoad);
        } else {
            exhibitListController = new ExhibitListController();
        }
        // These fields are assigned before bindUI and loadListData, which rely on the application
        // and the service proxy.
        exhibitListController.app = app;
        exhibitListController.bgServiceProxy = backgroundServiceProxy;

        // From here on the controller calls back into this activity through the UI interface, for
        // example notifyDataSetChanged and startExhibitActivity.
        exhibitListController.bindUI(this);

        accountUpdateHelper = new AccountUpdateHelper(app.getAccount(),
                backgroundServiceProxy,
                app.mainExecutor,
                app.getAndroidPreferences());
        // Restore a pending account authentication flow, if any.
        if (savedInstanceState != null
                && savedInstanceState.getBundle(accountUpdateHelper.getClass().getName()) != null) {
            // Reads the nested bundle saved under the helper's class name; the restored account
            // name is consumed when request 1005 returns in onActivityResult.
            accountUpdateHelper.pendingAccountNameAuthenticationFlow = savedInstanceState
                    .getBundle(accountUpdateHelper.getClass().getName())
                    .getString("pending-account-name-auth");
        }

        // The listener keeps registeringAccount in step with the helper: onAccountRegistering
        // requires it to be false and sets it, while the error and recovery callbacks require it
        // to be true.
        accountUpdateHelper.listener = checkNotNull(new AccountUpdateHelper.Listener() {
            @Override
            public void onAutenticationException(Intent userRecoveryIntent) {
                checkState(registeringAccount);
                // Launches the recovery UI with request code 1005; onActivityResult either resumes
                // registration for the pending account name or logs the user out.
                startActivityForResult(userRecoveryIntent, 1005);
            }

            @Override
            public void showLogInError() {
                checkState(registeringAccount);
                Toast.makeText(ExhibitListActivity.this,
                        R.string.account_registration_error, Toast.LENGTH_SHORT).show();
                updateAccountSelection(false);
            }

            @Override
            public void onAccountUpdated() {
                updateAccountSelection(false);
            }

            @Override
            public void onAccountRegistering() {
                checkState(!registeringAccount);
                updateAccountSelection(true);
            }
        });


        if (authTokenChangeReceiver == null) {
            authTokenChangeReceiver = new AuthTokenChangeReceiver();
        }

        // loadListData may return null, so the callback is attached only when a future exists.
        ListenableFuture<ExhibitListData> exhibitListDataFuture =
                exhibitListController.loadListData(false);
        if (exhibitListDataFuture != null) {
            setObsoleteVersionCheckCallback(exhibitListDataFuture);
        }
    }

    /**
     * Shows the 'loading' panel, which replaces the exhibits list and locks scrolling.
     */
    final void showLoadingPanel() {
        // Reuses the no-connection container with the loading icon in place of the no-connection
        // icon. The label and retry button are INVISIBLE rather than GONE, so they keep their
        // layout space.
        enableScrolling(false);
        findViewById(R.id.home_no_connection).setVisibility(View.VISIBLE);
        findViewById(R.id.home_no_connection_icon).setVisibility(View.GONE);
        findViewById(R.id.home_loading_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.home_no_connection_label).setVisibility(View.INVISIBLE);
        findViewById(R.id.home_retry).setVisibility(View.INVISIBLE);
        findViewById(R.id.home_tabs).setVisibility(View.GONE);
    }

    /**
     * Clearing all flags pins the collapsing toolbar in place. Enabling scroll, enter-always and
     * enter-always-collapsed lets it scroll away and reappear as the list scrolls.
     */
    private final void enableScrolling(boolean scrollable) {
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.home_collapsing_toolbar);
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();

        int flags = 0;
        if (scrollable) {
            flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED;
        }
        params.setScrollFlags(flags);
        // The flags only take effect once the modified params are set back on the view.
        collapsingToolbar.setLayoutParams(params);
    }

    /**
     * Success is ignored, and so is any failure other than ObsoleteAppVersionException. For that
     * exception, the current version code is stored as the server's obsolete code, so the version
     * gate in onCreate stops later launches before any load. The activity is then replaced by
     * ForceUpdateActivity with the server's redirect URL. The callback runs on app.mainExecutor,
     * which satisfies checkMainThread.
     */
    final void setObsoleteVersionCheckCallback(ListenableFuture<ExhibitListData> exhibitListDataFuture) {
        if (exhibitListDataFuture != null) {
            final ExhibitListActivity exhibitActivity = this;
            Futures.addCallback(exhibitListDataFuture, new FutureCallback<ExhibitListData>() {
                @Override
                public void onSuccess(ExhibitListData exhibits) {
                }

                @Override
                public void onFailure(Throwable e) {
                    if (e instanceof ObsoleteAppVersionException) {
                        Log.w("ci.ExhibitListActivity", "Server notifies app version is obsolete");
                        checkMainThread();
                        CulturalEasyTracker.getInstance().logEvent(49);
                        // Remember that the server marked this version as obsolete.
                        exhibitActivity.app.getAndroidPreferences().putIntToPlatform(
                                "obsolete-version-code-server",
                                CulturalInfoUtils.getVersionCode(exhibitActivity));
                        exhibitActivity.startActivity(ForceUpdateActivity.createIntent(exhibitActivity,
                                ((ObsoleteAppVersionException) e).responseHeader.obsoleteRedirectUrlWeb_));
                        exhibitActivity.finish();
                    }
                }
            }, app.mainExecutor);
        }
    }

    /**
     * Updates the options menu based on the current account status.
     */
    public final void updateAccountSelection(boolean updating) {
        registeringAccount = updating;
        // navigationView is null until the tabs are built; at that point notifyDataSetChanged
        // prepares the drawer menu itself, so nothing is lost by skipping it here.
        if (navigationView != null) {
            onPrepareOptionsMenu(navigationView.getMenu());
        }
    }

    /**
     * Presents account selection dialog.
     */
    private final void showAccountSelectionWithPermissions() {
        // Both callers reach this method only after the sign-in permissions are present: directly
        // when none are missing, or from onRequestPermissionsResult once all were granted.
        PermissionsUtils.checkPermissions(this, SIGN_IN_REQUIRED_PERMISSIONS);
        final CulturalAccount culturalAccount = app.getAccount();
        final List<String> options = culturalAccount.getAccounts();
        // The sign-out entry is appended after the account names, so its index equals
        // getAccounts().size(); e.g. with two accounts, index 2 means sign out. onClick relies on
        // this layout.
        if (culturalAccount.hasAccount()) {
            options.add(getResources().getString(R.string.setting_sign_out));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.account_item, options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                if (i == culturalAccount.getAccounts().size()) {
                    accountUpdateHelper.logOutUser();
                }
                else {
                    String accountName = culturalAccount.getAccounts().get(i);
                    AccountUpdateHelper helper = accountUpdateHelper;
                    checkNotNull(accountName);
                    // Forget the previous account before registering the selected one.
                    helper.culturalAccount.androidPreferences.sharedPreferences.edit()
                            .remove("account-name").remove("my-exhibits-enabled").apply();
                    // This sets registeringAccount through the listener from onCreate, which
                    // disables the account menu item during registration.
                    helper.listener.onAccountRegistering();
                    CulturalEasyTracker.getInstance().logEvent(54);
                    BackgroundServiceProxy bgServiceProxy = helper.bgServiceProxy;
                    checkMainThread();
                    // The current token is invalidated on the provider executor first;
                    // RegisterAccountCallback then registers the chosen account name on the main
                    // executor.
                    Futures.addCallback(
                            bgServiceProxy.makeCall(bgServiceProxy.providerExecutor,
                                    new InvalidateTokenCall(bgServiceProxy)),
                            new AccountUpdateHelper.RegisterAccountCallback(helper, accountName),
                            helper.mainExecutor);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkMainThread();
        // The update callback exists only after a load has set it up; it is paused here and
        // restarted in onResume.
        if (exhibitListController.exhibitListUpdateCallback != null) {
            exhibitListController.exhibitListUpdateCallback.pause();
        }
    }

    @Override
    protected void onResume() {
        checkMainThread();
        if (exhibitListController.exhibitListUpdateCallback != null) {
            // The callback is started before super.onResume, in the reverse order of onPause,
            // which pauses it after super.onPause.
            exhibitListController.exhibitListUpdateCallback.start();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First see is anyone has registered this request code.
        ActivityStarter activityStarter =
                ((CulturalApplication) getApplicationContext()).activityStarter;
        checkMainThread();
        boolean consumed;
        // Callbacks registered with ActivityStarter take priority. Each entry is removed as it is
        // invoked, so a registered callback runs at most once, and its request code skips the
        // switch below.
        if (activityStarter.callbackMap.containsKey(requestCode)) {
            activityStarter.callbackMap.remove(Integer.valueOf(requestCode)).onResult(resultCode);
            consumed = true;
        } else {
            consumed = false;
        }

        // Process the data if no-one self identified.
        if (!consumed) {
            switch (requestCode) {
                // Result of the Play services repair dialog shown in onCreate; without RESULT_OK
                // the activity finishes.
                case 1004:
                    if (resultCode != RESULT_OK) {
                        finish();
                    }
                    break;
                case 1005:
                    AccountUpdateHelper helper = accountUpdateHelper;
                    if (helper.pendingAccountNameAuthenticationFlow != null) {
                        String pendingAccountName = helper.pendingAccountNameAuthenticationFlow;
                        // The pending name is cleared before acting on it, so a repeated result
                        // for 1005 does nothing.
                        helper.pendingAccountNameAuthenticationFlow = null;
                        if (resultCode == RESULT_OK) {
                            helper.updateUserAccount(pendingAccountName);
                        } else {
                            helper.logOutUser();
                        }
                    }
                    break;
                // Result of the About screen started from the menu.
                case 1006:
                    // Refresh the menu to update authentication status
                    // in case the user signed in to return from the About view.
                    if (navigationView != null) {
                        onPrepareOptionsMenu(navigationView.getMenu());
                    }
                    break;
                case 1002:
                    // A result code of 1 from SettingsActivity sends feedback as JSON holding the
                    // more-exhibits flag and the list of loaded exhibit IDs. Other request codes,
                    // including 1008 from the tours-in-progress item, are ignored.
                    if (resultCode == 1) {
                        ExhibitListController controller = exhibitListController;
                        ImmutableMap.Builder<String, Object> builder =
                                new ImmutableMap.Builder<String, Object>();
                        builder.put("has_more_primary_exhibits",
                                controller.exhibits.hasMoreExhibits());
                        builder.put("exhibits", ImmutableList.copyOf(Iterables.transform(
                                controller.exhibits.items, ExhibitListItemData.GET_ID_FUNCTION)));
                        SettingsActivity.sendFeedback(this, new JSONObject(builder.build()).toString());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop.
        CulturalEasyTracker.getInstance().activityStart(this);

        if (authTokenChangeReceiver != null) {

            // Matched by the unregister in onStop, which uses the same null check.
            registerReceiver(authTokenChangeReceiver, new IntentFilter(
                    "com.google.android.apps.cultural.AUTHENTICATION_REFRESH_ACTION"));
        }

        // Make sure that the UI reflects any changes that another activity might have made.
        notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        CulturalEasyTracker.getInstance().activityStop(this);
        if (authTokenChangeReceiver != null) {
            unregisterReceiver(authTokenChangeReceiver);
        }

        // Remove all exhibits from the RecyclerView list views while stopped. The
        // ExhibitListItems are added back in onStart()->notifyDataSetChanged().
        if (tabsAdapter != null) {
            // One empty list is passed to both adapters; the real items come back from
            // notifyDataSetChanged in onStart.
            List<ExhibitListItemData> emptyExhibitList = new ArrayList<>();
            toursExhibitsAdapter.notifyExhibitListChanged(emptyExhibitList);
            vrExhibitsAdapter.notifyExhibitListChanged(emptyExhibitList);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (exhibitListController != null) {
            // The controller is unbound before the reference is dropped, so it no longer calls
            // back into this activity. The null checks cover an onCreate that returned early.
            exhibitListController.unbindUI();
        }
        exhibitListController = null;
        if (backgroundServiceProxy != null) {
            backgroundServiceProxy.unbind(this);
        }
        backgroundServiceProxy = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Also builds the drawer menu: notifyDataSetChanged passes navigationView's menu here. The
        // downloaded-content item gets a count view from navigation_drawer_item, which
        // onPrepareOptionsMenu fills in.
        menu.clear();
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.partner_tour_menu, menu);

        MenuItemCompat.setActionView(menu.findItem(R.id.menu_downloaded_content),
                R.layout.navigation_drawer_item);

        return onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called for the drawer menu whenever account state, the About result or the tab setup
        // changes. The downloaded count is computed asynchronously, so that item may change after
        // this method has returned.
        super.onPrepareOptionsMenu(menu);

        final CulturalAccount culturalAccount = app.getAccount();
        AndroidPreferences platformPreferences = app.getAndroidPreferences();
        MenuItem menuItem = menu.findItem(R.id.menu_account);
        menuItem.setVisible(platformPreferences.getBooleanFromPlatform("enable-sign-in"));
        // While we are registering an account we do not permit further changes.
        menuItem.setEnabled(!registeringAccount);

        final MenuItem downloadedContentMenu = menu.findItem(R.id.menu_downloaded_content);
        // Null when the menu item has no action view; the callbacks below then update only its
        // enabled state.
        final TextView downloadedCount = (TextView) downloadedContentMenu.getActionView();
        downloadedContentMenu.setTitle(getString(R.string.navigation_downloaded_content));
        // Download progress is gathered for every item and counted on the UI background executor,
        // and the result is applied on the main executor. A count of 0 or a failure disables the
        // item and hides the count, e.g. 3 completed downloads enable it and show "3".
        Futures.addCallback(
                Futures.transform(
                        getDownloadedItems(exhibitListController.exhibits),
                        new CompletedDownloadCountFunction(this),
                        app.getUiBackgroundExecutorService()),
                new FutureCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer numDownloadedItems) {
                        downloadedContentMenu.setEnabled(numDownloadedItems > 0);
                        if (downloadedCount != null) {
                            downloadedCount.setVisibility(
                                    numDownloadedItems > 0 ? View.VISIBLE : View.GONE);
                            downloadedCount.setText(Integer.toString(numDownloadedItems));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        downloadedContentMenu.setEnabled(false);
                        if (downloadedCount != null) {
                            downloadedCount.setVisibility(View.GONE);
                        }
                    }
                },
                app.mainExecutor);

        menu.findItem(R.id.menu_tours_in_progress).setVisible(
                platformPreferences.getBooleanFromPlatform("my-exhibits-enabled", false));
        menu.findItem(R.id.menu_settings).setVisible(
                // Only Google accounts can modify settings on the mobile app.
                culturalAccount.hasGoogleRegisteredAccount());

        // Title precedence is: registering, then signed in (offer sign-out), then signed out
        // (offer sign-in).
        if (registeringAccount) {
            menuItem.setTitle(R.string.registering_account);
        } else if (culturalAccount.hasAccount()) {
            menuItem.setTitle(R.string.setting_sign_out);
        } else {
            menuItem.setTitle(R.string.setting_sign_in);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (R.id.menu_about == itemId) {
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            startActivityForResult(aboutIntent, 1006);
        } else if (R.id.menu_downloaded_content == itemId) {
            // The downloaded-items future is handed to OpenDownloadedContentCallback on the UI
            // background executor.
            Futures.addCallback(
                    getDownloadedItems(exhibitListController.exhibits),
                    new OpenDownloadedContentCallback(this),
                    app.getUiBackgroundExecutorService());
        } else if (R.id.menu_account == itemId) {
            // With the sign-in permissions granted, the chooser opens at once; otherwise request
            // code 2 makes onRequestPermissionsResult open it after all are granted.
            if (getMissingPermissions(this, SIGN_IN_REQUIRED_PERMISSIONS).isEmpty()) {
                showAccountSelectionWithPermissions();
            } else {
                ActivityCompat.requestPermissions(this,
                        SIGN_IN_REQUIRED_PERMISSIONS, 2);
            }
        } else if (R.id.menu_settings == itemId) {
            // Start the settings activity
            startActivityForResult(
                    new Intent(this, SettingsActivity.class),
                    1002);
        } else if (R.id.menu_tours_in_progress == itemId) {
            Intent intent = new Intent(this, CuratorExhibitListActivity.class);
            // Started for a result, but onActivityResult takes no action for 1008.
            startActivityForResult(intent, 1008);
        } else {
            Log.e("ci.ExhibitListActivity", "Unexpected menu option. Id=" + itemId
                  + " title=" + item.getTitle());
            // Returning false leaves unknown items to other handlers.
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkMainThread();
            // Back is routed through the controller's UI reference, which bindUI set to this
            // activity; checkNotNull fails if the controller has already been unbound.
            checkNotNull(exhibitListController.ui);
            exhibitListController.ui.finish();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the list and, only when known, the failure flag; onCreate reads both keys back to
        // rebuild the controller.
        outState.putParcelable("exhibit_list", exhibitListController.exhibits);
        if (exhibitListController.failedOnLastLoad != null) {
            outState.putBoolean("exhibit_list_failed_on_last_load",
                    exhibitListController.failedOnLastLoad);
        }

        // The title is saved rather than the index, because the set of visible tabs can differ
        // after recreation. The position check skips the case where no tab is selected and the
        // position is negative.
        if (tabLayout != null && tabsAdapter != null &&
            tabLayout.getSelectedTabPosition() >= 0) {
            outState.putString("exhibit_list_selected_tab",
                tabsAdapter.getPageTitle(tabLayout.getSelectedTabPosition()).toString());
        }

        // Save a pending account authentication flow, if any.
        AccountUpdateHelper helper = accountUpdateHelper;
        // Saved under the helper's class name, the same key that onCreate reads back.
        if (helper.pendingAccountNameAuthenticationFlow != null) {
            Bundle helperState = new Bundle();
            helperState.putString("pending-account-name-auth",
                    helper.pendingAccountNameAuthenticationFlow);
            outState.putBundle(helper.getClass().getName(), helperState);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart, whose notifyDataSetChanged may already have built the tabs from
        // the restored list.
        final String restoredTabTitle=savedInstanceState.
            getString("exhibit_list_selected_tab");
        if (restoredTabTitle != null) {
            if (viewPager != null && tabsAdapter != null && tabLayout != null) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Find the tab with the saved title and select it.
                        int position= -2;
                        for (int i = 0; i < tabsAdapter.getCount(); i++) {
                            CharSequence title = tabsAdapter.getPageTitle(i);
                            if (title.equals(restoredTabTitle)) {
                                position=i;
                                break;
                            }
                        }

                        if (position != -2 && position < tabLayout.getTabCount()) {
                            tabLayout.getTabAt(position).select();
                        }
                    }
                });
           } else {
               // The tabs are not set up yet; the title is applied once they are.
               restoreTabTitle = restoredTabTitle;
           }
       }
    }


    @Override
    public final void startExhibitActivity(
            String exhibitId, String exhibitHash, String exhibitTitle) {
        checkMainThread();
        CulturalEasyTracker easyTracker = CulturalEasyTracker.getInstance();
        // Records the exhibit start, then opens the regular exhibit viewer as a non-curator with
        // no launch node.
        easyTracker.startExhibit(exhibitId, exhibitTitle);

        Intent intent = ExhibitActivity.createIntent(
                this /* context */, exhibitId, exhibitHash, false /* isCurator */,
                null /* launchNodeId */);
        startActivity(intent);
    }

    @Override
    public final void startExhibitActivityCardboard(
        String exhibitId, String exhibitHash, String exhibitTitle) {
        checkMainThread();
        CulturalEasyTracker easyTracker = CulturalEasyTracker.getInstance();
        // Same as startExhibitActivity, but opens the Cardboard viewer with fromMyToursList set to
        // false.
        easyTracker.startExhibit(exhibitId, exhibitTitle);

        Intent intent = CardboardExhibitActivity.createIntent(
                this /* context */, exhibitId, exhibitHash, false /* isCurator */,
                null /* launchNodeId */, false /* fromMyToursList */);
        startActivity(intent);
    }

    @Override
    public final void notifyDataSetChanged() {
        // The selected fragment is captured before any tab change, so the posted runnable below
        // can select it again after the pages are rebuilt.
        final Fragment previousFragment =
                tabsAdapter == null ? null : tabsAdapter.getItem(viewPager.getCurrentItem());

        ExhibitListController controller = exhibitListController;
        checkMainThread();
        // 0: loading, 1: the last load failed, 2: exhibits can be shown.
        int listState;
        // Items present give state 2. An empty list after a failed load gives 1. An empty list
        // while online with a load future still held gives 0. Anything else gives 2, so an offline
        // or finished empty load shows empty tabs. E.g. no items, failedOnLastLoad null, offline
        // absent and a pending future give the loading panel.
        if (!controller.exhibits.items.isEmpty()) {
            listState = 2;
        } else if (controller.failedOnLastLoad != null && controller.failedOnLastLoad) {
            listState = 1;
        } else if (!controller.exhibits.offline.or(false)
                && controller.exhibitListDataCallback.future != null) {
            listState = 0;
        } else {
            listState = 2;
        }

        switch(listState) {
        case 0:
            showLoadingPanel();
            break;
        case 1:
            enableScrolling(false);
            findViewById(R.id.home_no_connection).setVisibility(View.VISIBLE);
            findViewById(R.id.home_no_connection_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.home_loading_icon).setVisibility(View.GONE);
            findViewById(R.id.home_no_connection_label).setVisibility(View.VISIBLE);
            findViewById(R.id.home_retry).setVisibility(View.VISIBLE);
            findViewById(R.id.home_tabs).setVisibility(View.GONE);

            // The retry button gets a new RetryLoadClickListener on every pass through this state.
            findViewById(R.id.home_retry).setOnClickListener(new RetryLoadClickListener(this));
            break;
        case 2:
            // The drawer, adapters and tab fragments are built only on the first pass into this
            // state; later passes just refresh items and tab visibility.
            if(tabsAdapter == null) {
                enableScrolling(true);
                findViewById(R.id.home_no_connection).setVisibility(View.GONE);
                findViewById(R.id.home_tabs).setVisibility(View.VISIBLE);

                Toolbar toolbar = checkNotNull((Toolbar) findViewById(R.id.home_toolbar));
                final DrawerLayout drawer =
                        checkNotNull((DrawerLayout) findViewById(R.id.drawer));
                drawer.setDrawerListener(drawerToggle = new NavigationDrawerToggle(
                        this,
                        this,
                        drawer,
                        toolbar,
                        R.string.drawer_open,
                        R.string.drawer_closed));

                View headerView;
                navigationView = checkNotNull((NavigationView) findViewById(R.id.navigation_view));
                headerView = navigationView.inflateHeaderView(R.layout.navigation_header);
                headerView.setOnClickListener(new CloseDrawerClickListener(this, drawer));

                // The drawer menu is built from the options menu resource, so the account and
                // download items behave the same there.
                onCreateOptionsMenu(navigationView.getMenu());
                navigationView.setNavigationItemSelectedListener(
                        new DrawerMenuItemSelectedListener(this, drawer));
                drawer.post(new SyncDrawerToggleRunnable(this, drawer));

                toursExhibitsAdapter = new ExhibitListAdapter(
                        this, exhibitListController, ExhibitListAdapter.Type.NON_CARDBOARD);
                vrExhibitsAdapter = new ExhibitListAdapter(
                        this, exhibitListController, ExhibitListAdapter.Type.CARDBOARD);

                String exploreTitle = getString(R.string.tab_title_explore);
                ExplorerTabFragment exploreTabFragment = new ExplorerTabFragment();
                exploreTabFragment.controller = exhibitListController;
                exploreTabFragment.parent = this;
                exploreFragment = new NamedFragment(exploreTitle, exploreTabFragment);

                String toursTitle = getString(R.string.tab_title_tours);
                ExhibitListTabFragment toursTabFragment =
                        new ExhibitListTabFragment().setAdapter(toursExhibitsAdapter);
                toursFragment = new NamedFragment(toursTitle, toursTabFragment);

                String vrToursTitle = getString(R.string.tab_title_virtual_reality_tours);
                ExhibitListTabFragment vrToursTabFragment =
                        new ExhibitListTabFragment().setAdapter(vrExhibitsAdapter);
                vrToursFragment = new NamedFragment(vrToursTitle, vrToursTabFragment);

                String infoTitle = getString(R.string.tab_title_info);
                PartnerInfoFragment partnerInfoFragment = new PartnerInfoFragment();
                Resources resources = getResources();
                // The info tab starts with partner details taken from string resources and an
                // empty contact field.
                partnerInfoFragment.partnerData = new PartnerOverviewData(
                        resources.getString(R.string.partner_address),
                        resources.getString(R.string.partner_phone_number),
                        resources.getString(R.string.partner_opening_hours),
                        "" /* contact */,
                        resources.getString(R.string.partner_share_base_url));
                BackgroundServiceProxy serviceProxy = backgroundServiceProxy;
                HandlerExecutor mainExecutor = app.mainExecutor;
                checkMainThread();
                // Both calls are started right away. The cached overview is shown first, and
                // ShowStoredPartnerDataFunction then waits on the refresh future;
                // PartnerDataCallback receives the final outcome on the main thread.
                ListenableFuture firstCallFuture = serviceProxy.makeCall(serviceProxy.providerExecutor,
                        new GetCachedPartnerOverviewCall(serviceProxy));
                checkMainThread();
                ListenableFuture secondCallFuture = serviceProxy.makeCall(serviceProxy.providerExecutor,
                        new RefreshPartnerOverviewCall(serviceProxy));
                Futures.addCallback(
                        Futures.transformAsync(firstCallFuture,
                                new PartnerInfoFragment.ShowStoredPartnerDataFunction(partnerInfoFragment, secondCallFuture),
                                mainExecutor),
                        new PartnerInfoFragment.PartnerDataCallback(partnerInfoFragment),
                        mainExecutor);
                NamedFragment infoFragment = new NamedFragment(infoTitle, partnerInfoFragment);
                // The info tab is visible from the start. The other three begin hidden, because
                // NamedFragment starts with visible false, and are revealed below.
                infoFragment.setVisible(true);

                // make a viewpager for the first set of tabs
                FragmentManager fm = getSupportFragmentManager();
                // addFragment recomputes the visible list on every call, so after these four calls
                // only the info page is exposed.
                tabsAdapter = new Adapter(fm);
                tabsAdapter.addFragment(exploreFragment);
                tabsAdapter.addFragment(toursFragment);
                tabsAdapter.addFragment(vrToursFragment);
                tabsAdapter.addFragment(infoFragment);
                tabLayout = checkNotNull((TabLayout)findViewById(R.id.home_tabs));
                viewPager = checkNotNull((ViewPager)findViewById(R.id.home_viewpager));
                // navigationView now exists, so the drawer menu can reflect the current account
                // and download state.
                onPrepareOptionsMenu(navigationView.getMenu());
            }

            // Refresh the cached download progress of all exhibits and the recognition bundle.
            ExhibitListController progressController = exhibitListController;
            // The progress cache is emptied and then queried again for each exhibit and for the
            // recognition bundle, with argument 1 in each call.
            progressController.downloadProgressCache.clear();
            if (progressController.exhibits != null) {
                for (ExhibitListItemData data : progressController.exhibits.items) {
                    progressController.getDownloadProgress(
                            new BundleKey(data.exhibitId, data.exhibitHash), 1);
                }
            }
            progressController.getDownloadProgress(BundleKey.getMobileVisionBundleKey(), 1);

            toursExhibitsAdapter.notifyExhibitListChanged(
                    exhibitListController.exhibits.items);
            vrExhibitsAdapter.notifyExhibitListChanged(
                    exhibitListController.exhibits.items);

            boolean displayTabs = false;

            // The compound OR does not short-circuit, so all three setVisible calls run and every
            // flag is updated. displayTabs ends up true if any flag changed. E.g. a first pass
            // with a recognition URL, 3 regular tours and 0 VR tours changes two flags and
            // rebuilds; an identical later pass changes none and skips the rebuild.
            displayTabs |= exploreFragment.setVisible(
                    !Strings.isNullOrEmpty(getString(R.string.image_recognition_bundle_url)));
            displayTabs |= toursFragment.setVisible(toursExhibitsAdapter.getExhibitItemCount() > 0);
            displayTabs |= vrToursFragment.setVisible(vrExhibitsAdapter.getExhibitItemCount() > 0);

            if (displayTabs) {
                // The set of visible tabs changed, so the adapter is set on the viewpager again.
                tabsAdapter.notifyDataSetChanged();

                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is set again so the pager rebuilds against the new page
                        // list.
                        viewPager.setAdapter(tabsAdapter);
                        // Select the tab stashed in restoreTabTitle, otherwise the
                        // previously selected fragment.
                        for(int i = 0; i < tabsAdapter.getCount(); ++i) {
                            if(tabsAdapter.getPageTitle(i).equals(restoreTabTitle)) {
                                restoreTabTitle = null;
                                viewPager.setCurrentItem(i);
                                break;
                            }
                            if(tabsAdapter.getItem(i) == previousFragment) {
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }

                        TabLayout tabLayout =
                                ExhibitListActivity.this.tabLayout;
                        // Re-links the TabLayout so its tabs mirror the rebuilt pages.
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
            }
            break;
        }

    }

    @Override
    public final void showDataUpdateDialog(final Runnable updateData) {
        // The orientation stays locked while the dialog is up. Because the dialog cannot be
        // cancelled, the refresh button is the only way out; it runs updateData and then unlocks
        // the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.data_update_message);
        final ExhibitListActivity exhibitActivity = this;
        builder.setPositiveButton(R.string.data_update_refresh,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        updateData.run();
                        exhibitActivity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {

        // An empty result array, or any denied permission, ends the method without action.
        if (grantResults.length == 0) {
            return;
        }
        for (int result: grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        switch (requestCode) {
            // Code 1 comes from the explore tab's recognizer button, and code 2 from the account
            // menu item.
            case 1:
                startRecognizerWithPermissions();
                break;
            case 2:
                showAccountSelectionWithPermissions();
                break;
        }
    }

    final void startRecognizerWithPermissions() {
        // Logs the event, then launches RecognitionActivity from this activity as the
        // IntentHandler's context.
        PermissionsUtils.checkPermissions(this, RECOGNITION_REQUIRED_PERMISSIONS);
        CulturalEasyTracker.getInstance().logEvent(96);
        IntentHandler intentHandler = new IntentHandler(this);
        Intent intent = new Intent(intentHandler.context, RecognitionActivity.class);
        intentHandler.context.startActivity(intent);
    }

    /**
     * Collects the downloaded items: the recognition bundle, if configured, and the exhibits.
     */
    private final ListenableFuture<List<DownloadedItem>> getDownloadedItems(
            ExhibitListData exhibitList) {
        // The recognition bundle comes first, added only when a bundle URL is configured, followed
        // by one item per exhibit from ExhibitToDownloadedItemFunction.
        // SetDownloadProgressFunction maps every entry, and allAsList fails as soon as any element
        // fails. With no bundle URL and a null list, the result is an empty list, which
        // onPrepareOptionsMenu counts as 0.
        ImmutableList.Builder<DownloadedItem> nonExhibitItems = new ImmutableList.Builder<>();
        if (!Strings.isNullOrEmpty(getString(R.string.image_recognition_bundle_url))) {
            nonExhibitItems.add(new DownloadedItem(
                    BundleKey.getMobileVisionBundleKey(),
                    getString(R.string.recognition_bundle_name),
                    getString(R.string.image_recognition_bundle_size_mb),
                    DownloadedItem.ContentType.EXPLORE));
        }
        ExhibitListController controller = exhibitListController;
        ImmutableList.Builder allItems = new ImmutableList.Builder<>();
        allItems.addAll(nonExhibitItems.build());
        if (exhibitList != null) {
            allItems.addAll(FluentIterable.from(exhibitList.items)
                    .transform(new ExhibitListController.ExhibitToDownloadedItemFunction(controller)));
        }
        return Futures.allAsList(FluentIterable.from(allItems.build())
                .transform(new ExhibitListController.SetDownloadProgressFunction(controller)));
    }

    /**
     * A pager page showing one ExhibitListAdapter in a vertical RecyclerView. The adapter can
     * arrive before or after the view exists; setAdapter covers both orders.
     */
    public static final class ExhibitListTabFragment extends Fragment {
        private ExhibitListAdapter adapter;
        RecyclerView recyclerView;

        public ExhibitListTabFragment() {
        }

        public final ExhibitListTabFragment setAdapter(final ExhibitListAdapter adapter) {
            this.adapter = adapter;
            // Once the view exists, the new adapter is attached on a posted runnable; before that,
            // onCreateView attaches the stored one.
            if (recyclerView != null) {
                recyclerView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setAdapter(adapter);
                            }
                        });
            }
            return this;
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {
            // Inflated without attaching, because the ViewPager adds the returned view itself.
            recyclerView = (RecyclerView)
                inflater.inflate(R.layout.partner_tour_recyclerview, container, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }

    /**
     * Holds every NamedFragment in insertion order and exposes only an immutable snapshot of the
     * visible ones. Position, title and count come from that snapshot, so it must be recomputed
     * through notifyDataSetChanged whenever a visible flag changes. getItem returns the held
     * fragment instance rather than creating a new one.
     */
    private final static class Adapter extends FragmentStatePagerAdapter {
        private final List<NamedFragment> namedFragments = new ArrayList<>();
        private List<NamedFragment> namedVisibleFragments = ImmutableList.<NamedFragment>of();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public final void addFragment(NamedFragment namedFragment) {
            namedFragments.add(namedFragment);
            notifyDataSetChanged();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Saved state is not restored.
        }

        @Override
        public void notifyDataSetChanged() {
            // Null entries and hidden fragments are dropped. The snapshot is copied, so later flag
            // changes take effect only at the next notify.
            namedVisibleFragments = ImmutableList.<NamedFragment>copyOf(
                    Collections2.filter(namedFragments, new Predicate<NamedFragment>() {
                        public boolean apply(NamedFragment fragment) {
                            return fragment != null && fragment.visible;
                        }}));
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed on each
            // notify, so all pages are recreated against the new snapshot.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return namedVisibleFragments.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            return namedVisibleFragments.get(position).fragment;
        }

        @Override
        public int getCount() {
            return namedVisibleFragments.size();
        }
    }

    /**
     * The explore tab's page, offering the recognition bundle download and launch.
     * notifyDataSetChanged assigns controller and parent directly, and the null checks below keep
     * the view usable without them.
     */
    public static final class ExplorerTabFragment extends Fragment {
        ExhibitListController controller;
        ExhibitListActivity parent;

        private DownloadableActivityView downloadView;

        public ExplorerTabFragment() {}

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.recognition_panel, container, false);

            downloadView = (DownloadableActivityView) rootView.findViewById(R.id.downloadable_item);
            downloadView.exhibitListController = controller;
            downloadView.setTitle(getString(R.string.recognition_panel_title));
            // The cover drawable is applied on a posted task against the cover image view.
            downloadView.coverImage.post(
                    new DownloadableActivityView.ShowCoverDrawableTask(downloadView, R.drawable.art_recogniser_cover));
            downloadView.startActivityRunnable = new Runnable() {
                @Override
                public void run() {
                    if (parent != null) {
                        // The recognizer starts at once when its permissions are present;
                        // otherwise request code 1 makes the parent start it after all are
                        // granted.
                        if (getMissingPermissions(parent, RECOGNITION_REQUIRED_PERMISSIONS).isEmpty()) {
                            parent.startRecognizerWithPermissions();
                        } else {
                            ActivityCompat.requestPermissions(parent,
                                RECOGNITION_REQUIRED_PERMISSIONS, 1);
                        }
                    }
                }
            };
            // Binds the view to the recognition bundle, its download URL and the current progress,
            // or null progress when no controller is set.
            downloadView.setup(
                new DownloadedItem(
                        BundleKey.getMobileVisionBundleKey(),
                        getString(R.string.recognition_bundle_name),
                        getString(R.string.image_recognition_bundle_size_mb),
                        DownloadedItem.ContentType.EXPLORE),
                getString(R.string.image_recognition_bundle_url),
                controller == null
                    ? null
                    : controller.getDownloadProgress(
                        BundleKey.getMobileVisionBundleKey(),
                        50));
             View footerBlock = rootView.findViewById(R.id.footer_block);
             footerBlock.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         IntentHandler intentHandler = new IntentHandler(getContext());
                         // Opens the "about" page configured on the platform.
                         CulturalApplication app =  
                             ((CulturalApplication) getContext().getApplicationContext());
                         // The footer opens the URL stored in platform preferences under
                         // cultural-institute-about-url in a browser.
                         Uri uri = Uri.parse(app.getAndroidPreferences().getStringFromPlatform(
                             "cultural-institute-about-url"));
                         intentHandler.fireBrowser(uri);
                     }
                 });

            return rootView;
       }

       @Override
       public final void onResume()  {
           super.onResume();
           if (controller != null) {
               // Returning to the tab re-reads the bundle's progress. A null result leaves the
               // view as it was.
               Integer progress = controller.getDownloadProgress(
                       BundleKey.getMobileVisionBundleKey(),
                       50);
               if (progress != null) {
                   downloadView.onDownloadProgressUpdate(progress);
               }
          }
       }
    }

    /**
     * Pairs a tab title with its page fragment plus a visibility flag; Adapter pages through
     * visible entries only.
     */
    public final class NamedFragment {
        final String title;
        final Fragment fragment;
        boolean visible;

        public NamedFragment(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
            // Every tab starts hidden until notifyDataSetChanged or the info-tab setup turns it
            // on.
            this.visible = false;
        }

        public final boolean setVisible(boolean visible) {
            // Returns whether the flag changed, not the new value. E.g. calling setVisible(true)
            // on a hidden tab returns true, and calling it again returns false;
            // notifyDataSetChanged uses this to skip rebuilding the pager.
            if (this.visible != visible) {
                this.visible = visible;
                return true;
            }
            return false;
        }
    }
}
