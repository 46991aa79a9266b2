/*
 * Shows one order's details as a web page inside a BridgeWebView, with a second WebView showing a
 * local loading page on top. That overlay stays until an EventBus ProgressBarEvent with isShow
 * false hides it. The order number and type come from the launching Intent and are put into the
 * page URL. Four named bridge handlers let the page's script call into native code. The public
 * static needRefresh flag lets other code ask for a reload, which happens on the next onResume.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.h5.handler.HttpProxyHandler;
import com.rennelio.customer.h5.handler.HttpRequestHandler;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.h5.handler.RefundHandler;
import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailH5Activity extends DlbBaseActivity {

    /**
     * Static, so it can be set without a reference to this activity; cleared in onCreate and after
     * each reload.
     */
    public static boolean needRefresh;

    BridgeWebView bridgeWebView;
    WebView loadingWebView;

    String shopName;
    String orderNum;
    String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so events posted while the page loads reach onProgressBarEvent;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        needRefresh = false;
        setContentView(R.layout.activity_order_detail_h5);
        // Must run before initViews, since the URL built in setupWebView uses orderNum and
        // orderType.
        readIntentExtras();
        setupTitle();

        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        shopName = intent.getStringExtra("shop_name");
        orderNum = intent.getStringExtra("order_num");
        orderType = intent.getStringExtra(DlbConstants.ORDER_TYPE);
    }

    private void setupTitle() {
        setTitleAndReturnRight("订单详情");
    }

    private void initViews() {
        bridgeWebView = (BridgeWebView) findViewById(R.id.webView);
        loadingWebView = (WebView) findViewById(R.id.web);
        setupWebView();
    }

    private void setupWebView() {
        bridgeWebView.setWebViewClient(new HttpLinkWebViewClient(bridgeWebView));
        bridgeWebView.setDefaultHandler(new NoOpBridgeHandler());
        bridgeWebView.setWebChromeClient(new ProgressChromeClient(this));

        WebSettings webSettings = bridgeWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Applies only to pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("gb2312");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists from API 21 on; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        loadLoadingPage();

        // The overlay is shown before the real page starts loading and stays until a hide event
        // arrives.
        loadingWebView.setVisibility(View.VISIBLE);
        // A missing extra is joined as the text null, since Java string concatenation turns null
        // into that word.
        bridgeWebView.loadUrl("https://h5customer.payshop.example/app/order/orderDetails.htm?oid=" + orderNum + "&type=" + orderType);
        LogUtils.logPair("*Test", "https://h5customer.payshop.example/app/order/orderDetails.htm?oid=" + orderNum + "&type=" + orderType);
        // Each handler is registered under the name the page script calls, so these names must
        // match the page's calls.
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "getUserInfo", new ParameterHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "httpProxy", new HttpProxyHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundOperation", new HttpRequestHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundNewOperation", new RefundHandler());
    }

    private void loadLoadingPage() {
        String loadingHtml = AssetFileReader.readAssetFile(this, "html/loading.htm");
        WebSettings webSettings = loadingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Using the asset folder as base URL lets relative links in the loading page resolve to
        // files beside it.
        loadingWebView.loadDataWithBaseURL("file:///android_asset/html/", loadingHtml, "text/html", "UTF-8", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressBarEvent(ProgressBarEvent event) {
        // Only hide events act; a show event leaves the overlay as it is.
        if (!event.isShow) {
            loadingWebView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (needRefresh) {
            // Reloading repeats the current URL so the page reflects changes made elsewhere;
            // clearing the flag makes it run once per request.
            bridgeWebView.reload();
            needRefresh = false;
        }
        super.onResume();
    }
}
