/*
 * Holds a voucher's verification details as read-only strings, amounts included. No setters exist,
 * so the fields are filled only from outside the class's methods, for example by the response
 * parser or by Java serialization, which Serializable enables.
 */
package com.rennelio.customer.koubei.bean;

import java.io.Serializable;

/**
 * 口碑核销详情 (/koubei/voucher/detail)
 */
public class KBVoucherDetail implements Serializable {

    private String ticketCode;
    private String itemName;
    private String status;
    /**
     * Prices and amounts are kept as the strings received; convert them before doing any
     * arithmetic.
     */
    private String currentPrice;
    private String useDate;
    private String receiptAmount;
    private String buyerPayAmount;
    private String discountAmount;
    private String invoiceAmount;

    public String getTicketCode() {
        return ticketCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getUseDate() {
        return useDate;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public String getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }
}
