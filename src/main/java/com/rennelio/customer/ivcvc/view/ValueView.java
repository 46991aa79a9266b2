/*
 * View contract FlavorPresenter.addFlavor uses to echo back the saved value.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;

public interface ValueView extends BaseView {
    void showValue(String value);
}
