/*
 * Shows a CouponLifeVO and reports pause, resume and expiry, each identified by the coupon number
 * it names.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponLifeVO;

public interface CouponLifeView extends BaseView {
    void showCouponInfo(CouponLifeVO couponLifeVO);

    void onCouponPaused(String couponNum);

    void onCouponResumed(String couponNum);

    void onCouponExpired(String couponNum);
}
