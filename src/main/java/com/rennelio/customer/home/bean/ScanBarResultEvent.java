/*
 * Event built with all three values at once; result and payAmount have getters, while type is read
 * from its public field.
 */
package com.rennelio.customer.home.bean;

/**
 * 扫码结果: 付款码, 收款金额, 类型 (0 收款)
 */
public class ScanBarResultEvent {
    public String result;
    public String payAmount;
    public int type;

    public ScanBarResultEvent(String result, String payAmount, int type) {
        this.result = result;
        this.payAmount = payAmount;
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
