/*
 * Asks CardApi2 whether a card kind is off for a given type and reports the answer to a
 * CardIsOffView. Progress is shown before the request and hidden in both callbacks. Every view
 * call is guarded, so with a null view the request still runs but has no effect on the UI.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.CardIsOffVO;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.view.CardIsOffView;

public class CardIsOffPresenter {
    private CardIsOffView cardIsOffView;
    private CardApi2 cardIsOffApi;

    public CardIsOffPresenter(CardIsOffView view) {
        this.cardIsOffView = view;
        cardIsOffApi = new CardApi2();
    }

    public void loadCardIsOff(final String type) {
        if (cardIsOffView != null) {
            cardIsOffView.showProgress("");
        }
        // The type string is passed unchanged to isCardKindOff and is not used again in the
        // callback.
        cardIsOffApi.isCardKindOff(type, new ResponseCallback<CardIsOffVO>() {
            @Override
            public void onError(Request call, Exception e) {
                if (cardIsOffView != null) {
                    cardIsOffView.showToastInfo("网络连接失败");
                    cardIsOffView.hideProgress();
                }
            }

            @Override
            public void onResponse(Object t) {
                if (cardIsOffView != null) {
                    cardIsOffView.hideProgress();
                }
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    CardIsOffVO cardIsOffVO = (CardIsOffVO) response.getData();
                    // A successful response with no payload shows nothing. onCardIsOffLoaded only ever
                    // receives a non-null value.
                    if (cardIsOffVO != null && cardIsOffView != null) {
                        cardIsOffView.onCardIsOffLoaded(cardIsOffVO);
                    }
                } else if (cardIsOffView != null) {
                    // A failed reply toasts the server's own message rather than the fixed
                    // network-failure text used in onError.
                    cardIsOffView.showToastInfo(response.getMessage());
                }
            }
        });
    }
}
