package com.seldevo.stardream.base;

/**
 * Common view of every MVP screen: presenters report failures here.
 */
public interface IView {

    void showError(String msg);
}
