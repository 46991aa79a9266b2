/*
 * Notified by InvoiceIntroPresenter.applyInvoice when the server accepts an application.
 */
package com.rennelio.customer.invoice.view;

import com.rennelio.customer.base.view.BaseView;

/** 开票申请已提交 */
public interface InvoiceOpenView extends BaseView {
    void onApplySubmitted();
}
