/*
 * View contract extending BaseView with one callback that takes a ClerksVO result.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.domain.ClerksVO;

public interface ClerksView extends BaseView {

    void showClerks(ClerksVO clerks);
}
