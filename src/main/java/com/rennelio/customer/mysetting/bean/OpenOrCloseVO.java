package com.rennelio.customer.mysetting.bean;

/** Posted by the scanner opened from the notification screen: the scanned machine number. */
public class OpenOrCloseVO {
    private String machNumber;

    public OpenOrCloseVO(String machNumber) {
        this.machNumber = machNumber;
    }

    public String getMachNumber() {
        return machNumber;
    }
}
