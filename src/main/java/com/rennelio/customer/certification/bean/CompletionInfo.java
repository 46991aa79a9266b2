/*
 * Read-only holder for qualification completion data: the existing pictures as AttachVO entries,
 * the names of fields to re-enter, and the bank account and certificate numbers already on record.
 * It has getters only, so its values come from whatever fills the fields. Each getter returns null
 * when its value was never filled.
 */
package com.rennelio.customer.certification.bean;

import java.util.List;

/** 资质补全信息：已有图片、需重填的字段名与证件号码 */
public class CompletionInfo {
    private List<AttachVO> attachList;
    private List<String> fields;
    private String bankAccountName;
    private String bankAccountNum;
    private String bankName;
    private String certificateCode;
    private String organizationCode;
    private String taxCertification;
    private String accountOpenLicense;
    private String licenseId;

    public List<AttachVO> getAttachList() {
        return attachList;
    }

    public List<String> getFields() {
        return fields;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNum() {
        return bankAccountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getTaxCertification() {
        return taxCertification;
    }

    public String getAccountOpenLicense() {
        return accountOpenLicense;
    }

    public String getLicenseId() {
        return licenseId;
    }
}
