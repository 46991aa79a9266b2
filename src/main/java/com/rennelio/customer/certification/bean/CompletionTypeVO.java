/*
 * Read-only pair of account type and private-account subtype, both null until filled in.
 */
package com.rennelio.customer.certification.bean;

/** 账户类型：accountType PUBLIC/PRIVATE，privateType PERSON/INDIVIDUAL */
public class CompletionTypeVO {
    private String accountType;
    private String privateType;

    public String getAccountType() {
        return accountType;
    }

    public String getPrivateType() {
        return privateType;
    }
}
