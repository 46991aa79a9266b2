/*
 * Forwards an H5 page's proxied request to H5InteractorImpl and pushes the result back to the page
 * through the bridge listener under the caller's tag. posRequestH5 has an empty body here.
 */
package com.rennelio.customer.application.presenter;

import android.content.Context;

import okhttp3.Request;

import com.rennelio.customer.application.model.H5InteractorImpl;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.jsbridge.BridgeDataListener;

public class H5Presenter implements com.rennelio.customer.application.view.H5Presenter {


    @Override
    public void requestH5(Context context, BridgeDataListener notification, String tag, String shopId, String apiKey, String appID, String secret) {
        H5InteractorImpl interaction = new H5InteractorImpl();
        interaction.requestH5(appID, secret, shopId, apiKey, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                // The toast is shown only when the context is a DlbBaseActivity. The fixed fail
                // JSON is pushed either way, so the page always gets a reply.
                if (context != null && context instanceof DlbBaseActivity) {
                    ((DlbBaseActivity) context).showToastInfo("");
                }
                notification.push(context, tag, "{\"result\":\"fail\"}");
            }

            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                // Success and failure push the same raw body, so the page must read the outcome
                // from the body itself.
                if (response.isSuccess()) {
                    notification.push(context, tag, response.getBody());
                } else {
                    notification.push(context, tag, response.getBody());
                }
            }
        });
    }

    @Override
    public void posRequestH5(Context context, BridgeDataListener notification, String tag, String appId, String orderNo, String shopId, String amount) {

    }
}
