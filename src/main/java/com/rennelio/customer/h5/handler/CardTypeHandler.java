/*
 * Handles a card-type message from the web page. The JSON payload is parsed, the registered
 * callback is told which card type was chosen, and the type is saved in preferences under
 * DlbConstants.CARD_TYPE. setCallback must be called before attach, because attach calls the
 * callback directly.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.bean.CardTypeEnity;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.rennelio.customer.utils.PrefsUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class CardTypeHandler extends BridgeSubject {

    public interface CardTypeCallback {
        void onCardTypeSelected(boolean selected, String type);
    }

    public CardTypeCallback callback;

    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        Gson gson = new GsonBuilder().create();
        CardTypeEnity enity = gson.fromJson(bridgeData, CardTypeEnity.class);
        // selected is false only for the exact string "qr" and true for any other type. For
        // example, "qr" gives onCardTypeSelected(false, "qr").
        callback.onCardTypeSelected(!enity.cardType.equals("qr"), enity.cardType);
        PrefsUtils.putStringPref(context, DlbConstants.CARD_TYPE, enity.cardType);
    }

    public void setCallback(CardTypeCallback callback) {
        this.callback = callback;
    }
}
