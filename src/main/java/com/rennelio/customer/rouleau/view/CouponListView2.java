/*
 * One callback taking a list of share activities and an isMore flag.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.DlbShareCoupon;
import java.util.List;

public interface CouponListView2 extends BaseView {
    void showCouponList(List<DlbShareCoupon.ActivityList> list, boolean isMore);
}
