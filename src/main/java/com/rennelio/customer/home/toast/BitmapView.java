/*
 * View contract extending BaseView that receives a single Bitmap to show.
 */
package com.rennelio.customer.home.toast;

import android.graphics.Bitmap;

import com.rennelio.customer.base.view.BaseView;

public interface BitmapView extends BaseView {

    void showBitmap(Bitmap bitmap);
}
