/*
 * Lists two picture sources and reports the one tapped to the listener; cancel closes the dialog
 * without any callback.
 */
package com.rennelio.customer.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 选择图片来源：拍照或相册
 */
public class ImagePickerDialog {
    private Activity activity;
    private PictureSourceListener listener;

    public interface PictureSourceListener {
        void onPickFromAlbum();

        void onTakePhoto();
    }

    public ImagePickerDialog(Activity activity, PictureSourceListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is taking a photo; any other index, here only 1, picks from the
                        // album.
                        if (which == 0) {
                            listener.onTakePhoto();
                        } else {
                            listener.onPickFromAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
