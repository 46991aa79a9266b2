/*
 * View contract extending BaseView with one callback that receives a list of SbmOrderVo.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.SbmOrderVo;

import java.util.List;

public interface SbmOrderView extends BaseView {

    void showSbmOrders(List<SbmOrderVo> items);

}
