/*
 * Tests the web pages hosted by BannerInfoActivity and WebInfoActivity without a server. Intent
 * extras decide the loaded address and the title shown. Page-to-app calls go in through
 * BridgeWebView.callFromPage, and the answers sent back are read with H5BridgeTest.sentToPage
 * under the callback name the page supplied. The owner number comes from HomeTestSupport.login,
 * and no StubServer is started in this class.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.activity.WebInfoActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherAgreementActivity;
import com.rennelio.customer_df.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 网页: 显示给定地址与标题, 页面可取商户编号, 也可要求关闭 */
@RunWith(RobolectricTestRunner.class)
public class BannerInfoTest {

    @Test
    public void webPageGetsTheOwnerAndClosesItself() throws Exception {
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerInfoActivity.class)
                .putExtra("URL", "https://www.payshop.example/ad7").putExtra("NAME", "周末满减");
        BannerInfoActivity activity = Robolectric.buildActivity(BannerInfoActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webView);
        // The URL extra is loaded unchanged, and the NAME extra becomes the title.
        assertEquals("https://www.payshop.example/ad7", shadowOf(web).getLastLoadedUrl());
        assertEquals("周末满减", ((TextView) activity.findViewById(R.id.title_text_center)).getText().toString());
        // the page gets the app's script (assets/java.js) once it is shown
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "https://www.payshop.example/ad7", false);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("window.rennelioApp = true"));

        // The page asks for ownerNum and names adUserInfo as its callback; the answer is JSON
        // holding the requested keys, which may arrive after the call returns, hence the wait.
        web.callFromPage("getUserInfo", "{\"parameterKey\":[\"ownerNum\"],\"callBackName\":\"adUserInfo\"}", null);
        NetWait.until(() -> H5BridgeTest.sentToPage(web, "adUserInfo") != null);
        assertEquals("C1001", new JSONObject(H5BridgeTest.sentToPage(web, "adUserInfo")).getString("ownerNum"));

        // closeReturn finishes the activity during the call itself, so no wait is needed.
        web.callFromPage("closeReturn", "{}", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledFileChooserDeliveredTwiceAnswersThePageOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerInfoActivity.class)
                .putExtra("URL", "https://www.payshop.example/ad7").putExtra("NAME", "周末满减");
        BannerInfoActivity activity = Robolectric.buildActivity(BannerInfoActivity.class, intent).setup().get();
        List<Uri[]> answers = new ArrayList<>();
        // The callback collects every answer the page would receive; the call starts a chooser for
        // a result.
        activity.handleFileChooser((WebView) activity.findViewById(R.id.webView), answers::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // The same cancellation is delivered twice, yet the page must be answered only once, with
        // null, the WebView file-chooser convention for no files chosen.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void addressWithoutSchemeOpensOverHttpWithTheAgreementButton() {
        // The address has no scheme, and OPEN true asks for the agreement button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebInfoActivity.class)
                .putExtra("URL", "www.payshop.example/agreement").putExtra("TITLE", "协议").putExtra("OPEN", true);
        WebInfoActivity activity = Robolectric.buildActivity(WebInfoActivity.class, intent).setup().get();
        // The missing scheme is filled with http.
        assertEquals("http://www.payshop.example/agreement", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_layout).getVisibility());
        activity.findViewById(R.id.bt_card_open).performClick();
        // The agreement button starts the voucher agreement screen.
        assertEquals(VoucherAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
