/*
 * Template for MVP screens: subclasses give a layout and a presenter class. The base class owns
 * the ButterKnife bindings and the presenter's lifetime and ties both to the view rather than to
 * the fragment. As a result, a new presenter is built every time the view is recreated, for
 * example when the fragment returns from the back stack, so presenter state does not carry over.
 */
package com.gartevia.weatherforecast3.ui.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId and binds it; once the view exists, creates the presenter of
 * getPresenterClass, gives it this view and attaches it with the context, then runs
 * onViewCreated(View), initAdapters, setupViews and loadData. The presenter is detached and the
 * bindings released when the view goes.
 */
public abstract class BaseFragment<P extends BaseView> extends Fragment implements BaseMvpView {

    /**
     * Null before onViewCreated and after onDestroyView; code that runs outside that window must
     * check.
     */
    protected P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract Class<? extends BasePresenter> getPresenterClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BasePresenter created;
        try {
            // Needs an accessible no-argument constructor; any reflective failure is rethrown as
            // IllegalStateException, which crashes the screen.
            created = getPresenterClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // setView comes before attach because attach runs onAttach and refreshSettings, which may
        // reach the view.
        created.setView(this);
        // Erased cast, so it cannot fail here. A mismatch between getPresenterClass and P shows up
        // later as a ClassCastException where a subclass uses the presenter as P.
        presenter = (P) created;
        presenter.attach(getViewContext());

        // The hooks run after the presenter is attached, so every one of them can call it.
        onViewCreated(view);
        initAdapters(view);
        setupViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view whose setup never got this far. Clearing both fields drops
        // the old presenter and views while the fragment sits on the back stack, and makes a
        // second call do nothing.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getViewContext() {
        // getContext is non-null only while the fragment is attached to its host.
        return getContext();
    }

    public void onViewCreated(View view) {
    }

    public void initAdapters(View view) {
    }

    public void setupViews() {
    }

    public void loadData() {
    }

    public void onViewClick(View view) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
