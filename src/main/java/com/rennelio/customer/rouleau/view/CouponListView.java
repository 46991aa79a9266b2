/*
 * Receives a list of CouponVO entries with a hasMore flag, plus two member count values passed as
 * strings.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponVO;
import java.util.ArrayList;

public interface CouponListView extends BaseView {
    void showCoupons(ArrayList<CouponVO> couponVOs, boolean hasMore);

    void setMemberTotal(String memberTotal);

    void setCountMember(String countMember);
}
