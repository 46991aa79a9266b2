/*
 * View contract extending BaseView that receives an app list and a native list. Each call also
 * carries a refresh flag, and the implementer decides what to do with it.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.AppListVO;
import com.rennelio.customer.home.bean.NativeListVO;

public interface AppListView extends BaseView {

    void showAppList(AppListVO appList, boolean refresh);

    void showNativeList(NativeListVO nativeList, boolean refresh);
}
