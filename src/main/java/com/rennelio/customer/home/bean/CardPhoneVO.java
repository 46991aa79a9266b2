/*
 * Response with the card sale records found by phone number.
 */
package com.rennelio.customer.home.bean;

import java.util.ArrayList;

/**
 * 按手机号查到的售卡记录
 */
public class CardPhoneVO {
    public ArrayList<List> list;

    /**
     * This nested class is named List, so inside this file List means this class and not
     * java.util.List; the ArrayList above holds these records.
     */
    public static class List {
        public String cardName;
        public String cardSN;
        public String cardQuota;
        public String cardBalance;
        public String discount;
        public String gmtCreate;
        public String mobilePhone;
        public String orderAmount;
        public String shopName;
    }
}
