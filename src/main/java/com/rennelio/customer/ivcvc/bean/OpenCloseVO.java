/*
 * Holds one shop's display and open-status details as nine String properties. Each has a plain
 * getter and setter with no defaults or checks, so any property that was never set reads back as
 * null.
 */
package com.rennelio.customer.ivcvc.bean;

public class OpenCloseVO {

    private String commercialArea;
    private String customerLogo;
    private String customerNum;
    private String industryName;
    private String machineNum;
    /**
     * Open status is stored as free text rather than as a boolean or enum. The class never
     * interprets it and returns whatever a caller stored, unchanged.
     */
    private String openStatus;
    private String shopAddress;
    private String shopName;
    private String shopTel;

    public String getCommercialArea() {
        return commercialArea;
    }

    public void setCommercialArea(String commercialArea) {
        this.commercialArea = commercialArea;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getMachineNum() {
        return machineNum;
    }

    public void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }
}
