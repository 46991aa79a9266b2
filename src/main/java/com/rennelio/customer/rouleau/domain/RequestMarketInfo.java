/*
 * Serves as the body for three business-circle requests, each built by its own constructor, which
 * fills a different subset of fields. All three to...Json methods serialize the whole object the
 * same way, and default Gson leaves out null fields. The output therefore depends only on which
 * fields were set, not on which method is called. Setters can add fields after construction, and
 * those fields then appear in the JSON too.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 商圈活动请求体
 */
public class RequestMarketInfo implements Serializable {
    private String activityName;
    private String customerNum;
    private String publishType;
    private String startTime;
    private String endTime;
    private String activityRemarks;
    /**
     * voucherList is a String, so the vouchers must already be serialized text. Gson then writes
     * it as one JSON string with its quotes escaped, not as a nested array.
     */
    private String voucherList;
    private String customerName;
    private String customerPhone;
    private String pageNum;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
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

    public String getActivityRemarks() {
        return activityRemarks;
    }

    public void setActivityRemarks(String activityRemarks) {
        this.activityRemarks = activityRemarks;
    }

    public String getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(String voucherList) {
        this.voucherList = voucherList;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * The creation form sets seven fields; customerName, customerPhone and pageNum stay null and
     * are left out of the JSON.
     */
    public RequestMarketInfo(String activityName, String customerNum, String publishType, String startTime, String endTime, String activityRemarks, String voucherList) {
        this.activityName = activityName;
        this.customerNum = customerNum;
        this.publishType = publishType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityRemarks = activityRemarks;
        this.voucherList = voucherList;
    }

    /**
     * The contact form takes only name, phone and customer number; here the customer number is the
     * last argument, while the other constructors take it second.
     */
    public RequestMarketInfo(String customerName, String customerPhone, String customerNum) {
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.customerNum = customerNum;
    }

    /**
     * The paging form; for example ("c1", "2") serializes to an object holding just customerNum c1
     * and pageNum 2.
     */
    public RequestMarketInfo(String customerNum, String pageNum) {
        this.customerNum = customerNum;
        this.pageNum = pageNum;
    }

    public String toCreateMarketJson() {
        return new Gson().toJson(this);
    }

    public String toMarketItemJson() {
        return new Gson().toJson(this);
    }

    public String toMarketShopsJson() {
        return new Gson().toJson(this);
    }
}
