/*
 * Fetches upload rules for the monitor and uploads error reports. uploadLog needs a rules object
 * already saved in "log_info.dat"; if none is stored it sends nothing and never calls the
 * callback. A saved LogBean supplies the upload URL, which overrides the default one. The static
 * logCache holds per-host timing strings, which getLogLines parses into lines attached to the
 * report.
 */
package com.rennelio.customer.home.api;

import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.model.H5InteractorImpl;
import com.rennelio.customer.home.bean.LogBean;
import com.rennelio.customer.home.bean.LogUpVO;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PostJsonTokenBuilder;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.NetworkIpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorLogApi {

    /**
     * Insertion-ordered map; once a put takes the size past 15, the oldest entry is dropped. It is
     * public and static, so every instance and any other class writing to it share the same
     * contents.
     */
    public static LinkedHashMap<String,String> logCache = new LinkedHashMap<String,String>(){
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size()>15;
        }
    };

    /**
     * appType and platform go into every uploaded report unchanged.
     */
    private final String appType = "customer";

    private final String platform = "ANDROID";
    private final String rulesPath = "/monitor/rules";
    private final String uploadPath = "/monitor/upload";

    /**
     * 请求上传规则
     */
    public void fetchRules(ResponseCallback callback){
        HashMap<String, String> map = new HashMap<>();
        // Rules are requested only by device type; the caller handles storing them.
        map.put("deviceType",platform);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + rulesPath)
                .tag(rulesPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 进行异常日志上传
     * @param hostname 域名
     * @param urlRoute 服务名称
     */
    public void uploadLog(String hostname,String url,String urlRoute, String port, ResponseCallback callback){
        // A null load ends the method before any request, so the callback is not invoked in that
        // case.
        Object rulesJson = LoginStorage.loadObject(DlbApplication.getApplication(),"log_info.dat");
        if (rulesJson==null){
            return;
        }

        LogBean logBean = null;
        // A stored object of any other type leaves logBean null, and the default upload URL below
        // is kept.
        if (rulesJson instanceof LogBean) {
            logBean = (LogBean) rulesJson;
        }

        List<String> lt = null;
        // getLogLines throws on a cached value with fewer than three ":" fields or an entry with
        // no "-". Catching here leaves lt null, and the report is still sent without log lines.
        try {
            lt = getLogLines(emptyIfNull(hostname));
        } catch (Exception e) {
            // 缓存内容格式不符时不附带日志行
        }

        // Every string passes through emptyIfNull so the report holds "" instead of null.
        // resolveHostIp receives the raw hostname, not the emptied one.
        LogUpVO logUpVO = new LogUpVO(emptyIfNull(hostname), emptyIfNull(NetworkIpUtils.getLocalIpAddress()),
                appType, platform, emptyIfNull(AppSessionUtils.getCurrentCustomerNum()),
                emptyIfNull(AppSessionUtils.getCurrentLoginId()), emptyIfNull(AppSessionUtils.getMachineNum()),
                emptyIfNull(port), emptyIfNull(url), emptyIfNull(urlRoute),
                emptyIfNull(NetworkIpUtils.resolveHostIp(hostname)), emptyIfNull(AppSessionUtils.getCurrentShopNumber()),
                emptyIfNull(DlbConstants.APP_VERSION_VALUE), lt);

        String uploadUrl = DlbApplication.getApplication().getAPI_URL() + uploadPath;
        if (logBean !=null){
            uploadUrl = logBean.getUploadUrl();
        }

        // Builder or serialization failures only print a stack trace, so the callback is not
        // called for them.
        try {
            HttpClient.postString()
                    .url(uploadUrl)
                    .tag(H5InteractorImpl.getUrlRoute(uploadUrl))
                    .route(H5InteractorImpl.getUrlRoute(uploadUrl))
                    .jsonContent(AppSessionUtils.toJsonString(logUpVO))
                    .jsonTokenBuilder(new PostJsonTokenBuilder())
                    .build()
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private String emptyIfNull(String msg){
        // TextUtils.isEmpty is true for both null and "", so either becomes "".
        return TextUtils.isEmpty(msg)?"":msg;
    }

    /**
     * Takes the third ":"-separated field of the cached value, splits it on ";", and turns each
     * "a-b" into "b=as". For example, "x:y:3-dns;5-tcp" gives ["dns=3s", "tcp=5s"]. A missing key
     * gives an empty list.
     */
    public List<String> getLogLines (String logkey){
        if (logCache ==null){
            // Only reached if logCache was set to null elsewhere. This replacement keeps up to 30
            // entries instead of 15.
            logCache = new LinkedHashMap<String,String>(){
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    return size()>30;
                }
            };
        }
        List<String> logs = new ArrayList<>();
        if (logCache.containsKey(logkey)){
            String val = logCache.get(logkey);

            String[] total = val.split(":");
            String[] splits = total[2].split(";");

            for (String split : splits) {
                String[] rs = split.split("-");

                logs.add(rs[1]+"="+ rs[0]+"s");
            }
        }
        return logs;
    }
}
