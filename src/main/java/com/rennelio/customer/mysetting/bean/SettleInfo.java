package com.rennelio.customer.mysetting.bean;

/** The settlement card as last submitted, with its audit result. */
public class SettleInfo {
    public String bankProvince;
    public String bankCity;
    public String bankName;
    public String bankCode;
    public String bankBranchName;
    public String bankBranchId;
    public String bankCardNum;
    public String bankCardUrl;
    public String resultDesc;
    public String accountNum;
}
