/*
 * Tests the slow-request reporting of LogUploader: sendLogs fetches the rules and saves them to
 * log_info.dat, then reportSlowRequest uploads only requests that exceed the time limit the rules
 * set for their URL. The rules must be saved before the reports, or there is no limit to compare
 * against. A request under the limit must cause no upload at all.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.home.bean.LogUpBean;
import com.rennelio.customer.home.presenter.LogUploader;
import com.rennelio.customer.utils.LoginStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** 慢请求上报: 启动时取规则并保存; 超过该地址时限的请求上报到规则给的地址, 未超时的不报 */
@RunWith(RobolectricTestRunner.class)
public class LogRulesTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the bean from JSON; the times are in milliseconds and their difference is the
     * request's duration.
     */
    private static LogUpBean request(String action, long requestTime, long responseTime) {
        return new Gson().fromJson("{\"action\":\"" + action + "\",\"requestTime\":" + requestTime + ",\"responseTime\":"
                + responseTime + ",\"requestBody\":\"orderNum=1\"}", LogUpBean.class);
    }

    @Test
    public void slowRequestIsUploadedByTheSavedRules() throws Exception {
        // Rules with an upload address and a 2000 ms limit for URLs matching /order/check.
        server.put("/monitor/rules", "{\"result\":\"success\",\"data\":{\"inUse\":true,\"uploadUrl\":\"https://log.merchant-pay.example/monitor/upload\","
                + "\"specialTimeOut\":[{\"url\":\"/order/check\",\"timeOut\":2000}]}}");
        server.put("/monitor/upload", "{\"result\":\"success\",\"data\":{}}");
        LogUploader uploader = DlbApplication.getLogPresenter();
        uploader.sendLogs();
        // Waits until the rules are stored, since the reports are judged by them.
        NetWait.until(() -> LoginStorage.loadObject(RuntimeEnvironment.getApplication(), "log_info.dat") != null);

        // 2500 - 1000 = 1500 ms is under the 2000 ms limit, so no upload; the next one takes 2500
        // ms and is uploaded.
        uploader.reportSlowRequest(request("https://api.merchant-pay.example/order/check", 1000, 2500));
        uploader.reportSlowRequest(request("https://api.merchant-pay.example/order/check", 1000, 3500));
        // Two requests in total: the rules fetch and one upload.
        NetWait.until(() -> server.requests().size() == 2);
        assertEquals("/monitor/upload", server.requests().get(1).path);
        assertTrue(server.requests().get(1).body.contains("https://api.merchant-pay.example/order/check"));
        // The pause and the looper run give any late upload a chance to appear; the count must
        // stay at 2.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, server.requests().size());
    }
}
