/*
 * Prepares photos for upload. decodeSampledBitmap reads a file at a reduced sample size in RGB_565
 * and rotates it by its EXIF orientation angle. The compress methods lower JPEG quality until the
 * encoded size fits a kilobyte limit. saveCompressedImage chains decoding with saveBitmapToFile,
 * which writes the bytes to a new randomly named file under the image directory and returns its
 * path. getFileUri turns a file into a Uri suited to the running Android version.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.rennelio.customer.application.DlbConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtils {

    /**
     * 压缩图片,到1024kb
     */
    public static Bitmap compressBitmap(Bitmap image) {
        // Used by decodeSampledBitmap after a rotation.
        return compressBitmapToSize(image, 1024);
    }

    /**
     * 压缩图片到指定大小
     */
    public static Bitmap compressBitmapToSize(Bitmap image, int maxsize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Integer division floors the size, so output up to 1024*maxsize+1023 bytes passes. The
        // first pass inside the loop re-encodes at quality 100 before options drops to 90, 80 and
        // on.
        while (baos.toByteArray().length / 1024 > maxsize) { // 循环判断如果压缩后图片是否大于maxsize kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 保存Bitmap文件
     */
    public static String saveCompressedImage(String path, int maxSize, Context con) {
        Bitmap b = decodeSampledBitmap(path);
        return saveBitmapToFile(b, maxSize, con);
    }

    /**
     * 压缩后写入新的图片文件，返回文件路径，失败时返回null
     */
    public static String saveBitmapToFile(Bitmap b, int maxSize, Context con) {
        // Unlike compressBitmapToSize, quality drops by 1 per pass. A 1500 KB encode with maxSize
        // 1024 is redone at 100, 99, 98 and so on until the floored KB count is at most 1024.
        String path = null;
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            b.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length / 1024 > maxSize) {
                baos.reset();
                b.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options--;
            }
        } catch (Exception e) {
            // After any compression failure no file is written and null is returned.
            return null;
        }
        try {
            // createImageFile only names the file; FileOutputStream creates it, and the finally
            // block closes the stream even when the write fails.
            File tempFile = createImageFile();
            path = tempFile.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Null also when the file cannot be created or written.
            path = null;
        }
        return path;
    }

    /**
     * Makes sure the image directory exists and returns a File named by a random UUID plus ".jpg";
     * the file itself is not created here.
     */
    public static File createImageFile() {
        String storageDir = DlbConstants.IMAGE_PATH;
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String imageFileName = UUID.randomUUID().toString() + ".jpg";
        return new File(dir, imageFileName);
    }

    /**
     * Maps the EXIF orientation tag to degrees. Normal, flipped or absent values and read errors
     * all give 0.
     */
    public static int readImageRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Builds a new Bitmap through a rotation matrix with filtering on; for 90 or 270 the result
     * has width and height swapped.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * When the image is wider than tall, the targets are swapped, so reqWidth limits the short
     * side and reqHeight the long side. With 720 and 1200, a 4000x3000 landscape image gives
     * round(3000/720)=4 and round(4000/1200)=3, so 4. A 3000x4000 portrait image gives 3 and 4,
     * also 4. Images within the limits keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > height) { // 横屏拍摄
            if (height > reqWidth || width > reqHeight) {
                // 计算出实际宽高和目标宽高的比率
                final int heightRatio = Math.round((float) height / (float) reqWidth);
                final int widthRatio = Math.round((float) width / (float) reqHeight);
                // 选择宽和高中较大的比率作为inSampleSize的值
                inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
            }
        } else {
            if (height > reqHeight || width > reqWidth) {
                // 计算出实际宽高和目标宽高的比率
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                // 选择宽和高中较大的比率作为inSampleSize的值
                inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {

        int rotation = readImageRotation(filePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without pixels, so the sample size is
        // chosen before memory is spent on the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 720, 1200);
        options.inPreferredConfig = Bitmap.Config.RGB_565;//每个像素占两个字节 R 5位 G 6位 B 5位，无透明度
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Only rotated images are re-compressed to 1024 KB; an upright decode is returned as it
        // is.
        if (rotation != 0) {
            bitmap = rotateBitmap(rotation, bitmap);
            return compressBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * 适配7.0以上，获取Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // API 24 and up get a content Uri from FileProvider, whose authority must match a declared
        // provider; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.rennelio.customer.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
