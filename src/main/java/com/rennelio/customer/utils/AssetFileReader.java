/*
 * Reads a whole asset file into a String decoded as UTF-8, copying chunks into a byte stream until
 * end of stream. An IOException is printed and yields an empty string, and the stream is closed in
 * the finally block.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Asset文件读取工具类
 *
 */
public class AssetFileReader {
    /**
     * 以UTF-8读取Asset文件内容，读取失败时返回空字符串
     */
    public static String readAssetFile(Context context, String fileName) {
        String res = "";
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
            // The buffer is sized from available(), and reads repeat until the end of the stream.
            int length = input.available();
            // At least 1024 bytes, so a zero estimate from available() still leaves room to read;
            // the loop, not the estimate, decides how much is copied.
            byte[] buffer = new byte[Math.max(length, 1024)];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            res = EncodingUtils.getString(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
