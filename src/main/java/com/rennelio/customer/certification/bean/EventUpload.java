package com.rennelio.customer.certification.bean;

/** Posted while a picture uploads (progress 0..1) and when it has uploaded (success). */
public class EventUpload {
    public boolean success;
    public float progress;

    public EventUpload(float progress) {
        this.progress = progress;
    }

    public EventUpload(boolean success) {
        this.success = success;
    }
}
