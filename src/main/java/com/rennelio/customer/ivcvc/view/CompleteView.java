/*
 * View contract whose onCompleted ShopPresenter.sortCart calls once the sort succeeds.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;

public interface CompleteView extends BaseView{
    void onCompleted();
}
