/*
 * Serializable response that holds a customer's sub-accounts as public fields.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户的子账户列表 (/subaccount/list)
 */
public class AccountListVo implements Serializable {
    public List<SubAccountsBean> subAccounts;

    /**
     * One sub-account: alias, holder, bank name and card number, the balance as text, and its
     * sub-customer number.
     */
    public static class SubAccountsBean implements Serializable {
        public String accountAlias;
        public String holder;
        public String bankName;
        public String bankCardNo;
        public String balance;
        public String subCustomerNum;
    }
}
