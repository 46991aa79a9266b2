package com.rennelio.customer.mysetting.bean;

/** A speaker vendor's network setup instructions. */
public class CompanySetupVO {
    public String settingRemark;
}
