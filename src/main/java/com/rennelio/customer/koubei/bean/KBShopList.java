/*
 * Holds a page of shop records read from the shop-list response, each pairing a customer number
 * and shop number with a shop id and name. The list getter never returns null: it stores an empty
 * ArrayList on first access when none was set. Callers can therefore iterate at once, and items
 * they add to the returned list stay in this object.
 */
package com.rennelio.customer.koubei.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KBShopList implements Serializable {

    private List<KouBeiShopInfoList> kouBeiShopInfoList;

    public List<KouBeiShopInfoList> getKouBeiShopInfoList() {
        // The lazily created list is kept in the field, not rebuilt, so later calls return the
        // same instance.
        if (kouBeiShopInfoList == null) {
            kouBeiShopInfoList = new ArrayList<>();
        }
        return kouBeiShopInfoList;
    }

    public void setKouBeiShopInfoList(List<KouBeiShopInfoList> kouBeiShopInfoList) {
        this.kouBeiShopInfoList = kouBeiShopInfoList;
    }

    /**
     * One shop record, Serializable like its container so a whole KBShopList can be serialized
     * with its items.
     */
    public static class KouBeiShopInfoList implements Serializable {
        private String customerNum;
        private String koubeiShopId;
        private String koubeiShopName;
        private String shopNum;

        public String getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getKoubeiShopId() {
            return koubeiShopId;
        }

        public void setKoubeiShopId(String koubeiShopId) {
            this.koubeiShopId = koubeiShopId;
        }

        public String getKoubeiShopName() {
            return koubeiShopName;
        }

        public void setKoubeiShopName(String koubeiShopName) {
            this.koubeiShopName = koubeiShopName;
        }

        public String getShopNum() {
            return shopNum;
        }

        public void setShopNum(String shopNum) {
            this.shopNum = shopNum;
        }
    }
}
