/*
 * Presenter contract to release resources and check network availability for a given Context.
 */
package com.rennelio.customer.application.view;

import android.content.Context;

public interface IBasePresenter {
    public void release();
    boolean isNetworkAvailable(Context context);
}
