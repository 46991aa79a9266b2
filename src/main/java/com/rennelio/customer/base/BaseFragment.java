/*
 * Subclasses override createView and initData; each prompt or loading call is passed to the host
 * activity when it is a BaseView and dropped otherwise. The three click-binding methods all do the
 * same work.
 */
package com.rennelio.customer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennelio.customer.base.view.BaseView;

/**
 * Fragment 基类：createView 建视图，initData 在宿主页面创建后加载数据；提示与加载框交给宿主页面
 */
public class BaseFragment extends Fragment implements BaseView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an override of createView the fragment has no view.
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate, so initData may rely on the activity already
        // being created.
        initData(savedInstanceState);
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void setOnClickListeners(View.OnClickListener listener, View... views) {
        // Null views are skipped, so optional views can be passed in.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setClickListener(View.OnClickListener listener, View... views) {
        setOnClickListeners(listener, views);
    }

    public void bindClickListener(View.OnClickListener listener, View... views) {
        setOnClickListeners(listener, views);
    }

    private BaseView host() {
        // Gives null while the fragment is detached, since instanceof is false for a null
        // activity, or when the host is not a BaseView.
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showToastInfo(String toastInfo) {
        if (host() != null) host().showToastInfo(toastInfo);
    }

    @Override
    public void showProgress(String progressInfo) {
        if (host() != null) host().showProgress(progressInfo);
    }

    @Override
    public void showCancelableProgress(String message) {
        if (host() != null) host().showCancelableProgress(message);
    }

    @Override
    public void hideProgress() {
        if (host() != null) host().hideProgress();
    }

    @Override
    public boolean isProgressShowing() {
        // Reports false when there is no host.
        return host() != null && host().isProgressShowing();
    }
}
