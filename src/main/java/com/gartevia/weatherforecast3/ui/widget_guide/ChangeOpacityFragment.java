/*
 * Lets the user pick a widget background opacity on a seek bar, previews it live through an
 * image's alpha, and saves it only when Apply is pressed. The stored value is a float fraction,
 * while the seek bar progress is read as a percent, so values are multiplied by 100 on the way in
 * and divided by 100 on the way out. Dragging never touches WidgetSettings. Apply saves, refreshes
 * widgets and shows a toast.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartevia.weatherforecast3.ui.widgets.WidgetSettings;
import com.gartevia.weatherforecast3.utils.AppUtils;
import com.utility.NetworkUtils;
import com.weather.forecast.app.protest.freeradar.R;

public class ChangeOpacityFragment extends Fragment {
  @BindView(R.id.iv_background_preview)
  ImageView ivBackgroundPreview;
  @BindView(R.id.seek_bar_opacity)
  AppCompatSeekBar seekBarOpacity;
  Unbinder unbinder;

  /**
   * This is set from getContext() in onCreate. onCreateView and onApply depend on it being set first.
   */
  private Context context;

  public static ChangeOpacityFragment newInstance() {

    Bundle args = new Bundle();

    ChangeOpacityFragment fragment = new ChangeOpacityFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
    unbinder = ButterKnife.bind(this, view);
    // A stored 0.75 becomes progress 75; the int cast truncates, so 0.756 would show as 75.
    seekBarOpacity.setProgress((int) (WidgetSettings.getOpacity(context) * 100));
    // The preview uses the exact stored fraction rather than the truncated progress value.
    ivBackgroundPreview.setAlpha(WidgetSettings.getOpacity(context));
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both user drags and programmatic changes, so progress 40 gives alpha 0.4. The
        // float cast matters, because integer division would give 0 for every progress below 100.
        ivBackgroundPreview.setAlpha((float) seekBarOpacity.getProgress() / 100);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  @OnClick(R.id.btn_apply)
  void onApply() {
    // Progress 40 is saved as 0.4, the same fraction the preview shows.
    WidgetSettings.setOpacity(context, (float) seekBarOpacity.getProgress() / 100);
    // The refresh comes after saving, so any widget redraw it triggers can read the new opacity.
    AppUtils.refreshWidgets(context);
    NetworkUtils.showToast(context,
        context.getString(R.string.msg_set_opacity_successfully));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Setting a click listener makes the container clickable, so taps on its empty areas are taken
   * here and do nothing.
   */
  @OnClick(R.id.rl_container)
  void fakeClick() {

  }
}
