/*
 * Posts JSON requests to the invoice detail and invoice apply endpoints. Each public method wraps
 * the merchant number in a PostJson and passes its JSON to postRequest together with the endpoint
 * path. postRequest joins the path onto the base URL, sends the request through HttpClient and
 * delivers the response to the given callback.
 */
package com.rennelio.customer.invoice.net;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.invoice.bean.PostJson;

/**
 * 开票接口请求类.
 */

public class InvoiceApi {

    private static final String BASE_URL = "https://integrate.example";
    private static final String DETAIL_URL = "/invoice/customer/detail";
    private static final String APPLY_URL = "/invoice/customer/apply";


    public void queryDetail(String merNum, ResponseCallback responseCallback) {
        PostJson postJson = new PostJson(merNum);
        postRequest(DETAIL_URL, postJson.toJson(), responseCallback);
    }
    public void applyInvoice(String merNum, ResponseCallback responseCallback){
        PostJson postJson  = new PostJson(merNum);
        postRequest(APPLY_URL, postJson.toJson(), responseCallback);
    }


    private void postRequest(String url, String json, ResponseCallback responseCallback) {
        String targetUrl = String.format("%s%s", BASE_URL, url);
        // The relative path serves as the request tag and as the path given to
        // PathBodyTokenBuilder, while only the full URL is used as the target.
        HttpClient.post().url(targetUrl).tag((Object) url).path(url).content(json).tokenBuilder(new PathBodyTokenBuilder()).build().execute(responseCallback);
    }

}
