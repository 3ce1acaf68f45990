/*
 * BasePresenter implements it, so BaseFragment can attach and detach every presenter the same way.
 */
package com.gartevia.weatherforecast3.ui.base.mvp;

import android.content.Context;

/**
 * Presenter side of a screen contract: what BaseFragment calls on its presenter.
 */
public interface BaseView {

    void attach(Context context);

    void detach();
}
