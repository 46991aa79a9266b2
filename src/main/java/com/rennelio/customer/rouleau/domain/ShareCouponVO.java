/*
 * Collects a share activity form through setters and turns it into JSON with toJsonString, using
 * field names as keys. With default Gson settings, null fields are left out, so unset parts of the
 * form are absent from the body rather than sent as null. All values are text, and nothing here
 * validates amounts, days or times.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 分享活动表单 (/v1/share/create)
 */
public class ShareCouponVO implements Serializable {
    private String customerNum;
    private String shopNum;
    private String name;
    /**
     * givingType and the min and max amounts are stored independently, and no check keeps
     * minAmount at or below maxAmount.
     */
    private String givingType;
    private String minAmount;
    private String maxAmount;
    /**
     * voucherNum and leastConsumeAmount are plain text, passed through exactly as set.
     */
    private String voucherNum;
    private String leastConsumeAmount;
    /**
     * The using rule, day and time fields plus validDay form a group separate from startTime and
     * endTime; each is set on its own, and none is derived from another.
     */
    private String usingRule;
    private String usingDay;
    private String usingStartTime;
    private String usingEndTime;
    private String validDay;
    private String startTime;
    private String endTime;

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGivingType() {
        return givingType;
    }

    public void setGivingType(String givingType) {
        this.givingType = givingType;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(String voucherNum) {
        this.voucherNum = voucherNum;
    }

    public String getLeastConsumeAmount() {
        return leastConsumeAmount;
    }

    public void setLeastConsumeAmount(String leastConsumeAmount) {
        this.leastConsumeAmount = leastConsumeAmount;
    }

    public String getUsingRule() {
        return usingRule;
    }

    public void setUsingRule(String usingRule) {
        this.usingRule = usingRule;
    }

    public String getUsingDay() {
        return usingDay;
    }

    public void setUsingDay(String usingDay) {
        this.usingDay = usingDay;
    }

    public String getUsingStartTime() {
        return usingStartTime;
    }

    public void setUsingStartTime(String usingStartTime) {
        this.usingStartTime = usingStartTime;
    }

    public String getUsingEndTime() {
        return usingEndTime;
    }

    public void setUsingEndTime(String usingEndTime) {
        this.usingEndTime = usingEndTime;
    }

    public String getValidDay() {
        return validDay;
    }

    public void setValidDay(String validDay) {
        this.validDay = validDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Builds a new Gson on each call; for example, a form with only customerNum set to "c1" yields
     * an object with the single key customerNum.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
