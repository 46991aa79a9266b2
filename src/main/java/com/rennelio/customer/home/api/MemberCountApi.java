/*
 * Fetches member count data as raw-string POSTs to a fixed host. Each public method builds a
 * Top5MemberJson from its arguments and takes one body string from it. sendVoucherPost then sends
 * that string as content, with the route path set and a PathBodyTokenBuilder attached.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.home.bean.Top5MemberJson;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;

public class MemberCountApi {

    //首页数据
    private String memberHomeCountPath = "/v1/member/count/home";
    private String memberDetailCountPath = "/v1/member/count/detail";

    /**
     * Top5 首页数据
     * @param shopNum shopNum
     * @param queryDate queryDate
     * @param callback callback
     */
    public void fetchHomeCount(String shopNum, String queryDate, ResponseCallback callback) {
        // Uses the two-argument constructor and getHomeJson. The detail call uses the
        // four-argument constructor with paging and getDetail instead.
        Top5MemberJson top5MemberJson = new Top5MemberJson(shopNum, queryDate);
        sendVoucherPost(memberHomeCountPath, top5MemberJson.getHomeJson(), callback);
    }

    /**
     * 会员详情
     *
     * @param shopNum shopNum
     * @param callback callback
     */
    public void fetchMemberDetail(String shopNum, String queryDate,String currentPage,String pageSize, ResponseCallback callback) {
        Top5MemberJson top5MemberJson = new Top5MemberJson(shopNum, queryDate,currentPage,pageSize);
        sendVoucherPost(memberDetailCountPath, top5MemberJson.getDetail(), callback);
    }

    /**
     * 发送凭证类的请求
     *
     * @param routePath routePath
     * @param body body
     * @param callback callback
     */
    private void sendVoucherPost(String routePath, String body, ResponseCallback callback) {
        // Sends the body as raw content rather than form params. The route equals the path in the
        // URL, and the tag reuses that path.
        String url = String.format("%s%s", "https://voucher.merchant-pay.example", routePath);
        HttpClient.postString()
                .url(url)
                .tag(routePath)
                .route(routePath)
                .content(body)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }


}
