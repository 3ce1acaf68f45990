/*
 * Shows a paged walk-through of four guide steps, each page a separate fragment built from a
 * WidgetGuideStep, with a dot indicator and a button that reads Next until the last page and then
 * closes the screen. onCreateView binds the views, onViewCreated fills the step list and wires the
 * adapter, indicator and page listener, and onDestroyView unbinds. guideSteps is shared by
 * reference with the adapter, so it must be filled before the adapter is built. Both the button
 * label and the last-page check compare positions against its size.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartevia.weatherforecast3.ui.customviews.CirclePageIndicatorLockScreen;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsGuideFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.pager_widget_guide)
    ViewPager pagerWidgetGuide;
    @BindView(R.id.circle_pager)
    CirclePageIndicatorLockScreen circlePager;
    @BindView(R.id.tv_next_guide)
    TextView tvNextGuide;
    @BindView(R.id.iv_next_guide)
    AppCompatImageView ivNextGuide;

    private List<WidgetGuideStep> guideSteps = new ArrayList<>();
    private GuidePagerAdapter pagerAdapter;

    public static AppWidgetsGuideFragment newInstance() {
        Bundle args = new Bundle();
        AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        // The binder is kept so onDestroyView can release the views; the BindView fields stay null
        // until this call returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circlePager.setStrokeColor(Color.BLUE);
        circlePager.setFillColor(Color.BLUE);

        loadGuideSteps();
        // The page fragments are hosted by the activity's fragment manager, and the adapter reads
        // the same list object that loadGuideSteps just filled.
        pagerAdapter = new GuidePagerAdapter(getActivity().getSupportFragmentManager(), guideSteps);
        pagerWidgetGuide.setAdapter(pagerAdapter);
        circlePager.setViewPager(pagerWidgetGuide);
        // The listener below is only added afterwards, so it never reports the starting page; the
        // button state for position 0 is set here by hand.
        updateNextButton(0);
        pagerWidgetGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button label in step with the position reported to onPageSelected.
                updateNextButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadGuideSteps() {
        // The fragment instance and this list can outlive its view, so clearing first keeps the
        // list at four entries when the view is recreated instead of growing to eight.
        guideSteps.clear();
        guideSteps.add(new WidgetGuideStep(getString(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
        guideSteps.add(new WidgetGuideStep(getString(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
        guideSteps.add(new WidgetGuideStep(getString(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
        guideSteps.add(new WidgetGuideStep(getString(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));
    }

    private void updateNextButton(int position) {
        // With four steps the last index is 3: position 3 shows the done label with a check icon,
        // and positions 0 to 2 show Next with an arrow.
        if(position == guideSteps.size() - 1) {
            tvNextGuide.setText(getString(R.string.lbl_ok_got_it));
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tvNextGuide.setText(getString(R.string.lbl_next));
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView; each bind allows exactly one unbind, as
        // a second call throws.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_next_page)
    void onNextGuide() {
        // On the last page (index 3 of 4) the button leaves the screen through the activity's back
        // handling instead of advancing past the end.
        if(pagerWidgetGuide.getCurrentItem() == guideSteps.size() - 1) {
            getActivity().onBackPressed();
            return;
        }
        pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
    }

    /**
     * Setting a click listener makes the container clickable, so taps on its empty areas are taken
     * here and do nothing.
     */
    @OnClick(R.id.rl_container)
    void fakeClick() {

    }

}
