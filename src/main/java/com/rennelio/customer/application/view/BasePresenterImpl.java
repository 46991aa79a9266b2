/*
 * Default presenter base: release does nothing and isNetworkAvailable checks the active
 * connection.
 */
package com.rennelio.customer.application.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Presenter 基类
 */
public class BasePresenterImpl implements IBasePresenter {

    @Override
    public void release() {
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        // Gives false when the service is missing, no network is active, or the active one is not
        // connected yet.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
