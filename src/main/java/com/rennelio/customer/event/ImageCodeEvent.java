package com.rennelio.customer.event;

import android.graphics.Bitmap;

/** Posted when the image code for the password change has been loaded. */
public class ImageCodeEvent {
    public Bitmap bitmap;

    public ImageCodeEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
