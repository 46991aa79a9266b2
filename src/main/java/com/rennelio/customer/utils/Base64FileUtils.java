/*
 * Reads a file's bytes into one in-memory buffer and returns them as Android Base64 text. Failures
 * are printed rather than thrown.
 */
package com.rennelio.customer.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64FileUtils {
    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return base64 字符串，路径为空或读取失败时为 null
     */
    public static String encodeFileToBase64(String path) {
        String base64 = null;
        if (TextUtils.isEmpty(path)) {
            return base64;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // Base64.DEFAULT inserts line breaks into long output, so callers get multi-line text
            // rather than one unbroken string.
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the IOException path. A
            // failure while closing is only printed, and the encoded value already computed is
            // still returned.
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
}
