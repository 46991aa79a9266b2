package com.huawei.hms.support.api.push;

/** Stand-in for HMS 2.x's push token result. */
public class TokenResult {
}
