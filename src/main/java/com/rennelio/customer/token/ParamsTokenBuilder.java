/*
 * Writes device and app version headers and, when an access key is set, a token signed by
 * ParamSignUtils over the request parameters and the current time.
 */
package com.rennelio.customer.token;

import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.ParamSignUtils;

import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.Map;

public class ParamsTokenBuilder extends TokenBuilder {

    public ParamsTokenBuilder() {
    }

    @Override
    public void build(String path, Map<String, String> params, Map<String, String> headMap) {
        headMap.put("device", "Android");
        String version = DlbConstants.APP_VERSION_VALUE.equals("") ? "1.0.0.0" : DlbConstants.APP_VERSION_VALUE;
        headMap.put("appVersion", version);
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // The same timestamp is signed and sent, so the receiver can check the token against the
        // timestamp header.
        String token = ParamSignUtils.sign(params, timestamp);
        if (!TextUtils.isEmpty(DlbApplication.getApplication().getAccessKey()) && token != null) {
            if (headMap == null) {
                headMap = new IdentityHashMap<>();
            }
            // The token, timestamp and accesskey headers are added only together, and only with a
            // non-empty access key and a non-null token.
            headMap.put("token", token);
            headMap.put("timestamp", String.valueOf(timestamp));
            headMap.put("accesskey", DlbApplication.getApplication().getAccessKey());
        }
    }

}
