/*
 * Carries a payment order: an order code, a price, a notify address and a nested PayData that
 * holds a URL. Two getters create their defaults lazily, so chained reads such as
 * getPayData().getUrl() never meet null.
 */
package com.rennelio.customer.ivcvc.bean;

public class PayOrderVO {

    private String OrderCode;
    /**
     * RealPrice is typed Object, but its only setter takes a double. Once set it holds a boxed
     * Double; before that, getRealPrice returns null.
     */
    private  Object RealPrice;
    private String NotifyUrl;
    private PayData PayData;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public Object getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(double RealPrice) {
        this.RealPrice = RealPrice;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public void setNotifyUrl(String NotifyUrl) {
        this.NotifyUrl = NotifyUrl;
    }

    public PayData getPayData() {
        // On first read this creates an empty PayData and stores it, so later reads and calls to
        // its setter all work on that same instance.
        if (PayData == null) {
            PayData = new PayData();
        }
        return PayData;
    }

    public void setPayData(PayData PayData) {
        this.PayData = PayData;
    }

    public static class PayData {

        private String url;

        public String getUrl() {
            // A missing url is replaced by an empty string, which is also written back into the
            // field.
            if (url == null) {
                url = "";
            }
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
