/*
 * Maps a phone brand string to one push provider implementation, with JPush as the fallback.
 */
package com.rennelio.customer.paymentpush.platform;

import com.rennelio.customer.paymentpush.platform.impl.HuaweiPushPlatform;
import com.rennelio.customer.paymentpush.platform.impl.JPushPlatform;
import com.rennelio.customer.paymentpush.platform.impl.XiaomiPushPlatform;

public class PushPlatformFactory {

    public static PushPlatform createPlatform(String phoneBrand) {
        PushPlatform platform = null;
        // Matching is exact and case-sensitive, so "xiaomi" or "Huawei" fall through to JPush, as
        // does null, because equals is called on the literal.
        if("Xiaomi".equals(phoneBrand)) {
            platform = new XiaomiPushPlatform();
        } else if ("HUAWEI".equals(phoneBrand)){
            platform = new HuaweiPushPlatform();
        } else {
            platform=new JPushPlatform();
        }
        return platform;
    }
}
