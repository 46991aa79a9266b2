/*
 * One callback taking reduce-coupon activities and an isAppend flag.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.DlbReduceCoupon;
import java.util.List;

public interface CouponView extends BaseView {
    void showCouponList(List<DlbReduceCoupon.ActivityList> dataList, boolean isAppend);
}
