/*
 * Receives the parsed invoice application from InvoiceIntroPresenter.loadApply, in addition to the
 * BaseView methods it inherits.
 */
package com.rennelio.customer.invoice.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;

/** 收到开票申请详情（按状态打开对应页面） */
public interface InvoiceDetailCallback extends BaseView {
    void invoiceDetail(InvoiceApplyVO apply);
}
