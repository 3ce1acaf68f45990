/*
 * Shows one guide page. The step arrives as a Parcelable in the fragment arguments and is read
 * back in onCreate. onViewCreated then fills a text view with its title and an image view with its
 * drawable through Glide. Because the step is carried in arguments rather than set on a field, a
 * page that is destroyed and rebuilt by the framework gets the same step back.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.utility.Logger;
import com.weather.forecast.app.protest.freeradar.R;

public class PagerWidgetGuideItem extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.iv_step_of_guide)
    AppCompatImageView ivStepOfGuide;
    @BindView(R.id.tv_step_description)
    TextView tvStepDescription;

    private WidgetGuideStep guideStep;

    public static PagerWidgetGuideItem newInstance(WidgetGuideStep guideStep) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate, or guideStep stays null.
        args.putParcelable("widgetGuide", guideStep);
        PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments guideStep stays null, and onViewCreated would then fail reading its
        // title.
        if (getArguments() != null) {
            guideStep = getArguments().getParcelable("widgetGuide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate has already run by now, so guideStep holds the step that was read from the
        // arguments.
        tvStepDescription.setText(guideStep.title);
        loadImage(getContext(), guideStep.iconRes, ivStepOfGuide);
    }

    public void loadImage(Context context, int icon, ImageView imageView) {
        try {
            // The same drawable id serves as placeholder and error image, so the step image still
            // appears while Glide loads it or if the load fails.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(icon)
                    .error(icon)
                    .priority(Priority.IMMEDIATE);
            Glide.with(context).load(icon).apply(options).into(imageView);
        } catch (Exception e) {
            // Failures are logged rather than thrown, which leaves the image view unchanged while
            // the rest of the page still shows.
            Logger.logException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind would throw.
        unbinder.unbind();
    }
}
