/*
 * Writes device and app version headers and, when an access key is set, a token that is the
 * uppercased SHA-1 of only the secret key and timestamp; path and params are not signed.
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

public class PostJsonTokenBuilder extends TokenBuilder {

    public PostJsonTokenBuilder() {

    }


    @Override
    public void build(String path, Map<String, String> params, Map<String, String> headMap) {
        // A null path throws IllegalArgumentException, even though the path is not part of the
        // signature.
        if (path == null) ArgumentChecks.fail("PostJsonTokenBuilder request parameter route can not be null.");
        headMap.put("device", "Android");
        String version = DlbConstants.APP_VERSION_VALUE.equals("") ? "1.0.0.0" : DlbConstants.APP_VERSION_VALUE;
        headMap.put("appVersion", version);
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String secretKey = DlbApplication.getApplication().getSecretKey();
        // Only the access key gates signing; the secret key is appended as it is.
        if(! TextUtils.isEmpty(DlbApplication.getApplication().getAccessKey())) {
            StringBuilder sb = new StringBuilder();
            // Signs "secretKey=<key>&timestamp=<ms>", e.g. "secretKey=k1&timestamp=1500000000000",
            // as an uppercased SHA-1.
            sb.append("secretKey").append("=").append(secretKey);
            sb.append("&").append("timestamp").append("=").append(timestamp);
            headMap.put("token", CryptoUtils.sha1(sb.toString()).toUpperCase(Locale.getDefault()));
            // The timestamp header carries the signed value, so the receiver can rebuild the
            // token.
            headMap.put("timestamp", String.valueOf(timestamp));
            headMap.put("accesskey", DlbApplication.getApplication().getAccessKey());
        }
    }
}
