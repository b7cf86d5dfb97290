package com.seldevo.stardream.base;

/**
 * Base of every presenter. The screen attaches itself once, right after creating the presenter.
 * There is no detach: presenters call mvpView without a null check, so a reply that arrives after
 * the screen has closed must still find it.
 */
public class BasePresenter<V extends IView> {

    protected V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }
}
