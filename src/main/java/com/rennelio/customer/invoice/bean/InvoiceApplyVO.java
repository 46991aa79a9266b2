/*
 * Gson fills these fields from the data of the invoice detail reply; only getters exist, so the
 * app reads the values but never sets them.
 */
package com.rennelio.customer.invoice.bean;

import java.io.Serializable;

/** 快速开票申请：status（NOTAPPLIED 未申请、APPLIED 审核中、REJECTED 被拒，其余为已开通）与开通信息 */
public class InvoiceApplyVO implements Serializable {
    /**
     * Kept as the raw string from the server, not an enum, so unknown values still parse.
     */
    private String status;
    private String billUrl;
    private String enterpriseName;
    private String enterpriseTaxNumber;
    private String serialNumber;
    private String mobilePhone;

    public String getStatus() {
        return status;
    }

    public String getBillUrl() {
        return billUrl;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseTaxNumber() {
        return enterpriseTaxNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
