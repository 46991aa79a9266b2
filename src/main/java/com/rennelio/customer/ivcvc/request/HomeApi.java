/*
 * Issues the login and home-data requests. login posts to a fixed merchant host, wrapping the
 * merchant, its store list and the server type in a RequestInitNewVO. showData builds its URL from
 * DlbConstants.IVCVC_NEW_URL, so it follows whatever base that constant holds.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.Merchant;
import com.rennelio.customer.ivcvc.entity.RequestInitNewVO;
import com.rennelio.customer.ivcvc.entity.RequestIvcvcHomeVO;
import com.rennelio.customer.ivcvc.entity.StoresList;
import com.rennelio.customer.utils.AppSessionUtils;

import java.util.List;

public class HomeApi {
    /**
     * serverType is only forwarded into the request VO and is not checked here.
     */
    public void login(Merchant customer, List<StoresList> list, int serverType, ResponseCallback callback){
        HttpClient.getInstance().post("https://merchant.ordering.example/index.php?app=dlb&act=login")
                .tag("https://merchant.ordering.example/index.php?app=dlb&act=login")
                .upJson(AppSessionUtils.toJsonString(new RequestInitNewVO(customer,list,serverType)))
                .build()
                .execute(callback);
    }

    /**
     * The caller's VO is serialized unchanged, and the tag is the same prefixed URL string as the
     * target.
     */
    public void showData(RequestIvcvcHomeVO requestIvcvcHomeVO,ResponseCallback callback){
        HttpClient.getInstance().post(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=showdata")
                .tag(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=showdata")
                .upJson(AppSessionUtils.toJsonString(requestIvcvcHomeVO))
                .build()
                .execute(callback);
    }
}
