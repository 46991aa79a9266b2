/*
 * Carries out network requests that web pages ask for: it takes the page's URL, method and JSON
 * parameters, then either posts the JSON as a body with a JSON token builder or sends the fields
 * as GET or POST parameters with a parameter token builder. The path part of the URL, from
 * getUrlRoute, serves as both tag and route.
 */
package com.rennelio.customer.application.model;

import com.rennelio.customer.application.view.H5Interactor;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.ParamsTokenBuilder;
import com.rennelio.customer.token.PostJsonTokenBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * H5 的网络调用：页面给出的地址、请求方式（GET/POST）和参数（JSON）；签名方式 "json" 时参数作为 JSON 正文发送，否则作为表单/查询参数
 */
public class H5InteractorImpl implements H5Interactor {

    @Override
    public void requestH5(String way, String tokenFlag, String url, String params, ResponseCallback callback) {
        String route = getUrlRoute(url);
        // A tokenFlag of "json", in any letter case, takes priority over way: the JSON body is
        // always posted.
        if ("json".equalsIgnoreCase(tokenFlag)) {
            HttpClient.postString().url(url).tag(route).route(route).jsonContent(params)
                    .jsonTokenBuilder(new PostJsonTokenBuilder()).build().execute(callback);
            return;
        }
        // Only "GET", in any letter case, gives a GET request; any other way, null included,
        // posts.
        HttpClient.Builder builder = "GET".equalsIgnoreCase(way) ? HttpClient.get() : HttpClient.post();
        builder.url(url).tag(route).route(route).params(toMap(params)).tokenBuilder(new ParamsTokenBuilder()).build().execute(callback);
    }

    private static Map<String, String> toMap(String params) {
        Map<String, String> map = new HashMap<>();
        try {
            // Null or empty params become an empty object, and invalid JSON is logged and gives an
            // empty map. optString flattens each value, so {"a":1,"b":{"c":2}} gives a = 1 and b =
            // the text {"c":2}.
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** 地址中域名之后的路径，如 https://host/monitor/upload -> /monitor/upload */
    public static String getUrlRoute(String url) {
        String rest = url.replaceFirst("^https?://", "");
        int index = rest.indexOf('/');
        return index < 0 ? "" : rest.substring(index);
    }
}
