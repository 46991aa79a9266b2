/*
 * Writes device and app version headers and, when both secret and access keys are set, a token
 * that is the uppercased SHA-1 of the secret key, timestamp, request path and an optional single
 * body value.
 */
package com.rennelio.customer.token;

import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.precondition.ArgumentChecks;
import com.rennelio.customer.utils.CryptoUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class PathBodyTokenBuilder extends TokenBuilder {

    public PathBodyTokenBuilder() {

    }


    @Override
    public void build(String path, Map<String, String> params, Map<String, String> headMap) {
        // A null path throws IllegalArgumentException before any header is written.
        if (path == null) ArgumentChecks.fail("PostJsonTokenBuilder request parameter route can not be null.");
        headMap.put("device", "Android");
        String version = DlbConstants.APP_VERSION_VALUE.equals("") ? "1.0.0.0" : DlbConstants.APP_VERSION_VALUE;
        headMap.put("appVersion", version);
        String body = null;
        if (params != null) {
            // params holds at most one entry, whose value becomes the body and whose key is
            // ignored; two or more entries throw, and null or empty params leave body null.
            if (params.size() > 1) {
                ArgumentChecks.fail("parameter params has too much value");
            } else {
                for (String s : params.keySet()) {
                    body = params.get(s);
                }
            }
        }
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String secretKey = DlbApplication.getApplication().getSecretKey();
        String accessKey = DlbApplication.getApplication().getAccessKey();
        // If either key is empty, only the device and version headers are sent.
        if (!TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(accessKey)) {
            // Signed string order is secretKey, timestamp, path, then body, e.g.
            // "secretKey=k&timestamp=1500000000000&path=/a&body=x"; body is left out when empty.
            StringBuilder sb = new StringBuilder();
            sb.append("secretKey").append("=").append(secretKey);
            sb.append("&").append("timestamp").append("=").append(timestamp);
            sb.append("&").append("path").append("=").append(path);
            if (!TextUtils.isEmpty(body)) {
                sb.append("&").append("body").append("=").append(body);
            }
            // Uppercasing uses the default locale.
            headMap.put("token", CryptoUtils.sha1(sb.toString()).toUpperCase(Locale.getDefault()));
            headMap.put("timestamp", String.valueOf(timestamp));
            headMap.put("accesskey", DlbApplication.getApplication().getAccessKey());
        }
    }
}
