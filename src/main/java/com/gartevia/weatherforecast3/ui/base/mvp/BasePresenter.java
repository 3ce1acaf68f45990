/*
 * Holds a view reference and the context. Subclasses override the hooks they need; every default
 * except onAttach and onDestroy does nothing.
 */
package com.gartevia.weatherforecast3.ui.base.mvp;

import android.content.Context;

/**
 * Fragments drive a presenter with attach/detach, activities with onCreate/onResume/onPause/
 * onDestroy. attach stores the context and then runs onAttach, which shows the settings;
 * detach runs onDestroy, which drops the view.
 */
public abstract class BasePresenter<V> implements BaseView {

    protected Context context;
    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onCreate(Context context) {
        attach(context);
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        onAttach(context);
    }

    public void onAttach(Context context) {
        refreshSettings();
    }

    public void refreshSettings() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void detach() {
        onDestroy();
    }

    /**
     * Subclasses that override onDestroy must call super, or the view stays referenced after
     * detach. getView returns null afterward, so late callbacks must check it.
     */
    public void onDestroy() {
        view = null;
    }
}
