/*
 * Posts phone-based card-order queries to the fixed card host and returns typed results through
 * ResponseCallback. Both public methods build the same CardPhoneList JSON body and differ only in
 * endpoint path and callback type. The shared postToCardServer helper sets the path as the tag and
 * gives it to a PathBodyTokenBuilder.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.home.bean.CardPhoneVO;
import com.rennelio.customer.home.bean.OrderPhoneVO;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.CardPhoneList;

public class CardPhoneApi {

    public void getCardPhoneList2(String customerNum, String shopNum, String mobilePhone, String pageNum, ResponseCallback<CardPhoneVO> callback) {
        String path = "/v1/card/order/phone/list";
        // Customer, shop, phone and page number are serialized together into a single JSON body by
        // CardPhoneList.
        String body = new CardPhoneList(customerNum, shopNum, mobilePhone, pageNum).getCardPhoneList();
        postToCardServer(path, body, callback);
    }

    public void getShopPhoneList(String customerNum, String shopNum, String mobilePhone, String pageNum, ResponseCallback<OrderPhoneVO> callback) {
        String path = "/v1/card/order/shop/phone/list";
        // The body is identical to getCardPhoneList2; only the shop-scoped path and the
        // OrderPhoneVO callback type differ.
        String body = new CardPhoneList(customerNum, shopNum, mobilePhone, pageNum).getCardPhoneList();
        postToCardServer(path, body, callback);
    }

    /**
     * The callback is accepted untyped, so both CardPhoneVO and OrderPhoneVO callbacks pass
     * through it unchanged.
     */
    private void postToCardServer(String path, String body, ResponseCallback callback) {
        String url = String.format("%s%s", "https://card.payments.example", path);
        HttpClient.postString()
                .url(url)
                .tag(path)
                .path(path)
                .content(body)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

}
