/*
 * Two read-only flags that say whether an app is granted to admins and to ordinary users.
 */
package com.rennelio.customer.home.bean;

/**
 * 自研应用的授权范围
 */
public class NativeUse {
    private boolean grantToAdmin;
    private boolean grantToUser;

    public boolean isGrantToAdmin() {
        return grantToAdmin;
    }

    public boolean isGrantToUser() {
        return grantToUser;
    }
}
