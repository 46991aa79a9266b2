/*
 * Shows an app-detail page in a JS-bridge WebView, with a second WebView on top that shows a
 * bundled loading page until an EventBus ProgressBarEvent with isShow false hides it. onCreate
 * registers with EventBus and reads the APP_NUM extra and the current user before building the
 * views, and onDestroy unregisters. The page can call bridge handlers named getUserInfo, httpProxy
 * and refundNewOperation, which are registered in BridgeRegistry. Back navigation works the same
 * from the title button and the system back key: the screen closes on the start page or when there
 * is no history, and otherwise steps back with cache-first loading.
 */
package com.rennelio.customer.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppInfoH5Activity extends DlbBaseActivity implements View.OnClickListener {

    BridgeWebView bridgeWebView;
    WebView loadingWebView;
    UserInfo userInfo;
    /**
     * Null when the intent has no APP_NUM extra; it is handed to ParameterHandler unchanged.
     */
    String appNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the pages start loading so a ProgressBarEvent posted during the first
        // load is not missed; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_product_info_h5);
        // appNum and userInfo must be set before initViews, because initWebView builds the
        // getUserInfo handler from them.
        appNum = getIntent().getStringExtra("APP_NUM");
        userInfo = LoginStorage.getCurrentUser(this);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitleAndReturnRight("应用详情 ");
        setOnClickListener(this, (ImageTextView) findViewById(R.id.title_back));
    }

    private void initViews() {
        bridgeWebView = (BridgeWebView) this.findViewById(R.id.webView);
        loadingWebView = (WebView) findViewById(R.id.web);
        initWebView();
    }

    private void initWebView() {
        // Messages the page sends without a handler name go to this default handler.
        bridgeWebView.setDefaultHandler(new NoOpBridgeHandler());
        bridgeWebView.setWebChromeClient(new ProgressChromeClient(this));
        bridgeWebView.setWebViewClient(new HttpLinkWebViewClient(bridgeWebView));
        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Used only for pages that do not declare their own encoding.
        settings.setDefaultTextEncodingName("gb2312");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The overlay is filled and made visible before the real page starts loading, so it covers
        // the bridge view from the start.
        loadLoadingPage();
        loadingWebView.setVisibility(View.VISIBLE);
        bridgeWebView.loadUrl("https://h5.merchant.example/app/appdetails/appdetails.htm");
        // The app number and login are copied into the handler now, so a user change after this
        // point is not seen by the page; userInfo must be non-null here.
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "getUserInfo", new ParameterHandler(appNum, userInfo.getRealLogin(), true));
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "httpProxy", new com.rennelio.customer.h5.handler.HttpProxyHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundNewOperation", new com.rennelio.customer.h5.handler.HttpProxyHandler());
    }

    private void loadLoadingPage() {
        String html = AssetFileReader.readAssetFile(this, "html/loading.htm");
        WebSettings settings = loadingWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The asset base URL lets relative references inside loading.htm resolve against the
        // bundled html folder.
        loadingWebView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "UTF-8", null);
    }


    /**
     * Runs on the main thread because it changes view visibility; only hide events act, so a show
     * event never brings the overlay back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressBarEvent(ProgressBarEvent event) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Exact string match, so the start URL with any extra query or fragment counts as
                // a different page and goes back instead of closing.
                if ("https://h5.merchant.example/app/appdetails/appdetails.htm".equals(bridgeWebView.getUrl())) {
                    finish();
                } else {
                    if (bridgeWebView.canGoBack()) {
                        // Switching to cache-first before going back lets the previous page come
                        // from cache; HttpLinkWebViewClient sets the default mode back once it has
                        // loaded.
                        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        bridgeWebView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.logInfo(bridgeWebView.getUrl());
        if ("https://h5.merchant.example/app/appdetails/appdetails.htm".equals(bridgeWebView.getUrl())) {
            finish();
        } else {
            if (bridgeWebView.canGoBack()) {
                // Same cache-first step as the title back button.
                bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                bridgeWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
