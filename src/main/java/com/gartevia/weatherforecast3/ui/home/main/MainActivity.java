/*
 * Hosts a drawer fragment and a ViewPager of weather tabs, and acts as the presenter's view.
 * Start-up runs in this order: layout and toolbar, the pager and its adapter, the drawer fragment
 * with this activity as its listener, then the presenter gets the view, the launch intent and
 * onCreate. The HomeAddressCallback methods take address picks and refresh requests and pass them
 * to the pager adapter. Trips to system settings are flagged so that onResume reruns the
 * presenter's checks.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.home.main.pager.HomePagerAdapter;
import com.gartevia.weatherforecast3.ui.home.navigation.NavigationDrawerFragment;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetsGuideActivity;
import com.gartevia.weatherforecast3.utils.ads.AdHolder;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * The home screen: the drawer of addresses and settings, and the weather tabs of the selected
 * address. HomePresenter runs its start-up and its checks.
 */
public class MainActivity extends AppCompatActivity implements HomeContract.View, HomeAddressCallback {
    /**
     * Created with the activity, so each instance, including one recreated on rotation, gets a
     * fresh presenter.
     */
    private final HomePresenter presenter = new HomePresenter();
    /**
     * Inner class instance, so it holds a reference to this activity; its isAvailable reads the
     * activity's finishing state.
     */
    private final DailyNewsController dailyNewsController = new DailyNewsController();
    private HomePagerAdapter pagerAdapter;
    private NavigationDrawerFragment drawerFragment;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * At most one dialog at a time, because showProgress dismisses the previous one before
     * building the next.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // app_name serves as both the open and close description. syncState then sets the toolbar
        // icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        ViewPager viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Every tab stays alive, so each one gets the address that setAddress hands out.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Every page change asks the presenter whether an interstitial is due; the presenter makes
        // that choice, not the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.showInterstitialIfDue();
            }
        });

        // After rotation or process restore the fragment manager has already recreated the drawer
        // fragment, so look it up first and add a new one only when absent. commitNow adds it at
        // once instead of on a later loop.
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (drawerFragment == null) {
            drawerFragment = new NavigationDrawerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, drawerFragment).commitNow();
        }
        // Set on every onCreate, because a recreated fragment is a new object and does not keep
        // the listener.
        drawerFragment.setMainListener(this);

        // setView must come first: onCreate attaches the presenter, which runs refreshSettings and
        // may call back into this view.
        presenter.setView(this);
        presenter.handleIntent(getIntent());
        presenter.onCreate(this);
    }

    /** The drawer's views and presenter exist from onStart on; the launch address waits until then. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerFragment.handleAddressIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching a running instance goes to both the drawer, for its address, and
        // the presenter; onPostCreate does not run again for it.
        super.onNewIntent(intent);
        drawerFragment.handleAddressIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // The flag is cleared before checking, so the checks run once per return and a check that
        // opens settings again can set the flag anew.
        if (presenter.isOpenSettings()) {
            presenter.setOpenSettings(false);
            presenter.checkNetworkAndLocation();
        }
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Dismisses the dialog so it is not left attached to a window that is going away.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a back stack entry; only when there is
        // neither does the presenter's exit handling run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            presenter.handleExit();
        }
    }

    /**
     * Results of requests that this activity started for its fragments (Wi-Fi settings 110, radar
     * 888, overlay permission 1112, ...) reach every fragment of the home screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments lists only this manager's own fragments, so nested child fragments get the
        // result only if their parent passes it on.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and permission names are dropped; the presenter reads every result as
        // the location request.
        presenter.onLocationPermissionResult(grantResults);
    }

    public DailyNewsController getDailyNewsController() {
        return dailyNewsController;
    }

    @Override
    public void showProgress(String message) {
        hideProgress();
        // progress(true, 0) makes the dialog indeterminate, and cancelable(false) keeps Back and
        // outside taps from dismissing it.
        progressDialog = new MaterialDialog.Builder(this).content(message).progress(true, 0).cancelable(false).show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was shown or it is already gone; the field keeps the last
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The BaseMvpView loading pair reuses the same dialog with a fixed message.
        showProgress(getString(R.string.alert_detecting_data));
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showSplash() {
        findViewById(R.id.view_splash).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSplash() {
        // GONE rather than INVISIBLE, so the splash stops taking layout space.
        findViewById(R.id.view_splash).setVisibility(View.GONE);
    }

    @Override
    public void showBannerAd() {
        FrameLayout container = findViewById(R.id.fr_ads_container);
        // The banner is one shared view, and a view can have only one parent. It is added only
        // while detached, so if another container still holds it this call does nothing instead of
        // throwing.
        if (AdHolder.bannerView != null && AdHolder.bannerView.getParent() == null) {
            container.addView(AdHolder.bannerView);
        }
    }

    @Override
    public void openLocationSettings() {
        openSettings(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void openNetworkSettings() {
        openSettings(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void openAppSettings() {
        // The package: URI opens this app's own details page.
        openSettings(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    private void openSettings(Intent intent) {
        // The flag is set before startActivity, so the onResume that follows the return sees it.
        presenter.markPaused();
        presenter.setOpenSettings(true);
        startActivity(intent);
    }

    @Override
    public void openWidgetSettings() {
        // No settings flag is set here, so returning from the guide does not rerun the checks.
        startActivity(new Intent(this, AppWidgetsGuideActivity.class));
    }

    @Override
    public void loadAddresses(boolean isRefresh) {
        drawerFragment.updateLocationState(isRefresh);
    }

    @Override
    public void showAddress(Address address, boolean isForecast) {
        // A null address keeps the old title but is still handed to the adapter.
        if (address != null) {
            toolbar.setTitle(address.getAddressName());
        }
        pagerAdapter.setAddress(address);
    }

    @Override
    public void reloadData() {
        // Hands the current address back to setAddress, the same path a new pick takes, so the
        // tabs are fed again without a change of address.
        pagerAdapter.setAddress(pagerAdapter.getAddress());
    }

    @Override
    public void onAddressSelected(Address address, boolean isForecast) {
        // The drawer closes before the address is shown.
        drawerLayout.closeDrawer(GravityCompat.START);
        showAddress(address, isForecast);
    }

    @Override
    public void onRefreshRequested() {
        drawerLayout.closeDrawer(GravityCompat.START);
        reloadData();
    }

    @Override
    public void onAddressListChanged() {
        // Unlike onRefreshRequested, leaves the drawer as it is.
        reloadData();
    }

    /**
     * Daily weather news can be switched off at once while the home screen is up.
     */
    public class DailyNewsController {
        /**
         * False once finish has been called on the home activity.
         */
        public boolean isAvailable() {
            return !isFinishing();
        }

        /** The caller has stored the setting; nothing else runs the news here. */
        public void setEnabled(boolean enabled) {
        }
    }
}
