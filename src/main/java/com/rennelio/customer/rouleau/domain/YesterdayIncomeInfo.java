/*
 * Holds a list of settlement entries, each with a date, an amount and a status, all kept as
 * strings.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 昨日待结算 (/v1/customer/settle/list/{customerNum}/{date})
 */
public class YesterdayIncomeInfo {
    public List<SettleListBean> settleList;

    public static class SettleListBean {
        public String settleDate;
        public String amount;
        public String status;
    }
}
