/*
 * Callback contract that shows a voucher query result or clears it; it extends no base view.
 */
package com.rennelio.customer.koubei.view;

import com.rennelio.customer.koubei.bean.KBVoucherQuery;

public interface VoucherQueryView {

    void showQueryResult(KBVoucherQuery queryResult);

    void clearQuery();
}
