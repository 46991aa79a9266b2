/*
 * Bundles the merchant, its store list and a server type number with the inherited customer number
 * and store id into one request.
 */
package com.rennelio.customer.ivcvc.entity;

import java.util.List;

/**
 * 登录点餐系统：商户、门店列表和服务类型
 */
public class RequestInitNewVO extends BaseRequestVO {
    private Merchant merchant;
    private List<StoresList> storesList;
    private int serverType;

    public RequestInitNewVO(Merchant merchant, List<StoresList> storesList, int serverType) {
        this.merchant = merchant;
        this.storesList = storesList;
        this.serverType = serverType;
    }
}
