/*
 * Response wrapper whose getter returns the self-developed apps.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 自研应用列表 (/open/selfapp/list)
 */
public class NativeListVO {
    private List<NativeList> appList;

    public List<NativeList> getAppList() {
        return appList;
    }
}
