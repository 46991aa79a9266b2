/*
 * Marker interface that adds no methods to BaseView, so implementers only inherit its contract.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;

public interface HomeBaseView extends BaseView {

}
