/*
 * Sends the recall-campaign requests to a fixed coupon host. Each public method turns its
 * arguments into a sub-path, with IDs as path segments, or into a JSON body taken from a value
 * object. It then calls one of two private helpers, which set that sub-path as URL suffix, tag and
 * token path and sign with a PathBodyTokenBuilder. Path-only requests go through requestByPath,
 * while creation and state changes go through requestWithBody; results arrive only through the
 * caller's ResponseCallback.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.rouleau.domain.CouponManageVO;

/**
 * 拉新营销 api
 */
public class RecallApi {

    /**
     * 营销会员数详情
     */
    public void getRecallMemberCount(String activityId, ResponseCallback responseCallback) {
        // String.format inserts the activity ID without escaping, so the ID string becomes the
        // final path segment exactly as given.
        String subUrlPath = String.format("/v1/voucher/recall/membercount/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 查询分店会员数
     */
    public void getCountMember(String customerNum, String shopNum, ResponseCallback responseCallback) {
        // Customer and shop numbers become two consecutive segments in that order, e.g. C1 and S1
        // give /v1/countmember/C1/S1.
        String subUrlPath = String.format("/v1/countmember/%s/%s", customerNum, shopNum); //客户编码; 店铺编码
        requestByPath(subUrlPath, responseCallback);
    }



    /**
     * 拉新统计列表
     */
    public void getRecallStatisticList(int page, ResponseCallback responseCallback) {
        // The owner number is read from the application singleton at call time rather than passed
        // in, and a null would appear as the text null; the int page is formatted with %s, so page
        // 2 ends the path with /2.
        String subUrlPath = String.format("/v1/voucher/recall/statistic/list/%s/%s", DlbApplication.getApplication().getOwnerNum(), page); //客户编码; 页数
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 拉新创建
     */
    public void createRecall(CouponFormVO couponFormVO, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/recall/create";
        // The body is whatever couponFormVO.toJsonString produces; a null couponFormVO throws
        // before any request is built.
        requestWithBody(subUrlPath, couponFormVO.toJsonString(), responseCallback);
    }


    /**
     * 拉新 详情
     */
    public void getRecallActivity(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/recall/activity/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 统计 拉新营销-详情
     * @param customerNum
     * @param responseCallback
     */
    public void getRecallStatistic(String customerNum, boolean isCurrentDay, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/recall/statistic/%s", customerNum); //客户编码
        // "/currentDay" is appended only when isCurrentDay is true; false requests the bare
        // statistic path.
        if (isCurrentDay) {
            subUrlPath = String.format("%s/currentDay", subUrlPath);
        }
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 统计 拉新营销-使用优惠券信息
     * @param activityId
     * @param responseCallback
     */
    public void getRecallUseDayCount(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/recall/grant/use/daycount/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 统计 拉新营销-优惠券信息
     * @param activityId
     * @param responseCallback
     */
    public void getRecallActivityDetail(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/recall/activity/detail/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }





    /**
     * 停用 拉新营销
     */
    public void pauseRecall(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/voucher/recall/activity/manage";
        // Pause, resume and close all post to the same manage path; only the action string passed
        // first to CouponManageVO differs (PAUSE, VALID or CLOSE).
        CouponManageVO couponManageVO = new CouponManageVO("PAUSE", activityId);
        requestWithBody(subUrlPath, couponManageVO.toJsonString(), responseCallback);
    }

    /**
     * 开启 拉新营销
     */
    public void resumeRecall(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/voucher/recall/activity/manage";
        CouponManageVO couponManageVO = new CouponManageVO("VALID", activityId);
        requestWithBody(subUrlPath, couponManageVO.toJsonString(), responseCallback);
    }

    /**
     * 关闭 拉新营销
     */
    public void closeRecall(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/voucher/recall/activity/manage";
        CouponManageVO couponManageVO = new CouponManageVO("CLOSE", activityId);
        requestWithBody(subUrlPath, couponManageVO.toJsonString(), responseCallback);
    }

    /**
     * 检查最大值 拉新营销
     */
    public void getRecallExceedCount(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/recall/activity/exceedcount/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * The coupon host is written separately in both helpers, so a host change means editing both;
     * the sub-path is also passed as the tag and the token path.
     */
    private void requestByPath(String subUrlPath, ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://coupon.example", subUrlPath);
        HttpClient.pathRequest()
                .url(url)
                .tag(subUrlPath)
                .path(subUrlPath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }

    /**
     * Differs from requestByPath only in building a body request and setting the JSON content.
     */
    private void requestWithBody(String subUrlPath, String body, ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://coupon.example", subUrlPath);
        HttpClient.bodyRequest()
                .url(url)
                .tag(subUrlPath)
                .path(subUrlPath)
                .content(body)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }
}
