/*
 * Callback contract delivering a voucher cancellation result to the screen that asked for it.
 */
package com.rennelio.customer.koubei.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.koubei.bean.KBVoucherCancel;

public interface VoucherCancelView extends BaseView {

    void showCancelResult(KBVoucherCancel cancel);
}
