/*
 * Card lookups and order lookups by phone report through separate callbacks, and each result is
 * paired with an isRefresh flag.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.CardPhoneVO;
import com.rennelio.customer.home.bean.OrderPhoneVO;

/**
 * 按会员手机号查询售卡 / 订单
 */
public interface PhoneInfoView extends BaseView {
    void onCardPhoneResult(CardPhoneVO phoneVO, boolean isRefresh);

    void onOrderPhoneResult(OrderPhoneVO phoneVO, boolean isRefresh);
}
