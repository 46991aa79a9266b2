/*
 * View contract extending BaseView that receives home status results. They are an
 * OpenCustomerStatusVO, an OpenWxLittleVO, a CanUseVO, a NativeUse request with a stage code and
 * an untyped payload, and a boolean card-open flag.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.CanUseVO;
import com.rennelio.customer.home.bean.NativeUse;
import com.rennelio.customer.home.bean.OpenCustomerStatusVO;
import com.rennelio.customer.home.bean.OpenWxLittleVO;

public interface HomeStatusView extends BaseView {

    void showAppStatus(OpenCustomerStatusVO appStatus);

    void showWxStatus(OpenWxLittleVO wxStatus);

    void showCanUse(CanUseVO canUse);//是否可用

    void showNativeUse(NativeUse nativeUse, String stageCode, Object object);

    void showOpenFlag(boolean cardIsOpen);
}
