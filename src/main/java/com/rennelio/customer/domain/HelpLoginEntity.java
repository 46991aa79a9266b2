/*
 * Lazily created singleton that carries login values between login steps: login id, password,
 * admin flag, and customer, phone, machine and shop numbers. getInstance and clearInstance both
 * synchronize on the class. Clearing drops the object, so the next getInstance starts with all
 * fields empty.
 */
package com.rennelio.customer.domain;

/**
 * 登录过程中的临时数据（单例），登录完成后清除
 */
public class HelpLoginEntity {
    private static HelpLoginEntity instance;
    /**
     * Static and separate from the instance, so clearInstance does not reset it.
     */
    public static PermissionVO permissionVO;

    private String loginId;
    private String password;
    private boolean admin;
    private String customerNum;
    private String phoneNum;
    private String machineNum;
    private String shopNum;

    public static synchronized HelpLoginEntity getInstance() {
        if (instance == null) {
            instance = new HelpLoginEntity();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        // Code that still holds the old object keeps it; only later getInstance calls see a new
        // one.
        instance = null;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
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

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getMachineNum() {
        return machineNum;
    }

    public void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }
}
