/*
 * Asks the server, through one CardApi2 instance, whether a card kind is open for a shop and
 * passes the true/false answer to a view. Each constructor stores one of the three view fields and
 * leaves the other two null, so an instance should call only the check method that uses the view
 * it was built with. All three check methods send the same request and differ only in which view
 * gets the flag. A network error reports false, while an unsuccessful response reports nothing.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.toast.DayStatsView;
import com.rennelio.customer.home.toast.HomeCallback;
import com.rennelio.customer.home.toast.HomeStatusView;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.OpenCardInfo;

public class CardOpenPresenter {
    DayStatsView progressView;
    HomeCallback homeView;
    HomeStatusView bindView;
    /**
     * Built with the presenter and reused by every check method on this instance.
     */
    CardApi2 cardApi = new CardApi2();

    public CardOpenPresenter(DayStatsView progessView) {
        this.progressView = progessView;
    }

    public CardOpenPresenter(HomeCallback homeView) {
        this.homeView = homeView;
    }

    public CardOpenPresenter(HomeStatusView bindView) {
        this.bindView = bindView;
    }

    public void checkCardOpenWithProgress(String shopId) {
        cardApi.isCardKindOpen(shopId, new ResponseCallback<OpenCardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                // A network failure is reported as closed, not as an error, and the progress
                // indicator is left as it is on this path.
                progressView.showDayFlag(false);
            }

            @Override
            public void onResponse(Object response) {
                // Progress is hidden before the success check, so it goes away even when the
                // response is unsuccessful and no flag is shown.
                progressView.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCardInfo cardInfo = (OpenCardInfo) apiResponse.getData();
                    progressView.showDayFlag(cardInfo.isOpen);
                }
            }
        });
    }

    /**
     * Sends the same request as checkCardOpenWithProgress, but the answer goes to the HomeCallback
     * and progress is not touched.
     */
    public void checkCardOpen(String shopId) {
        cardApi.isCardKindOpen(shopId, new ResponseCallback<OpenCardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                homeView.cardIsOpen(false);
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCardInfo cardInfo = (OpenCardInfo) apiResponse.getData();
                    homeView.cardIsOpen(cardInfo.isOpen);
                }
            }
        });
    }

    /**
     * Sends the same request again and reports the answer through showOpenFlag on the
     * HomeStatusView.
     */
    public void checkCardOpenForBind(String shopId) {
        cardApi.isCardKindOpen(shopId, new ResponseCallback<OpenCardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                bindView.showOpenFlag(false);
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCardInfo cardInfo = (OpenCardInfo) apiResponse.getData();
                    bindView.showOpenFlag(cardInfo.isOpen);
                }
            }
        });
    }
}
