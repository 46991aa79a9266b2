/*
 * Same shape as CouponPublishView, but it takes a CouponShareVO activity detail.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponShareVO;

public interface CouponPublishView2 extends BaseView {
    void showActivityDetail(CouponShareVO.ActivityDetail detail);
}
