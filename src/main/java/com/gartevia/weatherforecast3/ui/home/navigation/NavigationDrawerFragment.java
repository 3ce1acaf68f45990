/*
 * Runs the navigation drawer. It binds the drawer's toggles, address list and menu rows, forwards
 * user actions to a HomeNavigationPresenter through getPresenter(), and receives view updates back
 * through the NavigationView methods. Address choices and refresh requests go to the
 * HomeAddressCallback set with setMainListener; until that call they are dropped. The fragment
 * also controls the auto-start warning: checkAutoStartManager runs on every resume and chooses
 * between a banner, an icon warning posted as an AddressEvent on the default EventBus, or neither.
 * Screens opened for a result report back through onActivityResult, keyed by request code.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.utility.Logger;
import com.utility.NetworkUtils;
import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.config.WebsiteConfig;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.AutoStartUtils;
import com.gartevia.weatherforecast3.utils.DialogUtils;
import com.gartevia.weatherforecast3.utils.LockScreenManager;
import com.gartevia.weatherforecast3.utils.links.AppLinks;
import com.gartevia.weatherforecast3.ui.base.adapter.listener.WeatherUiCallback;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.home.main.HomeAddressCallback;
import com.gartevia.weatherforecast3.ui.home.main.HomePresenter;
import com.gartevia.weatherforecast3.ui.home.navigation.NavigationContract.NavigationListener;
import com.gartevia.weatherforecast3.ui.home.navigation.NavigationContract.NavigationView;
import com.gartevia.weatherforecast3.ui.home.navigation.adapter.NavAddressAdapter;
import com.gartevia.weatherforecast3.ui.home.navigation.unitsetting.UnitSettingsDialogFragment;
import com.gartevia.weatherforecast3.ui.locations.manager.ManagerLocationsActivity;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetsGuideActivity;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment
        extends BaseFragment<NavigationView> implements CompoundButton.OnCheckedChangeListener, WeatherUiCallback, NavigationListener {

    /**
     * All five toggles below use this fragment as their change listener, set in setupViews.
     * onCheckedChanged maps each toggle's id to one presenter setter.
     */
    @BindView(R.id.tg_notifi_ongoing)
    ToggleButton tgNotifiOngoing;
    @BindView(R.id.tg_dark_background)
    ToggleButton tgDarkBackground;
    @BindView(R.id.tg_lock_screen)
    ToggleButton tgLockScreen;
    @BindView(R.id.tg_daily_notification)
    ToggleButton tgDailyNotification;
    @BindView(R.id.tg_daily_weather_news)
    ToggleButton tgDailyWeatherNews;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.fr_weather_site)
    FrameLayout frWeatherSite;
    @BindView(R.id.lnl_get_full_version)
    LinearLayout lnlGetFullVersion;
    @BindView(R.id.lnl_rate)
    LinearLayout lnlRate;
    @BindView(R.id.rll_weather_radar)
    RelativeLayout rllWeatherRadar;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.lnl_more)
    LinearLayout lnlMore;
    @BindView(R.id.tv_more)
    TextView tvMoreAddress;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_auto_start_info)
    View ivAutoStartInfo;

    @BindView(R.id.rl_auto_start_manager)
    RelativeLayout rllAutoStartManager;

    /**
     * Null until setMainListener is called. Every use checks for null, so selections and refresh
     * requests made before then reach no one.
     */
    private HomeAddressCallback mainListener;

    private NavAddressAdapter addressAdapter;
    /**
     * Holds the added flag from the last selectAddress call. Home and list clicks reset it to
     * false.
     */
    private boolean homeAddressSelected = false;

    /**
     * Set once a dismissed warning has been turned into the icon warning. While true,
     * checkAutoStartManager only clears the warning once auto-start is enabled.
     */
    private boolean autoStartWarningShown = false;


    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return HomeNavigationPresenter.class;
    }

    @Override
    public void initAdapters(View rootView) {
        // The adapter starts empty and gets its rows from setAddresses and addAddress. This
        // fragment is passed as the adapter's callback, so row clicks arrive in onItemSelected.
        // setupViews attaches this adapter to rvAddress, so it needs this method to have run
        // first.
        addressAdapter = new NavAddressAdapter(getActivity(), new ArrayList<>(), this);
    }

    @Override
    public void setupViews() {
        // The auto-start banner always starts hidden. Only checkAutoStartManager can make it
        // visible.
        if (rllAutoStartManager != null) {
            rllAutoStartManager.setVisibility(View.GONE);
        }

        // CompoundButton.setChecked notifies its listener when the state changes. From here on,
        // the set...Checked methods below also reach onCheckedChanged and are forwarded to the
        // presenter.
        tgDailyNotification.setOnCheckedChangeListener(this);
        tgNotifiOngoing.setOnCheckedChangeListener(this);
        tgDarkBackground.setOnCheckedChangeListener(this);
        tgLockScreen.setOnCheckedChangeListener(this);
        tgDailyWeatherNews.setOnCheckedChangeListener(this);

        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list scrolls together with the rest of the drawer
        // instead of on its own.
        rvAddress.setNestedScrollingEnabled(false);
        rvAddress.setAdapter(addressAdapter);

        if (AppConfig.isFullVersion) {
            lnlGetFullVersion.setVisibility(View.GONE);
        }

        // The radar row is hidden in radar mode and on API levels below 21 (Lollipop).
        if (AppConfig.radarMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rllWeatherRadar.setVisibility(View.GONE);
        }

        // Applies the shared rateHidden flag as soon as the views exist.
        hideRate();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAutoStartManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public void checkAutoStartManager() {
        // The auto-start check matters only when some background feature is on: notifications, the
        // widget setting, the lock screen, or at least one placed widget.
        if (SettingsManager.getInstance().isNotificationsEnabled()
                || SettingsManager.getInstance().isWidgetEnabled()
                || SettingsManager.getInstance().isLockScreenEnabled()
                || AppUtils.hasWidgets(getActivity())) {

            // The check is skipped while the banner is already showing or after the warning has
            // become an icon, unless auto-start has been enabled since; both are then cleared.
            boolean shouldShow = AutoStartUtils.shouldShowEnableAutoStart(getActivity());
            // Example: shouldShow is true, the icon flag is false and the banner is GONE, so the
            // block runs and shows either the banner or the icon. If the banner is already
            // VISIBLE, nothing changes. If shouldShow is false, the block always runs and clears
            // both the banner and the icon.
            if (!shouldShow || !autoStartWarningShown && rllAutoStartManager.getVisibility() != View.VISIBLE) {
                if (shouldShow) {
                    Logger.debug("shouldShowEnableAutoStart");
                    // Once the user has dismissed the banner, only the icon warning is posted.
                    // Setting the flag stops later resumes from rechecking until auto-start is
                    // enabled.
                    if (AutoStartUtils.isAutoStartWarningDismissed(getActivity())) {
                        rllAutoStartManager.setVisibility(View.GONE);
                        autoStartWarningShown = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(AddressEventType.SHOW_ICON_WARNING));
                    } else {
                        rllAutoStartManager.setVisibility(View.VISIBLE);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(AddressEventType.HIDE_ICON_WARNING));
                    }
                } else {
                    autoStartWarningShown = false;
                    rllAutoStartManager.setVisibility(View.GONE);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(AddressEventType.HIDE_ICON_WARNING));
                }
            }
        } else {
            Logger.debug("RETURN when do not any background running function have enabled");
            // Only this branch checks the banner for null. The other branch reads its visibility
            // directly.
            if (rllAutoStartManager != null) {
                rllAutoStartManager.setVisibility(View.GONE);
            }
            autoStartWarningShown = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(AddressEventType.HIDE_ICON_WARNING));
        }
    }

    @OnClick(R.id.rl_auto_start_manager)
    void showDialogAutoStartManager() {
        AutoStartUtils.showAutoStartDialog(getContext(), this::onAutoStartConfirmed);
    }

    /**
     * Hides both the banner and the icon but leaves autoStartWarningShown unchanged. The next
     * onResume works out the state again through checkAutoStartManager.
     */
    private void onAutoStartConfirmed(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        rllAutoStartManager.setVisibility(View.GONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(AddressEventType.HIDE_ICON_WARNING));
    }

    @Override
    public void setWidgetChecked(boolean checked) {
        // This toggle is tg_daily_notification, which onCheckedChanged maps to the presenter's
        // setWidgetEnabled.
        tgDailyNotification.setChecked(checked);
    }

    @Override
    public void setNotificationsChecked(boolean checked) {
        tgNotifiOngoing.setChecked(checked);
    }

    @Override
    public void setLockScreenChecked(boolean checked) {
        tgLockScreen.setChecked(checked);
    }

    @Override
    public void setDarkBackgroundChecked(boolean checked) {
        tgDarkBackground.setChecked(checked);
    }

    @Override
    public void setNotificationState(boolean notificationEnable) {
        // The widget toggle can be used only while notifications are on. Checking the
        // notifications toggle here is also forwarded to the presenter through onCheckedChanged.
        tgNotifiOngoing.setChecked(notificationEnable);
        tgDailyNotification.setEnabled(notificationEnable);
    }

    @Override
    public void setAddresses(List<Address> addresses) {
        if (addressAdapter != null) {
            // Both address setters skip silently if initAdapters has not yet run.
            addressAdapter.setItems(addresses);
        }
    }

    @Override
    public void updateAddress(Address address) {
        if (addressAdapter != null) {
            addressAdapter.updateItem(address);
        }
    }

    /**
     * The drawer shows no app name.
     */
    @Override
    public void setAppName(String appName) {
    }

    @Override
    public void setShowMoreVisibility(int visibility) {
        lnlMore.setVisibility(visibility);
    }

    @Override
    public void addAddress(Address address) {
        // Unlike the methods above, this does not check the adapter for null, so it needs
        // initAdapters to have run.
        addressAdapter.addItem(address);
    }

    @Override
    public void selectAddress(Address address, boolean added) {
        // Without a listener, both the selection and the added flag are dropped.
        if (mainListener != null) {
            homeAddressSelected = added;
            mainListener.onAddressSelected(address, homeAddressSelected);
        }
    }

    @Override
    public void refreshFormats() {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshViews() {
        if (mainListener != null) {
            mainListener.onAddressListChanged();
        }
    }

    @Override
    public void setDailyNewsChecked(boolean checked) {
        tgDailyWeatherNews.setChecked(checked);
    }

    @Override
    public void setWebsite(String website) {
        // The row is visible only for a non-null, non-empty string. openWebsite reads the address
        // again from WebsiteConfig rather than using this argument.
        if (website != null && !website.isEmpty()) {
            frWeatherSite.setVisibility(View.VISIBLE);
        } else {
            frWeatherSite.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAppVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void showAddressById(long addressId) {
        // Acts only when the drawer sits inside RadarActivity; in any other host it does nothing.
        if (getActivity() instanceof RadarActivity) {
            ((RadarActivity) getActivity()).selectAddress(addressId);
        }
    }

    @Override
    public void hideRate() {
        // Reads a static flag on HomePresenter. This method only hides the rate row and never
        // shows it again.
        if (HomePresenter.rateHidden) {
            lnlRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes that arrive before a presenter exists, including those caused by the
        // set...Checked methods.
        if (buttonView == null || getPresenter() == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.tg_lock_screen:
                getPresenter().setLockScreen(isChecked);
                break;
            case R.id.tg_dark_background:
                getPresenter().setDarkBackground(isChecked);
                break;
            case R.id.tg_notifi_ongoing:
                getPresenter().setNotificationsEnabled(isChecked);
                break;
            case R.id.tg_daily_notification:
                getPresenter().setWidgetEnabled(isChecked);
                break;
            case R.id.tg_daily_weather_news:
                getPresenter().setDailyNews(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() == null) {
            return;
        }

        switch (requestCode) {
            // Code 113 is used for the location manager opened from onClickNavigation; 112 is
            // handled the same way. The presenter receives the result data, which may be null.
            case 112:
            case 113:
                getPresenter().onActivityResult(data, requestCode);
                break;
            // Code 888 is used for the radar screen opened by openRadarActivity. The home screen
            // is asked to refresh first, then the presenter reads the returned intent.
            case 888:
                if (mainListener != null) {
                    mainListener.onRefreshRequested();
                }
                getPresenter().handleIntent(data);
                break;
            case LockScreenManager.REQUEST_OVERLAY_PERMISSION:
                getPresenter().onLockScreenRequested();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.lnl_more)
    void onClickMoreAddress() {
        if (getPresenter() != null && addressAdapter != null) {
            // When the adapter holds 3 rows, the list expands and the label becomes "less". Any
            // other value collapses it and restores "more".
            if (addressAdapter.getItemCount() == 3) {
                ivMore.setRotation(180);
                tvMoreAddress.setText(R.string.txt_less);
                getPresenter().showAllAddresses();
            } else {
                ivMore.setRotation(0);
                tvMoreAddress.setText(getString(R.string.txt_more));
                getPresenter().showLimitedAddresses();
            }
        }
    }

    @OnClick(R.id.lnl_home)
    public void onClickHome() {
        if (addressAdapter != null) {
            if (!AppUtils.isEmpty(addressAdapter.getItems())) {
                // Row 0 is taken as the home address. It becomes the presenter's current address
                // and goes to the listener with added set to false.
                Address homeAddress = addressAdapter.getItems().get(0);
                getPresenter().setCurrentAddress(homeAddress);
                if (mainListener != null) {
                    homeAddressSelected = false;
                    mainListener.onAddressSelected(homeAddress, false);
                }
            }
        }
    }

    @OnClick(R.id.iv_auto_start_info)
    void onClickAutoStartInfo() {
        if (getActivity() == null) {
            return;
        }
        // Shows a one-button styled dialog explaining auto-start. No result is handled.
        DialogUtils.styleDialog(new MaterialDialog.Builder(getActivity())
                .content(R.string.lbl_enable_auto_start_content)
                .positiveText(R.string.lbl_ok_got_it)
                .build()
        ).show();
    }

    @OnClick({
            R.id.lnl_unit_settings,
            R.id.lnl_location,
            R.id.lnl_share,
            R.id.lnl_rate,
            R.id.lnl_get_full_version,
            R.id.lnl_report_problem,
            R.id.lnl_languages_settings,
            R.id.fr_weather_site,
            R.id.lnl_more_app,
            R.id.rll_weather_radar,
            R.id.lnl_weather_widgets
    })
    void onClickNavigation(View view) {
        // All three guards return before the refresh request, so nothing happens without an
        // activity or a presenter.
        if (view == null || getActivity() == null || getPresenter() == null) {
            return;
        }

        // Every drawer row click asks the home screen to refresh before the switch runs. This
        // includes a radar click that then stops for lack of network.
        if (mainListener != null) {
            mainListener.onRefreshRequested();
        }

        Intent intent;
        switch (view.getId()) {
            case R.id.lnl_unit_settings:
                openUnitSettingsDialog();
                break;
            case R.id.lnl_location:
                intent = new Intent(getActivity(), ManagerLocationsActivity.class);
                // The result comes back to onActivityResult under code 113.
                startActivityForResult(intent, 113);
                break;
            case R.id.lnl_languages_settings:
                getPresenter().detectCountryCode();
                break;
            case R.id.lnl_rate:
                AppUtils.rateApp(getActivity());
                break;
            case R.id.lnl_share:
                AppLinks.shareApp(getActivity());
                break;
            case R.id.lnl_get_full_version:
                AppLinks.openFullVersion(getActivity());
                break;
            case R.id.lnl_report_problem:
                AppLinks.reportProblem(getActivity());
                break;
            case R.id.lnl_weather_widgets:
                intent = new Intent(getActivity(), AppWidgetsGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.fr_weather_site:
                openWebsite();
                break;
            case R.id.lnl_more_app:
                AppLinks.openMoreApps(getActivity());
                break;
            case R.id.rll_weather_radar:
                if (!NetworkUtils.isConnected(getContext())) {
                    NetworkUtils.showToast(getContext(), getString(R.string.network_not_found));
                    // Leaves without opening the radar; the refresh request above has already been
                    // sent.
                    return;
                }

                // The radar opens 300 ms later on a new Handler. openRadarActivity checks the activity
                // again because it may be null by then.
                new Handler().postDelayed(this::openRadarActivity, 300);
                break;
            default:
                break;
        }
    }

    private void openRadarActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RadarActivity.class);
            // The radar screen receives the presenter's current address id under "ADDRESS_ID", the
            // same key that handleAddressIntent reads. FLAG_ACTIVITY_SINGLE_TOP reuses a
            // RadarActivity that is already on top instead of stacking a new one.
            intent.putExtra("ADDRESS_ID", getPresenter().getCurrentAddressId());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 888);
        }
    }

    private void openWebsite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(WebsiteConfig.getInstance().getWebsite()));
        startActivity(browserIntent);
    }

    private void openUnitSettingsDialog() {
        if (getActivity() == null) {
            return;
        }

        // Any fragment already tagged "dialog" is removed in the same transaction as the new one
        // is added, so only one copy exists. addToBackStack lets Back undo the addition.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // The manager is captured now, so the delayed call does not depend on getActivity() after
        // the 500 ms delay.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        new Handler().postDelayed(() -> showUnitSettingsDialog(manager, ft), 500);
    }

    private static void showUnitSettingsDialog(FragmentManager manager, FragmentTransaction transaction) {
        // Create and show the dialog. If the screen was left in the meantime, it is added without
        // the state check: it shows on return, and is dropped if the screen is destroyed.
        if (manager.isStateSaved()) {
            // commitAllowingStateLoss avoids the exception a normal commit throws after the state
            // has been saved.
            transaction.add(UnitSettingsDialogFragment.newInstance(), "dialog").commitAllowingStateLoss();
        } else {
            UnitSettingsDialogFragment.newInstance().show(transaction, "dialog");
        }
    }


    public void setMainListener(HomeAddressCallback mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onItemSelected(View view, int position) {
        if (addressAdapter != null) {
            if (!AppUtils.isEmpty(addressAdapter.getItems())) {
                // The click position indexes the adapter's list directly. It must be within the
                // rows currently held, as it is for a row the user clicked.
                Address clickedAddress = addressAdapter.getItems().get(position);
                if (getPresenter() != null) {
                    // The presenter is updated only if it exists, but the listener is still
                    // notified, with added set to false.
                    getPresenter().setCurrentAddress(clickedAddress);
                }
                if (mainListener != null) {
                    homeAddressSelected = false;
                    mainListener.onAddressSelected(clickedAddress, false);
                }
            }
        }
    }

    /**
     * Asks the presenter to reload the address list. Whether this is a refresh is passed through
     * unchanged; without a presenter this does nothing.
     */
    public void updateLocationState(boolean isRefresh) {
        if (getPresenter() != null) {
            getPresenter().refreshAddresses(isRefresh);
        }
    }

    public void handleAddressIntent(Intent data) {
        if (data == null) {
            return;
        }

        // Intents without the "ADDRESS_ID" extra are ignored. 0 comes back only if the extra
        // exists but is not stored as a long.
        if (data.hasExtra("ADDRESS_ID")) {
            long addressId = data.getLongExtra("ADDRESS_ID", 0);
            getPresenter().selectAddressById(addressId);
        }
    }

}
