package com.rennelio.customer.http;

import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

/**
 * Request signatures: upper-case SHA-1 of "secretKey=..&timestamp=..", followed by the request's
 * parameters sorted by name when there are any.
 */
public class ParamSignUtils {

    public static String sign(String secretKey, long timestamp) {
        String text = "secretKey=" + secretKey + "&timestamp=" + timestamp;
        return ByteString.encodeUtf8(text).sha1().hex().toUpperCase(Locale.getDefault());
    }

    /** Signs with the stored login's secret key; null when there is none. */
    public static String sign(Map<String, String> params, long timestamp) {
        String secretKey = DlbApplication.getApplication().getSecretKey();
        if (TextUtils.isEmpty(secretKey)) {
            return null;
        }
        StringBuilder text = new StringBuilder("secretKey=" + secretKey + "&timestamp=" + timestamp);
        if (params != null) {
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                text.append('&').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        return ByteString.encodeUtf8(text.toString()).sha1().hex().toUpperCase(Locale.getDefault());
    }
}
