/*
 * Plain fields of the account now in force, from certificate code to branch name, all kept as
 * strings.
 */
package com.rennelio.customer.mysetting.bean;

/** The settlement account now in force. */
public class SettleInfoUp {
    public String settlerCertificateCode;
    public String bankAccountName;
    public String bankAccountNum;
    public String province;
    public String city;
    public String bankName;
    public String bankBranchName;
}
