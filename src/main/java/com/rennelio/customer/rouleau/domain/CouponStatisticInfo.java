/*
 * Recall activity statistics: grant, received and used counts plus received and use rates, all as
 * Strings.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动统计
 */
public class CouponStatisticInfo implements Serializable {
    private String grantCount;
    private String receivedCount;
    /**
     * Kept as a String as received; this class does not compute it from the counts.
     */
    private String receivedRate;
    private String usedCount;
    /**
     * Like receivedRate, a stored String and not derived here from usedCount.
     */
    private String useRate;

    public String getGrantCount() {
        return grantCount;
    }

    public void setGrantCount(String grantCount) {
        this.grantCount = grantCount;
    }

    public String getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(String receivedCount) {
        this.receivedCount = receivedCount;
    }

    public String getReceivedRate() {
        return receivedRate;
    }

    public void setReceivedRate(String receivedRate) {
        this.receivedRate = receivedRate;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getUseRate() {
        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }
}
