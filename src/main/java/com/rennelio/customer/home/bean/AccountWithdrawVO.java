/*
 * Serializable withdrawal result with the transfer time text, bank name and code, amount
 * transferred and fee, all as strings.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 提现结果 (/account/withdraw)
 */
public class AccountWithdrawVO implements Serializable {
    public String transferredTimeDesc;
    public String bankName;
    public String bankCode;
    public String actualTransferredMoney;
    public String feeAmount;
}
