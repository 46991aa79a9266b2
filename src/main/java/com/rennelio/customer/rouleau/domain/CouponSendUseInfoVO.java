/*
 * One day's figures: a date with its grant count and use count, all as Strings.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 某日的发放数与使用数
 */
public class CouponSendUseInfoVO implements Serializable {
    /**
     * The counts for one date are kept as Strings, so parse them before charting or summing.
     */
    private String date;
    private String grantCount;
    private String useCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGrantCount() {
        return grantCount;
    }

    public void setGrantCount(String grantCount) {
        this.grantCount = grantCount;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }
}
