/*
 * Holds a list of MarketItemBean rows. Each row holds an activity's number, name, amounts, accept
 * and used counts and time range as public text fields, with no checks on ranges or formats.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈活动列表 (/commercial/voucher/activity/customer/list)
 */
public class MarketItemVo implements Serializable {
    public List<MarketItemBean> activityList;

    public static class MarketItemBean implements Serializable {
        public String activityNum;
        public String name;
        public String amount;
        public String limitAmount;
        public String acceptCount;
        public String usedCount;
        public String beginTime;
        public String endTime;
    }
}
