/*
 * Shows hourly weather for one address on one day. newInstance packs the address id and the
 * DataDay into the arguments. loadData adds a child HourlyFragment, sets up the toolbar and passes
 * the arguments to the presenter. The presenter then calls back showAddressAndTime for the header,
 * showLoading and hideLoading around the fetch, and showHourly. showHourly forwards the hourly
 * list into the child fragment. loadData also shows or hides a dark background image according to
 * the settings.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.utility.Logger;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.gartevia.weatherforecast3.utils.FragmentUtils;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.BasePresenter;
import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragment;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.Hourly;
import com.weather.forecast.app.protest.freeradar.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HourlyByTimeFragment extends BaseFragment<HourlyContract.Presenter>
        implements HourlyContract.View {

    public static HourlyByTimeFragment newInstance(long addressId, DataDay dataDay) {
        Bundle args = new Bundle();
        // These keys must match the ones HourlyPresenter.handleArguments reads, or the presenter
        // finds no address or day.
        args.putLong("ADDRESS_ID", addressId);
        args.putParcelable("DATA_DAY", dataDay);
        HourlyByTimeFragment fragment = new HourlyByTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar_hourly)
    Toolbar toolbar;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_hourly_time)
    TextView tvTime;
    @BindView(R.id.material_progress_bar)
    MaterialProgressBar materialProgressBar;
    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    @Override
    public int getLayoutId() {
        return R.layout.hourly_by_time_fragment;
    }

    @Override
    public void loadData() {
        // Without an activity nothing is set up, not even the child fragment that showHourly later
        // looks for.
        if (getActivity() == null) return;

        HourlyFragment hourlyFragment = HourlyFragment.newInstance();
        // The child is added before the presenter receives the arguments. showHourly finds it by
        // the container id and does nothing if it is absent.
        FragmentUtils.addFragment(hourlyFragment, true, getChildFragmentManager(), R.id.container);

        setupToolbar();
        if (getPresenter() != null) {
            getPresenter().handleArguments(getArguments());
        }

        // check if show Dark background?
        if (SettingsManager.getInstance().isDarkBackgroundEnabled()) {
            ivDarkBackground.setVisibility(View.VISIBLE);
        } else {
            ivDarkBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // The null check covers calls that arrive after the binding has nulled the view fields.
        if (materialProgressBar != null) {
            materialProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (materialProgressBar != null) {
            materialProgressBar.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        try {
            // Only an AppCompatActivity can take the toolbar as its action bar. The title is set
            // to empty, which leaves tvAddressName and tvTime as the visible header.
            if (getActivity() == null || !(getActivity() instanceof AppCompatActivity)) return;
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(this::onBackClick);
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        // Sends the toolbar's navigation click to the activity's own back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onViewClick(View view) {
        // no-op
    }

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return HourlyPresenter.class;
    }

    @Override
    public void showHourly(Hourly hourly) {
        // A null Hourly or an empty data list leaves the child fragment's current content
        // unchanged.
        if (hourly == null || AppUtils.isEmpty(hourly.getData())) return;

        try {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);

            if (fragment != null && fragment instanceof HourlyFragment) {
                final int offset = 1;
                ((HourlyFragment) fragment).updateHourlyData(hourly.getData(), offset);
            }
        } catch (Exception ex) {
            // Failures while finding or updating the child are logged and not rethrown.
            Logger.logException(ex);
        }
    }

    @Override
    public void showAddressAndTime(String addressName, String time) {
        // If either view is null, neither is set, so the address and the time are always updated
        // together.
        if (tvAddressName != null && tvTime != null) {
            tvAddressName.setText(addressName);
            tvTime.setText(time);
        }
    }
}
