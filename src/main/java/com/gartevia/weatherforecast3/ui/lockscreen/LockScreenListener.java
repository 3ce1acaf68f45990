/*
 * Callbacks from the page buttons of LockScreenPagerAdapter back to the lock screen that hosts the
 * pager.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

import android.view.View;

/**
 * The lock screen that shows the pager's pages.
 */
public interface LockScreenListener {

    /**
     * A button of a page was clicked; isSendAction is true for the share button.
     */
    void onLockButtonClick(View v, boolean isSendAction);

    void dismissLockScreen();
}
