/*
 * View contract extending BaseView with one callback that receives a GroupQueryInfo result.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.GroupQueryInfo;

public interface GroupQueryView extends BaseView {

    void showGroupQuery(GroupQueryInfo groupQuery);
}
