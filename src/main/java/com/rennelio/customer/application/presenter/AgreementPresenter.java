/*
 * Sends a shop's consent result to the server through AgreementInteraction and does nothing with
 * the outcome, since both the error and the response callbacks are empty and the caller gets no
 * result back.
 */
package com.rennelio.customer.application.presenter;

import okhttp3.Request;

import com.rennelio.customer.application.model.AgreementInteraction;
import com.rennelio.customer.http.callback.ResponseCallback;

public class AgreementPresenter {

    AgreementInteraction mAgreementInterator;

    public AgreementPresenter() {
        mAgreementInterator = new AgreementInteraction();
    }

    public void requestConsent(String shopCode, String agreeResult) {
        mAgreementInterator.postConsent(shopCode, agreeResult, new ResponseCallback<String>() {

            @Override
            public void onError(Request call, Exception e) {

            }

            @Override
            public void onResponse(Object o) {

            }
        });
    }
}
