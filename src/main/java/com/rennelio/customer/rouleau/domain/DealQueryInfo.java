/*
 * Holds one page of stored-value card transactions as a public list of PartList rows, read
 * directly with no accessors; the list is null until assigned.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 储值卡交易 (/v1/card/order/customerlist/{num}/{page})
 */
public class DealQueryInfo {
    public List<PartList> list;

    public static class PartList implements Serializable {
        public String branchName;
        public String orderNum;
        public String gmtCreate;
        public String orderAmount;
        public String phoneNum;
        public String receiveAmount;
    }
}
