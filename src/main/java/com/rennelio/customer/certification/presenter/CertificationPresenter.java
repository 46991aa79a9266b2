/*
 * Connects CertificationApi requests to one of two screens: each constructor stores a single view
 * (CompletionTypeView or CertificationView) and creates its own CertificationApi, so only that
 * view field is set. Every method sends one request with an anonymous ResponseCallback. A network
 * error shows a fixed failure toast. A response is cast to ApiResponse, then passed to the view on
 * success or its message shown as a toast on failure. loadCompletionType and loadCompletionInfo
 * report to completionView, while the other methods report to view, so a caller must use the
 * constructor that matches the methods it calls.
 */
package com.rennelio.customer.certification.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.certification.bean.AttachVO;
import com.rennelio.customer.certification.bean.CompletionInfo;
import com.rennelio.customer.certification.bean.CompletionTypeVO;
import com.rennelio.customer.certification.bean.EventUpload;
import com.rennelio.customer.certification.model.CertificationApi;
import com.rennelio.customer.certification.view.CertificationView;
import com.rennelio.customer.certification.view.CompletionTypeView;
import com.rennelio.customer.http.callback.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class CertificationPresenter {

    /**
     * Assigned only by the CertificationView constructor; read by loadCompletionInfoToView,
     * submitCompletion and both upload methods.
     */
    CertificationView view;
    CertificationApi model;
    /**
     * Assigned only by the CompletionTypeView constructor; read by loadCompletionType and
     * loadCompletionInfo.
     */
    CompletionTypeView completionView;

    public CertificationPresenter(CompletionTypeView view){
        this.completionView = view;
        model = new CertificationApi();
    }

    public CertificationPresenter(CertificationView view){
        this.view = view;
        model = new CertificationApi();
    }

    public void loadCompletionType(String accountNo){
        model.getCompletionType(accountNo, new ResponseCallback<CompletionTypeVO>() {
            @Override
            public void onError(Request request, Exception e) {
                completionView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                // The callback hands back an untyped Object; this unchecked cast relies on
                // CertificationApi wrapping the result in ApiResponse, otherwise it throws
                // ClassCastException here.
                ApiResponse<CompletionTypeVO> resp = (ApiResponse<CompletionTypeVO>)response;
                if(resp.isSuccess()){
                    CompletionTypeVO data = resp.getData();
                    completionView.showCompletionType(data);
                }else {
                    completionView.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    public void loadCompletionInfo(String accountNo){
        model.getCompletionInfo(accountNo, new ResponseCallback<CompletionInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                completionView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<CompletionInfo> resp = (ApiResponse<CompletionInfo>)response;
                if(resp.isSuccess()){
                    CompletionInfo data = resp.getData();
                    completionView.showCompletionInfo(data);
                }else {
                    completionView.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same getCompletionInfo request as loadCompletionInfo, but delivers the result and
     * any errors to the CertificationView.
     */
    public void loadCompletionInfoToView(String accountNo){
        model.getCompletionInfo(accountNo, new ResponseCallback<CompletionInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<CompletionInfo> resp = (ApiResponse<CompletionInfo>)response;
                if(resp.isSuccess()){
                    CompletionInfo data = resp.getData();
                    view.showCompletionInfo(data);
                }else {
                    view.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    public void submitCompletion(String accountNo,String type, String attachIds, String businessId,String bgDate,String endDate ,String columnNo) {

        // With no CertificationView set, the call does nothing at all: no request and no feedback.
        if(view != null){
            // A null type is rejected with a toast before any request is made; the other arguments
            // are passed on unchecked.
            if(null == type){
                view.showToastInfo("数据异常");
                return;
            }
            model.submitCompletion(accountNo, type, attachIds, businessId,bgDate, endDate,new ResponseCallback<String>() {
                @Override
                public void onBefore(Request request) {
                    // The indicator shown here is dismissed only in onAfter, not in onResponse or
                    // onError.
                    view.showProgress("");
                }

                @Override
                public void onAfter() {
                    view.hideProgress();
                }

                @Override
                public void onError(Request request, Exception e) {
                    view.showToastInfo("网络连接失败");
                }

                @Override
                public void onResponse(Object response) {
                    ApiResponse<String> resp = (ApiResponse<String>)response;
                    if(resp.isSuccess()){
                        // A successful submit carries no data for the view; only onUploadSuccess
                        // is signalled.
                        view.onUploadSuccess();
                    }else {
                        view.showToastInfo(resp.getMessage());
                    }
                }
            });
        }
    }

    public void uploadAttach(String type, String afcode, String path) {
        model.uploadAttach(type, afcode, path, new ResponseCallback<AttachVO>() {
            @Override
            public void onBefore(Request request) {
                // Unlike the other requests, this upload shows a cancelable progress indicator.
                view.showCancelableProgress("");

            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<AttachVO> resp = (ApiResponse<AttachVO>)response;
                if(resp.isSuccess()){
                    AttachVO data = resp.getData();
                    // The attachment is stamped with the view's getType() value read when the
                    // response arrives, not with the type argument sent in the request.
                    data.setType(view.getType());
                    EventUpload eu = new EventUpload(true);
                    // The EventUpload(true) is posted before showAttach is called.
                    EventBus.getDefault().post(eu);
                    view.showAttach(data);
                }else {
                    view.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as uploadAttach with an added folder argument, but shows the
     * non-cancelable progress indicator.
     */
    public void uploadAttachWithType(String Folder, String type, String afcode, String path) {
        model.uploadAttachWithType(Folder, type, afcode, path, new ResponseCallback<AttachVO>() {
            @Override
            public void onBefore(Request request) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<AttachVO> resp = (ApiResponse<AttachVO>)response;
                if(resp.isSuccess()){
                    AttachVO data = resp.getData();
                    data.setType(view.getType());
                    EventUpload eu = new EventUpload(true);
                    EventBus.getDefault().post(eu);
                    view.showAttach(data);
                }else {
                    view.showToastInfo(resp.getMessage());
                }
            }
        });
    }
}
