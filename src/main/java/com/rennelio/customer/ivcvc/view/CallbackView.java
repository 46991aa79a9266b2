/*
 * View contract that adds a single onRefresh callback to BaseView.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;

public interface CallbackView extends BaseView {
    void onRefresh();
}
