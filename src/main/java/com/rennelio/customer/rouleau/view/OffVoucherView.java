/*
 * One callback taking OffVoucherList voucher entries and an isFooter flag.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.OffVoucherList;
import java.util.List;

public interface OffVoucherView extends BaseView {
    void showVouchers(List<OffVoucherList.VoucherList> list, boolean isFooter);
}
