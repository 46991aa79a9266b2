package com.rennelio.customer.application.view;

/**
 * 登录成功后,选择店铺 监听
 *
 */
public interface ILoginShopList {
    /**
     * 完成店铺列表页面
     */
    void finishShopList();
}
