/*
 * Sends every request of the app through one shared OkHttp client and hands each answer to a
 * ResponseCallback on the main thread. A static Builder gathers the method, url, parameters or a
 * JSON string, and optional signing headers from a TokenBuilder. build() turns these into a
 * RequestCall, whose execute enqueues the call. When the reply arrives it is reported to the
 * slow-request log, parsed into an ApiResponse whose data type comes from the callback's generic
 * argument, and posted to the main thread. The static instance and main-thread Handler are shared
 * by all calls, so setCertificates or initClient must run before any request that should use their
 * client.
 */
package com.rennelio.customer.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.home.bean.LogUpBean;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.TokenBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * The app's one HTTP client over OkHttp: builders for form posts (post, paramRequest, newRequest,
 * getInstance().post(url)), GETs (get, pathRequest) and string/JSON bodies (postString,
 * bodyRequest, content, upJson); answers arrive as {@link ApiResponse} on the main thread.
 * With the system property {@code dlb.server} set (e.g. http://127.0.0.1:8089), every request goes
 * there, its path and query kept.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    /**
     * Shared client holder: initClient replaces it, getInstance creates a plain one on first use,
     * and execute reads its client at send time.
     */
    private static HttpClient instance;
    /**
     * Created once, on the first delivery, under the class lock in deliver.
     */
    private static Handler mainHandler;
    private OkHttpClient client;

    private HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public static HttpClient initClient(OkHttpClient client) {
        instance = new HttpClient(client);
        return instance;
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient(new OkHttpClient());
        }
        return instance;
    }

    /** Trusts only the given certificates (none given: the platform's trust stays). */
    public void setCertificates(InputStream[] certificates) {
        // With no certificates, the current client and its trust are kept.
        if (certificates == null || certificates.length == 0) {
            return;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null gives an empty key store, so only the certificates added below are
            // trusted.
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                // Each certificate is stored under its index as alias: "0", "1" and so on.
                keyStore.setCertificateEntry(String.valueOf(i), factory.generateCertificate(certificates[i]));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            // Only the shared instance's client is replaced; requests already enqueued keep the
            // old one.
            client = client.newBuilder().sslSocketFactory(context.getSocketFactory(), trustManager).build();
        } catch (Exception e) {
            // An unreadable certificate or a missing algorithm surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static Builder post() {
        return new Builder("POST");
    }

    public static Builder get() {
        return new Builder("GET");
    }

    /**
     * Same as post(); a body becomes JSON only when content is set on the builder.
     */
    public static Builder postString() {
        return new Builder("POST");
    }

    public static Builder paramRequest() {
        return post();
    }

    public static Builder newRequest() {
        return post();
    }

    public static Builder pathRequest() {
        return get();
    }

    public static Builder bodyRequest() {
        return postString();
    }

    /**
     * Instance shortcut for a form POST to the given url.
     */
    public Builder post(String url) {
        return post().url(url);
    }

    /** The url sent: with dlb.server set, that server with the url's path and query. */
    static String target(String url) {
        // The server comes from a JVM system property read on every build, so changing it affects
        // only later requests.
        String server = System.getProperty("dlb.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        // A url that OkHttp cannot parse is treated as a path; for example, "api/list" becomes
        // "/api/list".
        String rest = parsed == null ? (url.startsWith("/") ? url : "/" + url)
                : parsed.encodedPath() + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
        return server.replaceAll("/+$", "") + rest;
    }

    public static class Builder {
        private final String method;
        private String url;
        private Object tag;
        private String path;
        private String content;
        private TokenBuilder tokenBuilder;
        /**
         * Insertion order is kept for the form or query; adding a key twice keeps only the last
         * value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(String method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A null map is ignored; its entries overwrite parameters already set under the same key.
         */
        public Builder params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * The path is used only as input to the TokenBuilder, never in the url.
         */
        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder route(String route) {
            return path(route);
        }

        /**
         * A non-null content makes a POST send this JSON and ignore params; a GET ignores content.
         */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder jsonContent(String json) {
            return content(json);
        }

        public Builder upJson(String json) {
            return content(json);
        }

        public Builder tokenBuilder(TokenBuilder tokenBuilder) {
            this.tokenBuilder = tokenBuilder;
            return this;
        }

        public Builder jsonTokenBuilder(TokenBuilder tokenBuilder) {
            return tokenBuilder(tokenBuilder);
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().tag(tag);
            if (tokenBuilder != null) {
                Map<String, String> headers = new LinkedHashMap<>();
                // Headers are signed over the params, or over a single "body" entry holding the
                // JSON content when there is one.
                tokenBuilder.build(path, content == null ? params : Collections.singletonMap("body", content), headers);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // The url is redirected before use; HttpUrl.get throws for a url it cannot parse.
            String target = target(url);
            if ("GET".equals(method)) {
                HttpUrl.Builder urlBuilder = HttpUrl.get(target).newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                return new RequestCall(builder.url(urlBuilder.build()).get().build());
            }
            RequestBody body;
            if (content != null) {
                body = RequestBody.create(JSON, content);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Form values cannot be null, so a null parameter is sent as an empty string.
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                body = form.build();
            }
            return new RequestCall(builder.url(target).post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public Request getRequest() {
            return request;
        }

        public void execute(final ResponseCallback callback) {
            // onBefore runs on the thread that calls execute; every later callback is posted to
            // the main thread.
            callback.onBefore(request);
            final long requestTime = System.currentTimeMillis();
            getInstance().client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whatever the status code, so an error reply in the usual
                    // JSON envelope still reaches onResponse.
                    String body = response.body() == null ? "" : response.body().string();
                    // each answer is timed against the saved log rules (LogUploader uploads the slow ones)
                    Buffer sent = new Buffer();
                    if (request.body() != null) {
                        // Form and JSON bodies can be written again, so copying the sent body here
                        // for the log does not consume it.
                        request.body().writeTo(sent);
                    }
                    // The start and end times bracket the whole round trip, from enqueue to the
                    // body being read.
                    DlbApplication.getLogPresenter().reportSlowRequest(new LogUpBean(request.url().toString(),
                            requestTime, System.currentTimeMillis(), sent.readUtf8()));
                    try {
                        deliver(callback, parse(body, dataType(callback)), null);
                    } catch (RuntimeException e) {
                        // A body that is not a JSON object, such as an HTML error page, ends up in
                        // onError with the status code and body in the message.
                        deliver(callback, null, new IOException("HTTP " + response.code() + ": " + body, e));
                    }
                }
            });
        }

        private void deliver(final ResponseCallback callback, final ApiResponse<?> response, final Exception e) {
            // The lock keeps two network threads from each creating a Handler.
            synchronized (HttpClient.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        callback.onResponse(response);
                    } else {
                        callback.onError(request, e);
                    }
                    // onAfter follows onResponse or onError in every case, after the outcome has
                    // been handled.
                    callback.onAfter();
                }
            });
        }
    }

    /** T of the callback's class (new ResponseCallback<T>() {...}); Object when not given. */
    static Type dataType(ResponseCallback callback) {
        Class<?> c = callback.getClass();
        // Walks up to the class whose direct parent is ResponseCallback; for new
        // ResponseCallback<InvoiceApplyVO>(){...} that is the anonymous class itself, giving
        // InvoiceApplyVO.
        while (c != null && c.getSuperclass() != ResponseCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c == null ? null : c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable, as in a generic subclass, cannot be used here and falls back to
            // Object.
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    static ApiResponse<Object> parse(String body, Type dataType) {
        // Throws a runtime exception when the body is not a JSON object; execute turns that into
        // onError.
        JsonObject root = new JsonParser().parse(body).getAsJsonObject();
        JsonElement data = root.get("data");
        Object value = null;
        if (data != null && !data.isJsonNull()) {
            if (dataType == String.class) {
                // For String data, a primitive gives its text and an object or array gives its
                // JSON, so data {"a":1} becomes the string {"a":1}.
                value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            } else {
                // With Object.class, Gson yields its generic maps, lists, strings and doubles.
                value = GSON.fromJson(data, dataType);
            }
        }
        ApiResponse<Object> response = new ApiResponse<>();
        response.set(string(root, "result"), string(root, "errorCode"), string(root, "errorMsg"), value, body);
        return response;
    }

    private static String string(JsonObject root, String name) {
        JsonElement e = root.get(name);
        // Absent or JSON-null fields become null; a numeric errorCode comes back as its text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
