/*
 * One callback taking a voucher list and an isFooter flag.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.OnVoucherList;
import java.util.List;

public interface CouponListView3 extends BaseView {
    void showVoucherList(List<OnVoucherList.VoucherList> vouchers, boolean isFooter);
}
