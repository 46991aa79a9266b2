/*
 * Callback contract for a voucher screen: one method receives a page of vouchers together with a
 * boolean next, the other one voucher's detail keyed by voucherKey.
 */
package com.rennelio.customer.koubei.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.koubei.bean.KBVoucherDetail;
import com.rennelio.customer.koubei.bean.KBVoucherList;

public interface VoucherListView extends BaseView {

    void showVoucherList(boolean next, KBVoucherList voucherList);

    void showVoucherDetail(String voucherKey, KBVoucherDetail detail);
}
