/*
 * View contract extending BaseView that receives lists of SbmOrderDetailsVo, either to show as a
 * new list or to append to the one already shown.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.SbmOrderDetailsVo;

import java.util.List;

public interface SbmOrderDetailsView extends BaseView {

    void showSbmOrderDetails(List<SbmOrderDetailsVo> items);

    void appendSbmOrderDetails(List<SbmOrderDetailsVo> items);

}
