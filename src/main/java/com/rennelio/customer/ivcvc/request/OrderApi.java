/*
 * Sends order requests to endpoints under DlbConstants.IVCVC_NEW_URL: list, refund, call number
 * and cancel. orderList is the only one that takes a raw map, turning it into JSON with
 * AppSessionUtils.mapToJsonString. The others wrap their arguments in request VOs. cancel reads
 * the current shop number from AppSessionUtils itself, so callers supply only the order code.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.RequestRefundListVO;
import com.rennelio.customer.ivcvc.entity.RequestStatusVO;
import com.rennelio.customer.ivcvc.entity.RequestToPrintVO;
import com.rennelio.customer.utils.AppSessionUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class OrderApi {
    public void orderList(Map<String,Object> params,ResponseCallback callback){
        // Declared before the try so the request below can use it whether or not the conversion
        // succeeds.
        String jsonStr="";
        try {
            jsonStr=AppSessionUtils.mapToJsonString(params);
        } catch (JSONException e) {
            // the request is sent with an empty body
        }
        HttpClient.getInstance().post(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=orderlist")
                .tag(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=orderlist")
                .upJson(jsonStr)
                .build()
                .execute(callback);
    }

    /**
     * The dates, refund type and order IDs are only forwarded to RequestRefundListVO; no format or
     * range is checked here.
     */
    public void refund(String startDate,String endDate,String refundType,List<String> oids,ResponseCallback callback){
        HttpClient.getInstance().post(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=refund")
                .tag(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=refund")
                .upJson(AppSessionUtils.toJsonString(new RequestRefundListVO(startDate,endDate,refundType,oids)))
                .build()
                .execute(callback);
    }

    /**
     * The single order ID is wrapped in a RequestToPrintVO before being serialized.
     */
    public void callNum(String oid,ResponseCallback callback){
        HttpClient.getInstance().post(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=callnum")
                .tag(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=callnum")
                .upJson(AppSessionUtils.toJsonString(new RequestToPrintVO(oid)))
                .build()
                .execute(callback);
    }

    /**
     * 取消未付款订单，按订单号
     */
    public void cancel(String orderCode,ResponseCallback callback){
        // The shop number is read when cancel runs, so it reflects whichever shop the session
        // holds at that moment.
        HttpClient.getInstance().post(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=cancelorder")
                .tag(DlbConstants.IVCVC_NEW_URL+"/admin.php?app=dlb&act=cancelorder")
                .upJson(AppSessionUtils.toJsonString(new RequestStatusVO(AppSessionUtils.getCurrentShopNumber(),orderCode)))
                .build()
                .execute(callback);
    }
}
