/*
 * Shows a fixed product information page in a BridgeWebView that exposes native handlers to its
 * JavaScript, while a second WebView displays a bundled loading page on top. onCreate registers
 * with EventBus, loads the current user and configures both views; the overlay is hidden when a
 * ProgressBarEvent with isShow false arrives. The title-bar back button and the system back key
 * follow the same rule: leave on the start page, otherwise step back through the page history.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.h5.handler.HttpProxyHandler;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.h5.handler.RealNameHandler;
import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductInformationH5Activity extends DlbBaseActivity implements View.OnClickListener {

    BridgeWebView webView;

    UserInfo userInfo;

    WebView loadingWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_product_info_h5);

        userInfo = LoginStorage.getCurrentUser(this);

        initToolbar();
        initWebViews();
    }

    private void initToolbar() {
        setTitleAndReturnRight("签约信息");
        setOnClickListener(this, (ImageTextView) findViewById(R.id.title_back));
    }

    private void initWebViews() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        loadingWebView = (WebView) findViewById(R.id.web);

        configureWebView();
    }

    private void configureWebView() {
        // Bridge messages sent without a handler name go to this default handler.
        webView.setDefaultHandler(new NoOpBridgeHandler());

        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new HttpLinkWebViewClient(webView));

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        // Pages that declare no charset are decoded as gb2312.
        settings.setDefaultTextEncodingName("gb2312");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The overlay is loaded and shown before the real page starts loading, so it covers the
        // page until a ProgressBarEvent hides it.
        loadLoadingPage();
        loadingWebView.setVisibility(View.VISIBLE);
        webView.loadUrl("https://h5.customer-portal.example/app/productInformation/productInformation.htm");

        // The page's JavaScript can call these three names; each is registered with this activity
        // and the bridge view.
        BridgeRegistry.getInstance().registerHandler(this, webView, "getUserInfo", new ParameterHandler());
        BridgeRegistry.getInstance().registerHandler(this, webView, "getUserInfoStatus", new RealNameHandler());
        BridgeRegistry.getInstance().registerHandler(this, webView, "httpProxy", new HttpProxyHandler());
    }

    private void loadLoadingPage() {
        String html = AssetFileReader.readAssetFile(this, "html/loading.htm");
        WebSettings settings = loadingWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The asset base URL lets relative links in loading.htm resolve to files under
        // assets/html.
        loadingWebView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "UTF-8", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressBarEvent(ProgressBarEvent event) {
        // Only a hide event acts; a show event does not bring the overlay back.
        if (!event.isShow) loadingWebView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                // When the current URL equals the start page the activity closes; otherwise it
                // goes back in history if it can, and closes when there is no history.
                if ("https://h5.customer-portal.example/app/productInformation/productInformation.htm".equals(webView.getUrl())) finish();
                else if (webView.canGoBack()) {
                    // Going back loads the previous page from cache when possible;
                    // HttpLinkWebViewClient sets the default mode back once it has loaded.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.goBack();
                } else finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.logInfo(webView.getUrl());
        // Same rule as the title-bar back button, including the cache-mode switch that lets the
        // previous page come from cache.
        if ("https://h5.customer-portal.example/app/productInformation/productInformation.htm".equals(webView.getUrl())) finish();
        else if (webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();
        } else finish();
    }
}
