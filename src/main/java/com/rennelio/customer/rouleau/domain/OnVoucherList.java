/*
 * Holds one page of running activities as VoucherList rows of public text fields. VoucherList is a
 * non-static inner class, so building a row directly needs an enclosing OnVoucherList. Its fields
 * match OffVoucherList's row, but the two types are distinct.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 进行中的活动 (/v1/list/activity/{owner}/{page})
 */
public class OnVoucherList implements Serializable {
    public List<VoucherList> voucherList;

    public class VoucherList implements Serializable {
        public String voucherType;
        public String status;
        public String amount;
        public String effective;
        public String giveOut;
        public String used;
        public String startTime;
        public String endTime;
        public String activityNum;
        public String voucherName;
        public String leastConsumeAmount;
    }
}
