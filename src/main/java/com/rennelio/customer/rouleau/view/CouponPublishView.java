/*
 * One callback that shows a CouponReduceVO activity detail.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponReduceVO;

public interface CouponPublishView extends BaseView {
    void showDetail(CouponReduceVO.ActivityDetail detail);
}
