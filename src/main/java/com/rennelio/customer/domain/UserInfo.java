/*
 * Serializable profile of the logged-in user: login ids, name, role, phone, password, admin and
 * shop-owner flags, the remember-login choice, and the menu and action lists, with a getter and
 * setter for each private field.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息（登录接口 userInfo，本地保存于 login_current_user.dat）
 */
public class UserInfo implements Serializable {
    /**
     * A fixed version id keeps stored copies readable across compatible edits to the class;
     * without it the computed id can change and old files are rejected.
     */
    private static final long serialVersionUID = 1L;

    private String loginId;
    private String realLogin;
    private String name;
    private String role;
    private String phoneNum;
    private String password;
    private boolean admin;
    private boolean shopOwner;
    private boolean rememberLogin;
    /**
     * Default serialization writes these lists as they are, so each list assigned here must itself
     * be serializable, such as an ArrayList, or saving throws NotSerializableException.
     */
    private List<String> menus;
    private List<String> actons;
    /**
     * These three numbers are public fields with no accessors, so callers read and write them
     * directly.
     */
    public String userNum;
    public String customerInfoNum;
    public String machineNum;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getRealLogin() {
        return realLogin;
    }

    public void setRealLogin(String realLogin) {
        this.realLogin = realLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(boolean shopOwner) {
        this.shopOwner = shopOwner;
    }

    public boolean isRememberLogin() {
        return rememberLogin;
    }

    public void setRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
    }

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }

    public List<String> getActons() {
        return actons;
    }

    public void setActons(List<String> actons) {
        this.actons = actons;
    }
}
