/*
 * Real-name verification status string sent by a web page.
 */
package com.rennelio.customer.base.bean;

/**
 * 网页传来的实名认证状态
 */
public class UserInfoStatusEntity {
    public String status;
}
