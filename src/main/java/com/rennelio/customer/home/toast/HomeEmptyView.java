/*
 * Marker interface that extends BaseView without adding any methods.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;

public interface HomeEmptyView extends BaseView {

}
