/*
 * Callback contract that shows a voucher verification result or clears the verification shown.
 */
package com.rennelio.customer.koubei.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.koubei.bean.KBVoucherVerify;

public interface VoucherVerifyView extends BaseView {

    void showVerifyResult(KBVoucherVerify verify);

    void clearVerify();
}
