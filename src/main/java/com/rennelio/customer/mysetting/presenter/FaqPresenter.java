/*
 * Loads the FAQ catalogue and single FAQ entries from FaqService and hands them to a view, showing
 * progress for the length of each request. Each constructor stores only one of the two views and
 * leaves the other null. loadFaqTree therefore works on a presenter built with a FaqTreeView, and
 * loadFaq on one built with a FaqView.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.api.FaqService;
import com.rennelio.customer.mysetting.bean.FAQTreeVO;
import com.rennelio.customer.mysetting.bean.FAQVO;
import com.rennelio.customer.mysetting.view.FaqTreeView;
import com.rennelio.customer.mysetting.view.FaqView;

public class FaqPresenter {
    FaqService faqService = new FaqService();
    FaqTreeView faqTreeView;
    FaqView faqView;

    public FaqPresenter(FaqTreeView faqTreeView) {
        this.faqTreeView = faqTreeView;
    }

    public FaqPresenter(FaqView faqView) {
        this.faqView = faqView;
    }

    //加载常见问题目录
    public void loadFaqTree() {
        faqService.getFaqTree(new ResponseCallback<FAQTreeVO>() {
            @Override
            public void onBefore(Request call) {
                // The super calls keep ResponseCallback's own before and after handling alongside
                // the progress indicator.
                super.onBefore(call);
                faqTreeView.showProgress("");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                faqTreeView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                faqTreeView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    FAQTreeVO vo = (FAQTreeVO) resp.getData();
                    // A successful reply with no data shows nothing. A failed reply shows the
                    // server's message, while a transport error shows a fixed network-failure
                    // toast.
                    if (vo != null) {
                        faqTreeView.showFaqTree(vo.faqTree);
                    }
                } else {
                    faqTreeView.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    //加载常见问题，并展现界面
    public void loadFaq(String faqId){
        // Fetches one FAQ by faqId and follows the same pattern as loadFaqTree, but reports to
        // faqView.
        faqService.getFaq(faqId, new ResponseCallback<FAQVO>() {
            @Override
            public void onBefore(Request call) {
                super.onBefore(call);
                faqView.showProgress("");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                faqView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                faqView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    FAQVO faqvo = (FAQVO) resp.getData();
                    if (faqvo != null) {
                        faqView.showFaq(faqvo);
                    }
                } else {
                    faqView.showToastInfo(resp.getMessage());
                }
            }
        });
    }

}
