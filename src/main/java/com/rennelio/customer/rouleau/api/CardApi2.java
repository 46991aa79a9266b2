/*
 * Builds and sends card and voucher-recall requests, each completing through a ResponseCallback.
 * Most methods only format a path, or build a JSON body with DepositionCardJson, and then delegate
 * to getFromCardServer or postToCardServer. Both helpers target the fixed card host and pass the
 * relative path as the tag and to a PathBodyTokenBuilder. The two recall-count methods are the
 * exception: they build their own GET against the voucher host with the same tag, path and token
 * setup.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.DepositionCardJson;

public class CardApi2 {

    public void getRecallMemberCount(String customerNum, ResponseCallback callback) {
        // The customer number sits between fixed segments, giving
        // "/v1/voucher/recall/membercount/C100/currentDay".
        String pathParam = String.format("/v1/voucher/recall/membercount/%s/currentDay", customerNum);
        // These recall calls use the voucher host even though the class's helpers point at the
        // card host.
        String url = String.format("%s%s", "https://voucher.payments.example", pathParam);
        HttpClient.get()
                .url(url)
                .tag(pathParam)
                .path(pathParam)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    public void getRecallMemberCountByCustomer(String customerNum, ResponseCallback callback) {
        String pathParam = String.format("/v1/voucher/recall/membercountByCustomer/%s", customerNum);
        String url = String.format("%s%s", "https://voucher.payments.example", pathParam);
        HttpClient.get()
                .url(url)
                .tag(pathParam)
                .path(pathParam)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    public void getCustomerCardOrders(String customerNum, String pageNum, ResponseCallback callback) {
        // Customer and page fill the two placeholders in order, so ("C100", "2") gives
        // "/v1/card/order/customerlist/C100/2".
        String pathBody = String.format("/v1/card/order/customerlist/%s/%s", customerNum, pageNum);
        getFromCardServer(pathBody, callback);
    }

    public void listCardOrders(String customerNum, String shopNum, String machineNum, String cardKindId, String startTime, String endTime, ResponseCallback callback) {
        String path = "/v1/card/order/list";
        // The six-argument DepositionCardJson constructor feeds getSellCardList, so the argument
        // order here must match that constructor.
        String body = new DepositionCardJson(customerNum, shopNum, machineNum, cardKindId, startTime, endTime).getSellCardList();
        postToCardServer(path, body, callback);
    }

    public void getCardKind(String id, ResponseCallback callback) {
        String path = String.format("/v1/card/kind/query/%s", id);
        getFromCardServer(path, callback);
    }

    public void createCardKind(String name, String cardKindQuota, String salesAmount, String discount, String customerNum, String status, String loginId, ResponseCallback callback) {
        String path = "/v1/card/kind/create";
        // The seven-argument constructor is paired with getfoundCard; the body shape depends on
        // which constructor was used.
        String body = new DepositionCardJson(name, cardKindQuota, salesAmount, discount, customerNum, status, loginId).getfoundCard();
        postToCardServer(path, body, callback);
    }

    public void updateCardKindStatus(String cardkindid, String customerNum, String status, ResponseCallback callback) {
        String path = "/v1/card/kind/status";
        // The three-argument constructor passes the card kind id first, followed by customer
        // number and status, for the status-update body.
        String body = new DepositionCardJson(cardkindid, customerNum, status).getUpState();
        postToCardServer(path, body, callback);
    }

    public void getCardKindList(String customerNum, String pageNumber, ResponseCallback callback) {
        // The page number is a path segment, for example "/v1/card/kind/list/C100/1".
        String path = String.format("/v1/card/kind/list/%s/%s", customerNum, pageNumber);
        getFromCardServer(path, callback);
    }

    public void isCardKindOpen(String id, ResponseCallback callback) {
        String path = String.format("/v1/card/kind/isopen/%s", id);
        getFromCardServer(path, callback);
    }

    public void getCardAccountSummary(String customerNum, ResponseCallback callback) {
        String path = String.format("/v1/card/account/summary/%s", customerNum);
        getFromCardServer(path, callback);
    }

    public void isCardKindOff(String customerNum, ResponseCallback callback) {
        // The isoff check is keyed by customer number, whereas isopen is keyed by the card kind
        // id.
        String path = String.format("/v1/card/kind/isoff/%s", customerNum);
        getFromCardServer(path, callback);
    }


    /**
     * The full URL is the card host plus the relative path, and the bare path alone is used as
     * both tag and token path.
     */
    private void getFromCardServer(String pathBody, ResponseCallback callback) {
        String url = String.format("%s%s", "https://card.payments.example", pathBody);
        HttpClient.get()
                .url(url)
                .tag(pathBody)
                .path(pathBody)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    /**
     * The body is sent as a raw string, so callers must pass ready-serialized JSON.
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
