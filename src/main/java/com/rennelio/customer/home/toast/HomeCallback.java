/*
 * Callback interface, not derived from BaseView, through which home results reach the implementer.
 * They are a customer status object, two boolean open flags and an OpenWxLittleVO, a CanUseVO, a
 * NativeUse request with a stage code and an untyped payload, and a KBShopList.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.home.bean.CanUseVO;
import com.rennelio.customer.home.bean.NativeUse;
import com.rennelio.customer.home.bean.OpenCustomerStatusVO;
import com.rennelio.customer.home.bean.OpenWxLittleVO;
import com.rennelio.customer.koubei.bean.KBShopList;

/**
 * 首页异步回调
 */

public interface HomeCallback {


    void showApp(OpenCustomerStatusVO statusVO);

    void xcIsOpen(boolean xcOpen);

    void cardIsOpen(boolean cardOpen);

    void wxIsOpen(OpenWxLittleVO wxStatusVO);


    void setCanUse(CanUseVO canUse);

    void setNativeUse(NativeUse nativeUse, String stageCode, Object object);//界面跳转
    void kbShopList(KBShopList mShopList);

}
