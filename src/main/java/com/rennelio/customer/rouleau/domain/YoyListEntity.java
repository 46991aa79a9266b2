/*
 * One chart point, with its date label and its value both stored as strings.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 折线图的一个点：日期（MM-dd）与数值
 */
public class YoyListEntity {
    public String time;
    public String amount;

    public YoyListEntity(String time, String amount) {
        this.time = time;
        this.amount = amount;
    }
}
