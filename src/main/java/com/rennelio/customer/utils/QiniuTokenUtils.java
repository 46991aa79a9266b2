/*
 * Builds Qiniu upload tokens signed with the class's key pair, random names for uploaded JPEGs,
 * and an upload Configuration that sends files to the host in the dlb.server system property when
 * that property is set.
 */
package com.rennelio.customer.utils;

import android.util.Base64;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛上传凭证（upload token）与文件名
 */
public class QiniuTokenUtils {
    private static final String ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY";
    private static final String SECRET_KEY = "YOUR_QINIU_SECRET_KEY";

    /**
     * 凭证 = AccessKey:urlsafe_base64(hmac_sha1(SecretKey, 上传策略)):上传策略，
     * 上传策略为 urlsafe_base64({"scope":bucket,"deadline":现在起 expires 秒})
     */
    public static String createUploadToken(long expires, String bucket) {
        // The deadline is in seconds: 5,000 ms now plus expires 3600 gives 3605.
        long deadline = System.currentTimeMillis() / 1000 + expires;
        String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline + "}";
        String encodedPolicy = encode(policy.getBytes());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "HmacSHA1"));
            // The HMAC is taken over the encoded policy, not the raw JSON; any failure is wrapped
            // in IllegalStateException.
            String sign = encode(mac.doFinal(encodedPolicy.getBytes("UTF-8")));
            return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    /** 上传配置：设置了 dlb.server 时上传到该服务器 */
    public static Configuration uploadConfiguration() {
        String server = System.getProperty("dlb.server");
        if (server == null || server.isEmpty()) {
            return new Configuration.Builder().build();
        }
        String host = server.replaceFirst("^https?://", "").replaceAll("/+$", "");
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build();
    }

    private static String encode(byte[] data) {
        // URL_SAFE uses - and _ instead of + and /, and NO_WRAP keeps the output on one line.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
