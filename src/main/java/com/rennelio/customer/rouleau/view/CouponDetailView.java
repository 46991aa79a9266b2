/*
 * One callback that delivers a loaded CouponDetailInfo to the detail screen.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponDetailInfo;

public interface CouponDetailView extends BaseView {
    void showCouponDetail(CouponDetailInfo detailInfo);
}
