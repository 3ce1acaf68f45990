/*
 * Two calls a lock screen page makes on touch down so that a press doesn't turn into a swipe.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

/**
 * Lets a page keep a touch to itself, away from the dismiss swipe and the paging.
 */
public interface LockScreenGestureListener {

    void disableSwipe();

    void disallowPagerIntercept();
}
