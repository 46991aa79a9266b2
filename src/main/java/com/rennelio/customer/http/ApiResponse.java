/*
 * Holds one parsed server reply. HttpClient.parse fills it through the package-private set, and
 * callers read success, data and error text from it.
 */
package com.rennelio.customer.http;

/**
 * The server's envelope: {"result":"success","data":...} or
 * {"result":"fail","errorCode":"..","errorMsg":".."}; data is parsed into the callback's type.
 */
public class ApiResponse<T> {
    private String result;
    private String errorCode;
    private String errorMsg;
    private T data;
    /**
     * transient keeps Gson away from the raw body, which only set() supplies.
     */
    private transient String body;

    public boolean isSuccess() {
        // A missing result counts as failure.
        return "success".equals(result);
    }

    public T getData() {
        return data;
    }

    /**
     * Returns the data, not the result string.
     */
    public T getResult() {
        return data;
    }

    public String getMessage() {
        return errorMsg;
    }

    public String getMsg() {
        return errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** The raw JSON of the response. */
    public String getBody() {
        return body;
    }

    void set(String result, String errorCode, String errorMsg, T data, String body) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
        this.body = body;
    }
}
