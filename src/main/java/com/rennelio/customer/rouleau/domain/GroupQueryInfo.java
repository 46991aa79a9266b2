/*
 * Holds settlement detail in which each money figure is wrapped in a Money object whose value is
 * text, so a reading looks like amount.value.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 跨周期费率详情 (/v3/order/settle/detail)
 */
public class GroupQueryInfo {
    /** 交易金额 */
    public Money amount;
    /** 结算金额 */
    public Money endAmount;
    /** 手续费 */
    public Money fixedFeeAmount;
    /** 涉及的日期 (毫秒) */
    public List<Long> dateList;

    public static class Money {
        public String value;
    }
}
