/*
 * Carries one flag, set at construction: true shows the progress bar.
 */
package com.rennelio.customer.base.bean;

/**
 * 网页加载进度条显示/隐藏
 */
public class ProgressBarEvent {
    public boolean isShow;

    public ProgressBarEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
