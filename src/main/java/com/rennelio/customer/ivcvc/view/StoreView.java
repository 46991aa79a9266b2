/*
 * View contract whose onStoreSaved ShopPresenter.saveStore calls on success.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;

public interface StoreView extends BaseView{

    void onStoreSaved();
}
