/*
 * Read-only clerk row: the fields have getters but no setters or constructor arguments, so other
 * code can read them but not change them. shopOwner marks the shop's owner, and userInfo holds a
 * UserInfo alongside the display fields.
 */
package com.rennelio.customer.mysetting.bean;

import com.rennelio.customer.domain.UserInfo;

/** A clerk of a shop as the clerk list shows it. */
public class ClerkShopInfo {
    private String loginId;
    private String name;
    private String phoneNum;
    private String typeValue;
    private boolean shopOwner;
    private UserInfo userInfo;

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public boolean isShopOwner() {
        return shopOwner;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
