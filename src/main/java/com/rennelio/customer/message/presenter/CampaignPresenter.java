/*
 * Requests the activity list and the popup advert list and reports advert clicks, each as a form
 * POST to the API base URL plus a fixed path. The constructor used decides which view is set. The
 * other view field stays null, so an IndexView instance serves requestIndexList and a CampaignView
 * instance serves loadCampaigns. updateReadState reuses the click report, which discards both the
 * error and the reply.
 */
package com.rennelio.customer.message.presenter;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.message.bean.ActivityListVO;
import com.rennelio.customer.message.bean.IndexListVO;
import com.rennelio.customer.message.view.CampaignView;
import com.rennelio.customer.message.view.IndexView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 活动/广告：当天的弹窗广告列表，广告点击上报
 */
public class CampaignPresenter {
    /**
     * Each path also serves as the tag of its request.
     */
    private final String indexListPath = "/advertise/activity/indexList";
    private final String clickReportPath = "/advertise/activity/click";
    private final String activityListPath = "/advertise/activity/activityList";

    /**
     * Only one of these two fields is set per instance, depending on the constructor.
     */
    private IndexView indexView;
    private CampaignView campaignView;

    public CampaignPresenter(IndexView view) {
        this.indexView = view;
    }

    public CampaignPresenter(CampaignView view) {
        this.campaignView = view;
    }

    /**
     * 活动列表，第一页之后的页追加显示
     */
    public void loadCampaigns(final String page) {
        // The owner number comes from the application, not from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ownerNum", DlbApplication.getApplication().getOwnerNum());
        map.put("pageNum", page);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + activityListPath).tag(activityListPath).params(map).build()
                .execute(new ResponseCallback<ActivityListVO>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        campaignView.showToastInfo("网络连接失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                        ApiResponse<ActivityListVO> apiResponse = (ApiResponse<ActivityListVO>) response;
                        if (apiResponse.isSuccess()) {
                            // isMore is false only for page "1": e.g. page "2" appends, while "1"
                            // replaces.
                            campaignView.showCampaigns(apiResponse.getData(), !"1".equals(page));
                        } else {
                            // The failure text comes from getMsg here, not getMessage as in the
                            // ivcvc presenters.
                            campaignView.showToastInfo(apiResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 活动已读（与广告点击同一上报）
     */
    public void updateReadState(String advertiseActivityNum, String click) {
        // Sends the same request as an advert click, with the caller's click value.
        reportAdvertisingClick(advertiseActivityNum, click);
    }

    /**
     * 没有广告或请求失败时 setIndex(null)
     */
    public void requestIndexList() {
        Map<String, String> map = new HashMap<>();
        map.put("ownerNum", DlbApplication.getApplication().getOwnerNum());
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + indexListPath).tag(indexListPath).params(map).build()
                .execute(new ResponseCallback<IndexListVO>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error is reported to the view the same way as having no
                        // adverts.
                        indexView.setIndex(null);
                    }

                    @Override
                    public void onResponse(Object response) {
                        ApiResponse<IndexListVO> apiResponse = (ApiResponse<IndexListVO>) response;
                        IndexListVO data = apiResponse.isSuccess() ? apiResponse.getData() : null;
                        // Null data, a null list and an empty list all become null, so the view
                        // tests a single value.
                        indexView.setIndex(data == null || data.activityList == null || data.activityList.isEmpty() ? null : data);
                    }
                });
    }

    /**
     * Neither callback does anything, so a failed report is silent.
     */
    public void reportAdvertisingClick(String advertiseActivityNum, String click) {
        Map<String, String> map = new HashMap<>();
        map.put("advertiseActivityNum", advertiseActivityNum);
        map.put("click", click);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + clickReportPath).tag(clickReportPath).params(map).build()
                .execute(new ResponseCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
}
