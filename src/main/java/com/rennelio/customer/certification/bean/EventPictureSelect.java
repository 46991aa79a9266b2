package com.rennelio.customer.certification.bean;

/** Posted when a picture has been chosen: its file path and size text. */
public class EventPictureSelect {
    public String path;
    public String size;

    public EventPictureSelect(String path, String size) {
        this.path = path;
        this.size = size;
    }
}
