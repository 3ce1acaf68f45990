/*
 * Hosts a web page that renders a weather radar for the current address, with a drop menu of
 * overlay types and a reload button. Address changes go through the presenter, which calls back
 * into reloadRadar, moveRadarToPosition, resetRadar or setContentVisibility. reloadRadar posts
 * loadRadarPage, which configures the WebView and installs clients whose callbacks drive the
 * shared flags. onPageStarted clears loadFailed and arms a timeout, the error callbacks set
 * loadFailed and hide the radar, and the first clean onPageFinished sets isReloaded and later
 * re-applies position and overlay through scripts. Every delayed task goes through reloadHandler,
 * so onDestroyView can cancel them together before destroying the WebView.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.utility.Logger;
import com.utility.NetworkUtils;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.radar.RadarUtils;
import com.gartevia.weatherforecast3.models.radar.RadarType;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.radar.RadarTypeListener;
import com.gartevia.weatherforecast3.ui.radar.menu.RadarDropMenuView;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

public class TabRadarFragment extends BaseFragment<TabRadarContract.TabRadarPresenterContract> implements TabRadarContract.TabRadarViewContract, RadarTypeListener {

    @BindView(R.id.tv_type_radar)
    TextView tvTypeRadar;
    @BindView(R.id.iv_drop_menu)
    ImageView ivDropMenu;
    @BindView(R.id.web_view_radar)
    WebView webViewRadar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.fr_drop_menu_radar)
    FrameLayout frDropMenuRadar;
    @BindView(R.id.rl_content_radar)
    RelativeLayout rllContentRadar;

    @BindView(R.id.lnl_action_radar)
    LinearLayout lnlActionRadar;
    @BindView(R.id.iv_radar_reload)
    ImageView ivRadarReload;

    /**
     * True while the overlay menu is shown; toggleDropMenu flips it, and onRadarTypeSelected and
     * resetRadar force it back to false.
     */
    private boolean menuOpen = false;
    /**
     * Stays null until setAddress runs; while it is null, loadRadarPage and moveRadarToPosition do
     * nothing.
     */
    private Address address;
    /**
     * Created lazily by scheduleTimeout or onPageFinished and shared by the timeout and the
     * delayed re-apply tasks, so one removeCallbacksAndMessages call drops them all.
     */
    private Handler reloadHandler;
    /**
     * Becomes true once the delayed re-apply after a clean load has been scheduled, so it runs
     * once per load cycle; onRadarTypeSelected clears it before a forced reload so the next load
     * schedules it again.
     */
    private boolean isReloaded = false;
    /**
     * Set by the JS timeout, SSL error and HTTP error callbacks, and cleared when a page starts;
     * onPageFinished and onReload read it.
     */
    private boolean loadFailed = false;
    /**
     * The overlay key used in the page query and in changeOverlay; it changes through
     * refreshRadarType, menu selection and resetRadar.
     */
    private String radarType = RadarUtils.DEFAULT_TYPE;

    /**
     * Runs 90 s after a page starts unless onPageFinished removes it first; it only stops the load
     * and hides the spinner, leaving loadFailed and the radar views as they were.
     */
    Runnable timeoutRunnable = () -> {
        if (webViewRadar != null) {
            webViewRadar.stopLoading();
            rlProgress.setVisibility(View.GONE);
        }
    };

    public static Fragment newInstance() {
        return new TabRadarFragment();
    }

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return TabRadarPresenter.class;
    }


    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void refreshRadarType() {
        // Rereads the stored type so the title and any later overlay call match settings; the page
        // itself is not reloaded here.
        radarType = SettingsManager.getInstance().getRadarType();
        tvTypeRadar.setText(RadarUtils.getRadarTitle(getViewContext(), radarType));
    }

    private void toggleDropMenu() {
        // Closing is always allowed, but opening needs a network connection; otherwise a toast is
        // shown and menuOpen stays false.
        if (menuOpen || NetworkUtils.isConnected(getViewContext())) {
            menuOpen = !menuOpen;
            if (menuOpen) {
                showDropMenu();
            } else {
                hideDropMenu();
            }
        } else {
            NetworkUtils.showToast(getViewContext(), getString(R.string.network_not_found));
        }
    }

    private void showDropMenu() {
        frDropMenuRadar.setVisibility(View.VISIBLE);
        ivDropMenu.setImageResource(R.drawable.ic_close_white_24dp);

        if (frDropMenuRadar != null) {
            // The menu is given this fragment as its listener, so a pick comes back through
            // onRadarTypeSelected; hideDropMenu removes all children, so each open adds one fresh
            // menu view.
            RadarDropMenuView dropMenuView = new RadarDropMenuView(getViewContext(), this);
            frDropMenuRadar.addView(dropMenuView);
        }
    }

    private void hideDropMenu() {
        if (frDropMenuRadar != null && ivDropMenu != null) {
            frDropMenuRadar.removeAllViews();
            frDropMenuRadar.setVisibility(View.GONE);
            ivDropMenu.setImageResource(R.drawable.ic_layers_white_24dp);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }

    @OnClick(R.id.iv_radar_reload)
    void onReload() {
        // A full reload happens whenever the last load failed with the web view hidden. If
        // loadFailed is true and isReloaded is false, it reloads at once. Otherwise it reloads
        // only when the web view is GONE, as it is after an error callback; a visible web view is
        // just recentered and its overlay re-applied without reloading.
        if (!loadFailed || isReloaded) {
            if (webViewRadar == null || webViewRadar.getVisibility() != View.GONE) {
                moveRadarToPosition();
                RadarUtils.changeOverlay(getContext(), webViewRadar, radarType);
            } else {
                reloadRadar();
            }
        } else {
            reloadRadar();
        }
    }

    @OnClick(R.id.iv_drop_menu)
    void onShowMenuRadarOverlayType() {
        toggleDropMenu();
    }

    @Override
    public void onRadarTypeSelected(RadarType radarType) {
        // The menu closes itself on selection, so the flag is cleared here rather than through
        // toggleDropMenu.
        menuOpen = false;
        tvTypeRadar.setText(radarType.title);
        this.radarType = radarType.type;
        hideDropMenu();
        RadarUtils.changeOverlay(getContext(), webViewRadar, radarType.type);
        // isRadarTypeAllowed consumes a pending unit or format change, so this reload happens at
        // most once per change; otherwise the overlay switch above is all that happens.
        if (presenter.isRadarTypeAllowed(radarType.type)) {
            isReloaded = false;
            reloadRadar();
        }
    }

    public void setAddress(Address address) {
        this.address = address;
        // Without an attached presenter, the address is only stored and is used by the next
        // loadRadarPage.
        if (getPresenter() != null) {
            getPresenter().onAddressChanged(this.address);
            hideDropMenu();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void reloadRadar() {
        // Handler() binds to the calling thread's looper, so the page is loaded on a later pass of
        // that thread's message loop rather than inside the caller; the calling thread must have a
        // Looper.
        new Handler().post(() -> this.loadRadarPage());
    }

    private void loadRadarPage() {
        // Does nothing until the address is known, so a reload requested before setAddress is
        // silently dropped.
        if (webViewRadar != null && webViewRadar.getSettings() != null && address != null) {
            WebSettings webSettings = webViewRadar.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_COMPATIBILITY_MODE lets the https page load some http subresources
                // on API 21 and later; earlier versions keep their default.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Clearing the cache on every load means the radar page and tiles are fetched fresh
            // each time.
            webViewRadar.clearCache(true);
            webViewRadar.setBackgroundColor(Color.TRANSPARENT);

            // The query carries latitude, longitude, the overlay name from getOverlay and the
            // extra options from getOverlayOptions for the current radarType.
            String radarUrl = "https://radar.forecast-maps.example/en/radar-mobile?lat=" + address.getLatitude() + "&lng=" + address.getLongitude() + "&overlay=" + RadarUtils.getOverlay(radarType) + RadarUtils.getOverlayOptions(getContext(), radarType);

            webViewRadar.loadUrl(radarUrl);

            // A new pair of clients is installed on every loadRadarPage call, replacing the
            // previous ones; the callbacks below read and write the fragment's fields directly.
            webViewRadar.setWebChromeClient(new WebChromeClient() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    try {
                        // progress runs from 0 to 100, so 42 shows as "42%"; any exception, for
                        // example after the views are unbound, is swallowed.
                        tvProgress.setText(String.format("%d%%", progress));
                    } catch (Exception e) {
                        return;
                    }
                }

                @Override
                public boolean onJsTimeout() {
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    setRadarViewsVisibility(View.GONE);
                    loadFailed = true;
                    return super.onJsTimeout();
                }
            });
            webViewRadar.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.VISIBLE);
                    }
                    // The radar views stay hidden until onPageFinished, and resetting loadFailed
                    // here lets a later error in this load mark it again.
                    setRadarViewsVisibility(View.GONE);
                    scheduleTimeout();
                    loadFailed = false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // onPageFinished can run before scheduleTimeout has created the handler, so it
                    // is created here as well.
                    if (reloadHandler == null) {
                        reloadHandler = new Handler();
                    }
                    // The radar views are shown whenever the progress layout is still bound,
                    // whether or not an error set loadFailed during this load.
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                        setRadarViewsVisibility(View.VISIBLE);
                    }
                    // Cancels the 90 s timeout armed in onPageStarted.
                    reloadHandler.removeCallbacks(timeoutRunnable);
                    // After the first successful load, re-apply position and overlay once the page script is ready
                    if (!isReloaded && !loadFailed) {
                        isReloaded = true;
                        // Waits 3.5 s after the page finishes before running position and overlay
                        // scripts.
                        reloadHandler.postDelayed(() -> reloadAfterDelay(), 3500);
                    }
                }

                private void reloadAfterDelay() {
                    Logger.d(RadarUtils.firstLoad);
                    moveRadarToPosition();
                    RadarUtils.changeOverlay(getContext(), webViewRadar, radarType);

                    if (getPresenter() != null) {
                        // isReloaded is true here, so the presenter marks itself initialized and
                        // later address changes call moveRadarToPosition instead of reloading the
                        // page.
                        getPresenter().setInitialized(isReloaded);
                    }
                    // firstLoad is a static flag shared through RadarUtils; once it is cleared
                    // here, the simulated reload tap 3 s later does not happen again unless
                    // something sets it back.
                    if (RadarUtils.firstLoad) {
                        reloadHandler.postDelayed(() -> triggerReloadClick(), 3000);
                        RadarUtils.firstLoad = false;
                    }
                }

                private void triggerReloadClick() {
                    if (ivRadarReload != null) {
                        // performClick goes through the bound click listener into onReload, which
                        // recenters and re-applies the overlay while the web view is visible.
                        ivRadarReload.performClick();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    // Cancelling rejects the certificate and aborts the load, so the radar is
                    // hidden and marked failed.
                    handler.cancel();

                    Logger.e("onReceivedSslError");
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    setRadarViewsVisibility(View.GONE);
                    loadFailed = true;
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // WebView reports HTTP errors for every resource, including images and
                    // subframes, so a single failing subresource also hides the whole radar.
                    super.onReceivedHttpError(view, request, errorResponse);
                    Logger.e("onReceivedHttpError: ");
                    if (rlProgress != null) {
                        rlProgress.setVisibility(View.GONE);
                    }
                    setRadarViewsVisibility(View.GONE);
                    loadFailed = true;
                }
            });
        }
    }

    private void setRadarViewsVisibility(int visibility) {
        // The three views are null after unbind; the catch keeps late WebView callbacks from
        // crashing.
        try {
            webViewRadar.setVisibility(visibility);
            tvTypeRadar.setVisibility(visibility);
            lnlActionRadar.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetRadar() {
        menuOpen = false;
        hideDropMenu();
        radarType = SettingsManager.getInstance().getRadarType();
        // Only the overlay is switched through a script; the page is not reloaded, so the new
        // settings take effect on a later reload.
        RadarUtils.changeOverlay(getContext(), webViewRadar, radarType);
    }

    @Override
    public void moveRadarToPosition() {
        try {
            if (address != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("W.maps.setView([");
                stringBuilder.append(address.getLatitude());
                stringBuilder.append(",");
                stringBuilder.append(address.getLongitude());
                stringBuilder.append("])");
                // Runs a setView script call on the page with the address latitude and longitude,
                // for example setView([10.5,20.25]); it only works once the page script has
                // loaded, which is why it is also called after a delay.
                webViewRadar.evaluateJavascript(stringBuilder.toString(), null);
                Logger.d("moveRadarToPosition\n" + stringBuilder.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setContentVisibility(int visibility) {
        if (rllContentRadar != null) {
            rllContentRadar.setVisibility(visibility);
        }
    }

    @Override
    public void showAddress(Address addressLocation) {
        // The argument is ignored; only the radar title is refreshed from the stored radar type.
        tvTypeRadar.setText(RadarUtils.getRadarTitle(getViewContext(), SettingsManager.getInstance().getRadarType()));
    }

    // Stops loading if the page has not finished within the timeout
    private void scheduleTimeout() {
        if (reloadHandler == null) {
            reloadHandler = new Handler();
        }
        // Removing the earlier callback first keeps at most one timeout pending.
        reloadHandler.removeCallbacks(timeoutRunnable);
        // 90 000 ms, which is 90 seconds, for a page to finish before timeoutRunnable stops it.
        long timeoutMillis = 90000;
        reloadHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewRadar != null) {
            webViewRadar.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewRadar != null) {
            webViewRadar.onResume();
            // resumeTimers affects every WebView in the process, not just this one.
            webViewRadar.resumeTimers();
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super, so it must not be used after this; pending
        // timeout, re-apply and reload callbacks are dropped with it.
        if (reloadHandler != null) {
            reloadHandler.removeCallbacksAndMessages(null);
        }
        webViewRadar.clearCache(true);
        webViewRadar.stopLoading();
        webViewRadar.destroy();
        super.onDestroyView();
    }


}
