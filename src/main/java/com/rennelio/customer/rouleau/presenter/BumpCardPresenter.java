/*
 * Sends card-kind list requests through BumpCardApi and turns each reply into a show, an append or
 * an error toast on one of two view types. Each constructor sets only its own view field, so an
 * instance serves only the load method paired with that view. Both methods pass api, paramStr and
 * tag straight to loadCardKindList. The callback keeps the tag and uses it once the reply arrives
 * to choose between replacing and appending.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.BumpListInfo;
import com.rennelio.customer.rouleau.api.BumpCardApi;
import com.rennelio.customer.rouleau.view.BumpCardListView;
import com.rennelio.customer.rouleau.view.BumpCardView;

public class BumpCardPresenter {

    /**
     * Created at field initialization, so an instance from either constructor has one. The view
     * field that the chosen constructor did not set stays null.
     */
    BumpCardApi bumpCardApi = new BumpCardApi();
    BumpCardView bumpCardView;
    BumpCardListView bumpCardListView;

    public BumpCardPresenter(BumpCardView view) {
        this.bumpCardView = view;
    }

    public BumpCardPresenter(BumpCardListView view) {
        this.bumpCardListView = view;
    }

    /**
     * Call only on an instance built with a BumpCardView. Tag "1" sends results to
     * showBumpCards and any other tag to appendBumpCards. This method hides the progress
     * indicator but never shows one.
     */
    public void loadBumpCards(String api, String paramStr, final String tag) {
        bumpCardApi.loadCardKindList(api, paramStr, tag, new ResponseCallback<BumpListInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                bumpCardView.hideProgress();
                bumpCardView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                bumpCardView.hideProgress();
                ApiResponse r = (ApiResponse) t;
                // An unsuccessful reply only hides progress. No message is shown and no list
                // method is called.
                if (r.isSuccess()) {
                    BumpListInfo bumpCardList = (BumpListInfo) r.getData();
                    // A successful reply with no data, or with an empty list, returns without
                    // touching the view, so whatever list is already shown stays as it is.
                    if (bumpCardList == null || bumpCardList.bumpCardKindList.size() == 0) {
                        return;
                    } else {
                        // For example, tag "1" replaces the shown list with this page, while tag
                        // "2" or "3" appends the new items after it.
                        if (tag.equals("1")) {
                            bumpCardView.showBumpCards(bumpCardList.bumpCardKindList);
                        } else {
                            bumpCardView.appendBumpCards(bumpCardList.bumpCardKindList);
                        }
                    }
                }
            }


        });
    }

    /**
     * Follows the same flow as loadBumpCards but needs an instance built with a BumpCardListView.
     * It also hides progress without showing it, ignores unsuccessful replies without a message,
     * and sends tag "1" to showBumpCards and any other tag to appendBumpCards.
     */
    public void loadBumpCardList(String api, String paramStr, final String tag) {
        bumpCardApi.loadCardKindList(api, paramStr, tag, new ResponseCallback<BumpListInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                bumpCardListView.hideProgress();
                bumpCardListView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                bumpCardListView.hideProgress();
                ApiResponse r = (ApiResponse) t;
                if (r.isSuccess()) {
                    BumpListInfo bumpCardList = (BumpListInfo) r.getData();
                    if (bumpCardList == null || bumpCardList.bumpCardKindList.size() == 0) {
                        return;
                    } else {
                        if (tag.equals("1")) {
                            bumpCardListView.showBumpCards(bumpCardList.bumpCardKindList);
                        } else {
                            bumpCardListView.appendBumpCards(bumpCardList.bumpCardKindList);
                        }
                    }
                }
            }


        });
    }


}
