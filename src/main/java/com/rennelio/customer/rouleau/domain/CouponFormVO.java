/*
 * Collects the fields of a new recall activity form and serializes them to JSON with Gson. Gson
 * uses the field names as keys, so renaming a field changes the key sent in the request.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 召回活动表单 (/v1/recall/create)
 */
public class CouponFormVO implements Serializable {
    private String customerNum;
    private String shopNum;
    private String name;
    private String amount;
    private String leastAmount;
    private String description;
    /**
     * Start and end are plain Strings, so nothing here checks their format or that the end comes
     * after the start.
     */
    private String startTime;
    private String endTime;
    /**
     * Begin and end hours are kept as two separate fields, unlike the single useHour in
     * CouponDetailInfo.
     */
    private String useBeginHour;
    private String useEndHour;
    /**
     * Spelled userDayCount, and this spelling is what toJsonString emits as the key.
     */
    private String userDayCount;
    private String validDayCount;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLeastAmount() {
        return leastAmount;
    }

    public void setLeastAmount(String leastAmount) {
        this.leastAmount = leastAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getUseBeginHour() {
        return useBeginHour;
    }

    public void setUseBeginHour(String useBeginHour) {
        this.useBeginHour = useBeginHour;
    }

    public String getUseEndHour() {
        return useEndHour;
    }

    public void setUseEndHour(String useEndHour) {
        this.useEndHour = useEndHour;
    }

    public String getUserDayCount() {
        return userDayCount;
    }

    public void setUserDayCount(String userDayCount) {
        this.userDayCount = userDayCount;
    }

    public String getValidDayCount() {
        return validDayCount;
    }

    public void setValidDayCount(String validDayCount) {
        this.validDayCount = validDayCount;
    }

    /**
     * Gson leaves out null fields by default, so any field that was never set is absent from the
     * JSON rather than sent as null.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
