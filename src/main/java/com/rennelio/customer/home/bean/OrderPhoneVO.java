/*
 * Response with the orders found by phone number; the nested List class shadows java.util.List
 * inside this file.
 */
package com.rennelio.customer.home.bean;

import java.util.ArrayList;

/**
 * 按手机号查到的订单
 */
public class OrderPhoneVO {
    public ArrayList<List> list;

    public static class List {
        public String orderNum;
        public String gmtCreate;
        public String amount;
    }
}
