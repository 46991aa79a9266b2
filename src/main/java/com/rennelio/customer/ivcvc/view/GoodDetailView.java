/*
 * View contract to show one GoodDetailBean or to hide the detail again.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.GoodDetailBean;

public interface GoodDetailView extends BaseView{

    void showGoodDetail(GoodDetailBean bean);

    void hideDetail();
}
