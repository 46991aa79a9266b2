package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/**
 * Stand-in for HMS 2.x's HuaweiPush entry (Huawei push SDK; no registry here serves it):
 * getToken counts the requests and hands back a result that never completes.
 */
public class HuaweiPush {

    public static int tokenRequests;

    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            tokenRequests++;
            return new PendingResult<>();
        }
    };
}
