/*
 * Sends the coupon-activity requests (statistics, reduce and share activity lists and details,
 * creation, management and limit checks) to the fixed coupon host. Each public method builds a
 * sub-path from its arguments or serializes a value object to JSON, then hands off to
 * requestByPath or requestWithBody. Those helpers set the sub-path as URL suffix, tag and token
 * path, sign with a PathBodyTokenBuilder and deliver results through the caller's
 * ResponseCallback. They duplicate the helpers in RecallApi, so a host or signing change has to be
 * made in both classes.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.CouponManageVO;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.rouleau.domain.ShareCouponVO;

public class VoucherApi {

    /**
     * 统计 优惠券活动-详情
     * @param customerNum
     * @param activityId
     * @param responseCallback
     */
    public void getVoucherStatistic(String customerNum, String activityId, ResponseCallback responseCallback) {
        // Customer number then activity ID form the last two segments, e.g. C1 and A1 give
        // /v1/voucher/statistic/C1/A1.
        String subUrlPath = String.format("/v1/voucher/statistic/%s/%s", customerNum, activityId); //客户编码; 活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 统计 拉新营销-活动列表
     * @param customerNum
     * @param pageNum
     * @param responseCallback
     */
    public void getVoucherStatisticList(String customerNum, String pageNum, ResponseCallback responseCallback) {
        // pageNum is a String here and goes into the path unchanged.
        String subUrlPath = String.format("/v1/voucher/statistic/list/%s/%s", customerNum, pageNum); //客户编码; 页数
        requestByPath(subUrlPath, responseCallback);
    }


    /**
     * 统计 拉新营销-活动列表
     * @param customerNum
     * @param pageNum
     * @param responseCallback
     */
    public void getReduceActivityList(String customerNum, String pageNum, ResponseCallback responseCallback) {
        // Reduce and share activity lists use the same customer-then-page segment order as the
        // statistic list.
        String subUrlPath = String.format("/v1/voucher/activity/reduce/list/%s/%s", customerNum, pageNum); //客户编码; 页数
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 统计 裂变优惠券-活动列表
     * @param customerNum
     * @param pageNum
     * @param responseCallback
     */
    public void getShareActivityList(String customerNum, String pageNum, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/activity/share/list/%s/%s", customerNum, pageNum); //客户编码; 页数
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 创建 拉新营销
     */
    public void createReduceCoupon(ReduceCouponVO reduceCouponVO, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/reduce/create";
        // Reduce and share coupons are created at separate endpoints from their own value objects,
        // and each object's toJsonString supplies the whole body.
        requestWithBody(subUrlPath, reduceCouponVO.toJsonString(), responseCallback);
    }

    /**
     * 创建 裂变营销
     */
    public void createShareCoupon(ShareCouponVO reduceCouponVO, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/share/create";
        requestWithBody(subUrlPath, reduceCouponVO.toJsonString(), responseCallback);
    }

    /**
     * 拉新优惠券 详情
     */
    public void getReduceActivityDetail(String activityId, ResponseCallback responseCallback) {
        // Detail endpoints take only the activity ID as their final segment.
        String subUrlPath = String.format("/v1/voucher/activity/reduce/detail/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 裂变优惠券 详情
     */
    public void getShareActivityDetail(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/activity/share/detail/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     *  统计 拉新营销-活动管理
     * @param customerNum
     * @param activityId
     * @param responseCallback
     */
    public void manageActivity(String customerNum, String activityId, ResponseCallback responseCallback) {
        String subUrlPath = "/v1/voucher/recall/activity/manage";
        // Posts to the same manage path that RecallApi uses, with a CouponManageVO built from
        // activityId first and customerNum second.
        CouponManageVO couponManageVO = new CouponManageVO(activityId, customerNum);
        requestWithBody(subUrlPath, couponManageVO.toJsonString(), responseCallback);
    }

    /**
     * 查询活动数 拉新营销
     */
    public void getReduceActivityNum(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/activity/reduce/activitynum/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 检查最大值 裂变营销
     */
    public void getShareExceedCount(String activityId, ResponseCallback responseCallback) {
        // The share and reduce limit checks differ only in the share or reduce segment of the
        // path.
        String subUrlPath = String.format("/v1/voucher/activity/share/activity/exceedcount/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * 检查最大值 拉新营销
     */
    public void getReduceExceedCount(String activityId, ResponseCallback responseCallback) {
        String subUrlPath = String.format("/v1/voucher/activity/reduce/activity/exceedcount/%s", activityId); //活动ID
        requestByPath(subUrlPath, responseCallback);
    }

    /**
     * The sub-path doubles as the tag and as the path the token builder signs, so the three never
     * disagree.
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

    private void requestWithBody(String subUrlPath, String body, ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://coupon.example", subUrlPath);
        // Body requests carry the JSON content alongside the same path-based token.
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
