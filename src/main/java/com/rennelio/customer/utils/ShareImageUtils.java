/*
 * Draws a QR code for the given content over a background bitmap, optionally adds a caption below
 * it, and writes the result as a JPEG into the public Pictures folder. drawPosterWithQr builds on
 * addQrToBitmap, and either result can be passed to saveImageToGallery.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 收款码/海报图片：在背景图上画二维码（和说明文字），保存到相册
 */
public class ShareImageUtils {

    /**
     * 二维码画在背景图正中
     */
    public static Bitmap addQrToBitmap(Bitmap background, String content) {
        // Works on a mutable ARGB_8888 copy, so the caller's background is never drawn on; if no
        // QR code can be made, the copy comes back as is.
        Bitmap poster = background.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap qr = AppUtils.createQrBitmap(content);
        if (qr != null) {
            Canvas canvas = new Canvas(poster);
            // Centering: a 1080 px wide poster and a 400 px wide code put the left edge at (1080 -
            // 400) / 2 = 340.
            canvas.drawBitmap(qr, (poster.getWidth() - qr.getWidth()) / 2f, (poster.getHeight() - qr.getHeight()) / 2f, null);
        }
        return poster;
    }

    /**
     * 二维码画在背景图正中，说明文字画在二维码下方
     */
    public static Bitmap drawPosterWithQr(Bitmap background, String content, String desc) {
        Bitmap poster = addQrToBitmap(background, content);
        if (desc != null && desc.length() > 0) {
            Canvas canvas = new Canvas(poster);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // Text size and baseline scale with the poster: 1080 x 1920 gives 54 px text whose
            // baseline sits at y = 1632, centered on x = 540.
            paint.setTextSize(poster.getWidth() / 20f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(desc, poster.getWidth() / 2f, poster.getHeight() * 0.85f, paint);
        }
        return poster;
    }

    /**
     * 保存为 JPG 到系统相册目录并通知媒体库，成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.logInfo("saveImageToGallery " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The media scan is requested only after a complete write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
