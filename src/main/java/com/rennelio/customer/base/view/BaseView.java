/*
 * Contract a screen implements so callers can show toasts and blocking or cancelable progress.
 */
package com.rennelio.customer.base.view;

/**
 * 视图基础接口：提示与进度框
 */
public interface BaseView {
    void showToastInfo(String toastInfo);

    void showProgress(String progressInfo);

    void showCancelableProgress(String message);

    void hideProgress();

    boolean isProgressShowing();
}
