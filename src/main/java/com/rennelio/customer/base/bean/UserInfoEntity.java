/*
 * Parameter keys that a web page asks for, and its callback name.
 */
package com.rennelio.customer.base.bean;

import java.util.List;

/**
 * 网页索取的用户参数名与回调名
 */
public class UserInfoEntity {
    public List<String> parameterKey;
    public String callBackName;
}
