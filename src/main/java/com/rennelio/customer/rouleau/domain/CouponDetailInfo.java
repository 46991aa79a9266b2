/*
 * Detail of a recall activity: name, amount, minimum amount, description, usable hours, valid-day
 * count, validity period and the shops it covers. It is nested under recallDetail in
 * CouponDetailInfoRecallVO.
 */
package com.rennelio.customer.rouleau.domain;

import com.rennelio.customer.domain.ShopInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 召回活动详情
 */
public class CouponDetailInfo implements Serializable {
    private String name;
    private String amount;
    /**
     * Kept as a String like the amount, so comparing the two needs parsing first.
     */
    private String leastAmount;
    private String desc;
    /**
     * A single String, not a begin and end pair as in CouponFormVO.
     */
    private String useHour;
    private String validDayCount;
    private String voucherValidPeriod;
    /**
     * The shops the activity applies to; it may be null when never set.
     */
    private List<ShopInfo> shopList;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUseHour() {
        return useHour;
    }

    public void setUseHour(String useHour) {
        this.useHour = useHour;
    }

    public String getValidDayCount() {
        return validDayCount;
    }

    public void setValidDayCount(String validDayCount) {
        this.validDayCount = validDayCount;
    }

    public String getVoucherValidPeriod() {
        return voucherValidPeriod;
    }

    public void setVoucherValidPeriod(String voucherValidPeriod) {
        this.voucherValidPeriod = voucherValidPeriod;
    }

    public List<ShopInfo> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopInfo> shopList) {
        this.shopList = shopList;
    }
}
