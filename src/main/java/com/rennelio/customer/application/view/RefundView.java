/*
 * Refund screen view, told when a refund succeeds.
 */
package com.rennelio.customer.application.view;

import com.rennelio.customer.base.view.BaseView;

public interface RefundView extends BaseView {
    void refundSuccess();
}
