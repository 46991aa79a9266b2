/*
 * View contract extending BaseView with one callback that receives a FitrateNumVO.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.FitrateNumVO;

public interface FitrateView extends BaseView {
    void showFitrate(FitrateNumVO fitrateNum);
}
