/*
 * Collects an instant-reduction activity form through setters and turns it into JSON with
 * toJsonString. Gson writes the fields under their declared names and, with default settings,
 * leaves out fields that are still null, so the body carries only what was set. Every value is
 * text; nothing here checks that amounts are numbers or that times are in order.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 立减活动表单 (/v1/reduce/create)
 */
public class ReduceCouponVO implements Serializable {
    private String customerNum;
    private String shopNum;
    private String name;
    /**
     * givingType and the min and max amounts are stored independently; no check keeps minAmount at
     * or below maxAmount.
     */
    private String givingType;
    private String minAmount;
    private String maxAmount;
    private String totalAmount;
    private String leastConsumeAmount;
    /**
     * The giving day and giving start and end times are a separate group from startTime and
     * endTime below; both groups are passed through unchanged.
     */
    private String givingDay;
    private String givingStartTime;
    private String givingEndTime;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLeastConsumeAmount() {
        return leastConsumeAmount;
    }

    public void setLeastConsumeAmount(String leastConsumeAmount) {
        this.leastConsumeAmount = leastConsumeAmount;
    }

    public String getGivingDay() {
        return givingDay;
    }

    public void setGivingDay(String givingDay) {
        this.givingDay = givingDay;
    }

    public String getGivingStartTime() {
        return givingStartTime;
    }

    public void setGivingStartTime(String givingStartTime) {
        this.givingStartTime = givingStartTime;
    }

    public String getGivingEndTime() {
        return givingEndTime;
    }

    public void setGivingEndTime(String givingEndTime) {
        this.givingEndTime = givingEndTime;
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
     * A fresh Gson is built on each call. For example, with only name set to "A" and shopNum to
     * "1", the result holds just the keys shopNum and name.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
