/*
 * Loads video links and handles a product-opening flow through BasicInfoApi, driving two views.
 * loadVideoLinks and loadVideoLink report to VideoLinkView. saveVideoLink and loadValidInfo report
 * to ProgressView, which only the two-view constructor sets. Each call shows progress before its
 * request and hides it first in both onError and onResponse. It then forwards the data or shows a
 * toast.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.BasicInfoApi;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.view.ProgressView;
import com.rennelio.customer.rouleau.view.VideoLinkView;

public class VideoLinkPresenter2 {
    private VideoLinkView videoView;
    /**
     * Null when the single-view constructor is used, so saveVideoLink and loadValidInfo need the
     * two-argument constructor.
     */
    private ProgressView validView;
    private BasicInfoApi videoService;

    public VideoLinkPresenter2(VideoLinkView view) {
        videoView = view;
        videoService = new BasicInfoApi();
    }

    public VideoLinkPresenter2(ProgressView validView, VideoLinkView videoView) {
        this.videoView = videoView;
        this.validView = validView;
        videoService = new BasicInfoApi();
    }

    /**
     * Fetches every link as one VideoLinkAll. getData() is forwarded without a null check, so
     * onVideoLinkAllLoaded must accept null.
     */
    public void loadVideoLinks() {
        videoView.showProgress("");
        videoService.getVideoInfo(new ResponseCallback<VideoLinkAll>() {
            @Override
            public void onError(Request call, Exception e) {
                videoView.hideProgress();
                videoView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                videoView.hideProgress();
                ApiResponse<VideoLinkAll> rVideoLinks = (ApiResponse<VideoLinkAll>) object;
                if (rVideoLinks.isSuccess()) {
                    VideoLinkAll mVideoLinks = rVideoLinks.getData();
                    videoView.onVideoLinkAllLoaded(mVideoLinks);
                } else {
                    videoView.showToastInfo(rVideoLinks.getMessage());
                }
            }
        });
    }

    /**
     * id is final because the callback passes it back to onVideoLinkClick beside the loaded link,
     * letting the view tie the result to its request.
     */
    public void loadVideoLink(final String id) {
        videoView.showProgress("");
        videoService.getVideoInfoById(id, new ResponseCallback<VideoLink>() {
            @Override
            public void onError(Request call, Exception e) {
                videoView.hideProgress();
                videoView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                videoView.hideProgress();
                ApiResponse<VideoLink> rVideoLink = (ApiResponse<VideoLink>) object;
                if (rVideoLink.isSuccess()) {
                    VideoLink mVideoLink = rVideoLink.getData();
                    videoView.onVideoLinkClick(mVideoLink,id);
                } else {
                    videoView.showToastInfo(rVideoLink.getMessage());
                }
            }
        });
    }

    /**
     * Sends id and phoneNum to openProduct. On success the String payload is ignored and
     * showGuidePage is called.
     */
    public void saveVideoLink(String id,String phoneNum){

        validView.showProgress("");
        videoService.openProduct(id,phoneNum, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                validView.hideProgress();
                validView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                validView.hideProgress();
                ApiResponse<String> rVideoLink = (ApiResponse<String>) object;
                if (rVideoLink.isSuccess()) {
                    validView.showGuidePage();
                } else {
                    validView.showToastInfo(rVideoLink.getMessage());
                }
            }
        });

    }


    /**
     * Sends id to getRecommend and passes the ValidVO, unchecked for null, together with the same
     * id to onReferralCodeValidated.
     */
    public void loadValidInfo(final String id) {
        validView.showProgress("");
        videoService.getRecommend(id, new ResponseCallback<ValidVO>() {
            @Override
            public void onError(Request call, Exception e) {
                validView.hideProgress();
                validView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                validView.hideProgress();
                ApiResponse<ValidVO> rVideoLink = (ApiResponse<ValidVO>) object;
                if (rVideoLink.isSuccess()) {
                    ValidVO mVideoLink = rVideoLink.getData();
                    validView.onReferralCodeValidated(mVideoLink,id);
                } else {
                    validView.showToastInfo(rVideoLink.getMessage());
                }
            }
        });
    }
}
