/*
 * One callback, with no data, that reports a successful submit.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;

public interface ShopCouponView extends BaseView {
    void onSubmitSuccess();
}
