/*
 * Single callback, onOverSuccess, which carries no result data.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;

public interface MarketView extends BaseView {
    void onOverSuccess();
}
