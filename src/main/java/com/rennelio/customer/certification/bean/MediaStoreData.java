package com.rennelio.customer.certification.bean;

/** An image of the device's media store. */
public class MediaStoreData {
    public String path;

    public MediaStoreData(String path) {
        this.path = path;
    }
}
