/*
 * MainActivity maps these to its progress dialog; BaseFragment implements them as no-ops.
 */
package com.gartevia.weatherforecast3.ui.base.mvp;

/**
 * View side of a screen contract.
 */
public interface BaseMvpView {

    void showLoading();

    void hideLoading();
}
