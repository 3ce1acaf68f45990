/*
 * Feeds a ViewPager one PagerWidgetGuideItem fragment per WidgetGuideStep. It reads the list it
 * was given by reference, so the page count follows that list's current size.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {
  private List<WidgetGuideStep> guideSteps;

  GuidePagerAdapter(FragmentManager fm, List<WidgetGuideStep> guideSteps) {
    super(fm);
    this.guideSteps = guideSteps;
  }

  @Override
  public Fragment getItem(int position) {
    // The step at this position is packed into the new page fragment's arguments.
    return PagerWidgetGuideItem.newInstance(guideSteps.get(position));
  }

  @Override
  public int getCount() {
    return guideSteps.size();
  }
}
