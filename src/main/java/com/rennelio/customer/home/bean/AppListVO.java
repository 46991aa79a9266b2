/*
 * Response wrapper whose getter returns the list of online apps.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 线上应用列表 (/open/app/list)
 */
public class AppListVO {
    private List<AppList> appList;

    public List<AppList> getAppList() {
        return appList;
    }
}
