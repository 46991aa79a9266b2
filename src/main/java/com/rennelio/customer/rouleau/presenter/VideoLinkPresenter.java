/*
 * Fetches the card introduction video links from CardApi and hands them to a CardIntroduceView,
 * with progress shown before the request.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.api.CardApi;
import com.rennelio.customer.rouleau.view.CardIntroduceView;

public class VideoLinkPresenter {
    CardIntroduceView videoLinkView;
    CardApi cardApi;

    public VideoLinkPresenter(CardIntroduceView view) {
        this.videoLinkView = view;
        cardApi = new CardApi();
    }

    /**
     * On success the payload goes to onVideoLinkLoaded as returned. On failure the server message is
     * toasted. Progress is hidden in both handlers.
     */
    public void loadVideoLinks() {
        videoLinkView.showProgress("");
        cardApi.queryVideo(new ResponseCallback<VideoLinkAll>() {
            @Override
            public void onError(Request call, Exception e) {
                videoLinkView.hideProgress();
                // Transport errors toast the fixed network-failure text, while server-side
                // failures toast the server's message.
                videoLinkView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                videoLinkView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    VideoLinkAll temp = (VideoLinkAll) response.getData();
                    videoLinkView.onVideoLinkLoaded(temp);
                } else {
                    videoLinkView.showToastInfo(response.getMessage());
                }
            }
        });
    }
}
