/*
 * Reports slow HTTP requests to a monitoring endpoint, using rules fetched from the server.
 * sendLogs saves the fetched LogBean to the file log_info.dat, and reportSlowRequest later reads
 * that file back. No report can be sent until a successful fetch has been saved. Requests whose
 * upload fails are kept in a static map shared by all instances.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.MonitorLogApi;
import com.rennelio.customer.home.bean.LogBean;
import com.rennelio.customer.home.bean.LogUpBean;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LoginStorage;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogUploader {
    MonitorLogApi logApi = new MonitorLogApi();
    // Logs whose upload failed; keeps only the 15 most recent
    public static LinkedHashMap<String, LogUpBean> cache;

    public LogUploader() {
        initCache();
    }

    public void initCache() {
        if (cache == null) {
            // The map keeps insertion order, so with 15 entries a 16th distinct action evicts the
            // oldest one. Putting an action that is already present replaces its value without
            // moving it.
            cache = new LinkedHashMap<String, LogUpBean>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, LogUpBean> eldest) {
                    return size() > 15;
                }
            };
        }
    }

    public void sendLogs() {
        logApi.fetchRules( new ResponseCallback<LogBean>() {
            // Fetch failures are ignored, which leaves any previously saved rules in place.
            @Override
            public void onError(Request call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse)response;
                if (apiResponse.isSuccess()) {
                    LogBean logBean = (LogBean)apiResponse.getData();
                    LoginStorage.saveObject(DlbApplication.getApplication(), logBean, "log_info.dat");
                }
            }
        });
    }


    public void reportSlowRequest(final LogUpBean logUp) {
        // Any exception while loading or checking the rules is caught and dropped, so this method
        // never throws to its caller.
        try {
            Object o = LoginStorage.loadObject(DlbApplication.getApplication(), "log_info.dat");
            if(o != null && o instanceof LogBean){
                LogBean logBean = (LogBean) o;
                // The default threshold is 10000 ms, used when no special entry matches the
                // action.
                long timeout = 10000L;
                if(logBean.isInUse()) {
                    // Each entry whose URL occurs inside the action overrides the threshold, so
                    // when several entries match, the last one in the list wins.
                    for (LogBean.SpecialTimeOut specialTimeOut : logBean.getSpecialTimeOut()) {
                        if (logUp.getAction().indexOf(specialTimeOut.getUrl()) != -1)
                            timeout = specialTimeOut.getTimeOut();
                    }
                    // Requests to the upload URL itself are skipped, so the upload call is never
                    // reported. Otherwise a duration such as 12500 − 1000 = 11500 ms exceeds 10000
                    // and is sent.
                    if (!logBean.getUploadUrl().equals(logUp.getAction()) &&
                            logUp.getResponseTime() - logUp.getRequestTime() > timeout) {
                        logApi.uploadLog( logUp.getAction(), DateUtils2.formatTime(logUp.getRequestTime()),
                                DateUtils2.formatTime(logUp.getResponseTime()), logUp.getRequestBody(), new ResponseCallback<String>() {
                                    @Override
                                    public void onError(Request call, Exception e) {
                                        // The cache is recreated if it is null before the failed
                                        // report is stored under its action.
                                        initCache();
                                        cache.put(logUp.getAction(), logUp);
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                    }
                                });
                    }
                }
            }
        }catch(Exception ex){

        }
    }

}
