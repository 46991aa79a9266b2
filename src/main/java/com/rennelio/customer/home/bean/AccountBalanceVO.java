/*
 * Serializable response with the balance, the settlement bank, and the withdrawal options on
 * offer.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账户余额与提现方式 (/account/balance/detail)
 */
public class AccountBalanceVO implements Serializable {
    public String balance;
    public String bankName;
    public String bankNum;
    public List<SettleInfoList> settleInfoList;

    /**
     * One withdrawal option: its fee, the amount actually transferred, the minimum amount, and
     * text that describes the transfer time and the fee.
     */
    public static class SettleInfoList implements Serializable {
        public String num;
        public String name;
        public String feeAmount;
        public String actualTransferredMoney;
        public String minLimitRemitMoney;
        public String transferredTimeDesc;
        public String withdrawFeeDesc;
    }
}
