package com.rennelio.customer.mysetting.bean;

/** Posted by the scanner opened from the order search: the scanned number. */
public class SearchEvent {
    private String machNumber;

    public SearchEvent(String machNumber) {
        this.machNumber = machNumber;
    }

    public String getMachNumber() {
        return machNumber;
    }
}
