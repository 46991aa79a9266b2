/*
 * Holds a settlement list of IncomeBean rows whose time, amount and status message are all public
 * text fields.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 收入明细 (/settle/list)
 */
public class IncomeInfo {
    public List<IncomeBean> settleList;

    public static class IncomeBean {
        /** 毫秒 */
        public String createTime;
        public String amount;
        public String settleStatusMsg;
    }
}
