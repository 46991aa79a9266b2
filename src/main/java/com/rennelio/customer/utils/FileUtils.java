/*
 * Resolves a Uri to a local path. A file Uri gives its path directly, a content Uri is looked up
 * through the MediaStore data column, and any other case yields null.
 */
package com.rennelio.customer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件路径工具（网页选图、拍照）
 */
public class FileUtils {

    /**
     * Uri 对应的本地文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Any failure in the query or the column lookup is logged and swallowed, and the
                // method falls through to null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                LogUtils.logInfo("getPath " + e);
            } finally {
                // Closed in finally, so the cursor is released on the return path and on the
                // exception path alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Unlike FormatUtils.isEmpty, whitespace-only text counts as content here.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * 拍照图片文件（同 ImageUtils.createImageFile）
     */
    public static File createImageFile(int index) {
        return ImageUtils.createImageFile();
    }
}
