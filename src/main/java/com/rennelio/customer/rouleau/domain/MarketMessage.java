/*
 * Holds business-circle statistics as two nested groups, accept and use, each with today and total
 * counts and amounts, plus showTimes. The groups are separate objects that stay null until set, so
 * readers check them before reading any figure.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 商圈活动统计 (/commercial/voucher/activity/statistic)
 */
public class MarketMessage implements Serializable {
    public String showTimes;
    public AcceptStatistic commercialVoucherAcceptStatisticVO;
    public UseStatistic commercialVoucherUseStatisticVO;

    public static class AcceptStatistic implements Serializable {
        public String todayAcceptCount;
        public String totalAcceptCount;
        public String todayAcceptAmount;
        public String totalAcceptAmount;
    }

    public static class UseStatistic implements Serializable {
        public String todayUseCount;
        public String totalUseCount;
        public String todayUseAmount;
        public String totalUseAmount;
    }
}
