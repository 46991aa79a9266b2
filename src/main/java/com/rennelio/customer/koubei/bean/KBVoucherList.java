/*
 * Holds a page of voucher records from the list response, with every amount, id and timestamp kept
 * as a String exactly as received. The list getter replaces a missing list with a stored empty
 * ArrayList, so callers never get null. Each record adds getDate and getHour, which split useDate
 * on a single space into the part before and the part after it for display. They return an empty
 * string rather than null when useDate is absent or has too few parts.
 */
package com.rennelio.customer.koubei.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KBVoucherList implements Serializable {

    /**
     * Stays null until a setter or the getter fills it.
     */
    private List<KouBeiVoucherResultList> kouBeiVoucherResultList;

    /**
     * Returns the same list instance on later calls, so appending to it adds to this page's data.
     */
    public List<KouBeiVoucherResultList> getKouBeiVoucherResultList() {
        if (kouBeiVoucherResultList == null) {
            kouBeiVoucherResultList = new ArrayList<>();
        }
        return kouBeiVoucherResultList;
    }

    public void setKouBeiVoucherResultList(List<KouBeiVoucherResultList> kouBeiVoucherResultList) {
        this.kouBeiVoucherResultList = kouBeiVoucherResultList;
    }

    /**
     * One voucher record. Prices and amounts are Strings, so any arithmetic on them must parse
     * them first.
     */
    public static class KouBeiVoucherResultList implements Serializable {
        private String buyerPayAmount;
        private String currentPrice;
        private String customerNum;
        private String discountAmount;
        private String invoiceAmount;
        private String itemId;
        private String itemName;
        private String kouBeiShopId;
        private String kouBeiShopName;
        /**
         * Key passed back as num to KouBeiApi.getVoucherDetail to fetch this record's detail.
         */
        private String num;
        private String originalPrice;
        private String receiptAmount;
        private String refundDate;
        private String requestBizNo;
        private String requestId;
        private String shopNum;
        private String status;
        private String ticketCode;
        private String ticketTransId;
        /**
         * Split on a single space by getDate and getHour; read through those two getters for the
         * two halves.
         */
        private String useDate;

        /**
         * Returns the first space-separated piece of useDate. For "d t" the result is "d". A value
         * with no space is returned whole, and null gives "".
         */
        public String getDate() {
            String date;
            if (useDate == null) {
                date = "";
            } else {
                // String.split drops trailing empty pieces, so a useDate of only spaces gives an
                // empty array, which the length check turns into "". A leading space gives a first
                // piece of "", so " d t" yields "".
                String[] temp = useDate.split(" ");
                if (temp == null) {
                    date = "";
                } else if (temp.length < 1) {
                    date = "";
                } else {
                    date = temp[0];
                }
            }
            return date;

        }

        /**
         * Returns the second space-separated piece of useDate. For "d t" the result is "t". A
         * value with no space, or null, gives "". Extra spaces shift the pieces: "d  t" splits
         * into "d", "", "t", so the hour comes back as "".
         */
        public String getHour() {
            String hour;
            if (useDate == null) {
                hour = "";
            } else {
                String[] temp = useDate.split(" ");
                if (temp == null) {
                    hour = "";
                } else if (temp.length < 2) {
                    hour = "";
                } else {
                    hour = temp[1];
                }
            }
            return hour;
        }

        public String getBuyerPayAmount() {
            return buyerPayAmount;
        }

        public void setBuyerPayAmount(String buyerPayAmount) {
            this.buyerPayAmount = buyerPayAmount;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getKouBeiShopId() {
            return kouBeiShopId;
        }

        public void setKouBeiShopId(String kouBeiShopId) {
            this.kouBeiShopId = kouBeiShopId;
        }

        public String getKouBeiShopName() {
            return kouBeiShopName;
        }

        public void setKouBeiShopName(String kouBeiShopName) {
            this.kouBeiShopName = kouBeiShopName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(String receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public String getRequestBizNo() {
            return requestBizNo;
        }

        public void setRequestBizNo(String requestBizNo) {
            this.requestBizNo = requestBizNo;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getShopNum() {
            return shopNum;
        }

        public void setShopNum(String shopNum) {
            this.shopNum = shopNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
        }

        public String getTicketTransId() {
            return ticketTransId;
        }

        public void setTicketTransId(String ticketTransId) {
            this.ticketTransId = ticketTransId;
        }

        public String getUseDate() {
            return useDate;
        }

        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }
    }
}
