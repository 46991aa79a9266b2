/*
 * Plain event object that carries the amount, order number, voice-broadcast fields and order
 * details as public fields.
 */
package com.rennelio.customer.domain;

/**
 * 收款成功事件：推送长连接或厂商推送收到收款后发出，ContainerActivity 提示、播报
 */
public class PaySuccessEvent {
    public String amount;
    public String orderNum;
    public boolean record;
    public String voiceOrderNum;
    public String voiceAmount;
    public String businessType;
    public String orderType;
    public String discountAmount;

    /**
     * Leaves record false; only the two-argument constructor sets it to true.
     */
    public PaySuccessEvent() {
    }

    public PaySuccessEvent(String amount, String orderNum) {
        this.amount = amount;
        this.orderNum = orderNum;
        this.record = true;
    }
}
