/*
 * Hosts the order query web page in a JavaScript-bridged web view, with a local loading animation
 * in front of it. onCreate reads the shop name and sets the title to "订单（shop）". It then
 * configures the web view, loads the query page and registers three named handlers the page can
 * call: getUserInfo, httpProxy and refundOperation. EventBus delivers ProgressBarEvent, and one
 * with isShow false hides the animation. The registration made in onCreate is removed in
 * onDestroy.
 */
package com.rennelio.customer.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.h5.handler.HttpProxyHandler;
import com.rennelio.customer.h5.handler.HttpRequestHandler;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于发起H5的订单查询
 */

public class OrderSearchH5Activity extends DlbBaseActivity implements View.OnClickListener
{
    BridgeWebView bridgeWebView;
    WebView loadingWebView;
    String shopName="";

    /**
     * 执行基本的创建函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_search_h5);
        //初始化门店名称
        initShopName();
        initTitle();
        initViews();
    }

    private void initViews()
    {
        bridgeWebView= (BridgeWebView)findViewById(R.id.webView);
        loadingWebView= (WebView) findViewById(R.id.web);
        initWebView();
    }

    /**
     * 初始化BridgeWebview控件，并管理控件的设置
     */
    private void initWebView()
    {

        bridgeWebView.setDefaultHandler(new NoOpBridgeHandler());
        bridgeWebView.setWebChromeClient(new ProgressChromeClient(this));
        bridgeWebView.setWebViewClient(new HttpLinkWebViewClient(bridgeWebView));

        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // gb2312 is used for pages that do not declare their own charset.
        settings.setDefaultTextEncodingName("gb2312");
        // 缓存的处理
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMixedContentMode needs API 21; below that the platform default stays in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The animation page is loaded and shown before the real page starts loading, so it covers
        // the web view until the first hide event.
        loadLoadingPage();
        LogUtils.logInfo("https://h5.shop.example/app/order/orderQuery.htm");
        loadingWebView.setVisibility(View.VISIBLE);
        bridgeWebView.loadUrl("https://h5.shop.example/app/order/orderQuery.htm");

        // Here getUserInfo gets a ParameterHandler built with no shop or date arguments.
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "getUserInfo", new ParameterHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "httpProxy", new HttpProxyHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundOperation", new HttpRequestHandler());

    }

    /**
     * 用于加载载入动画
     */
    private void loadLoadingPage() {
        String url = "html/loading.htm";
        String loadingPage = AssetFileReader.readAssetFile(this, url);
        //设置Web视图
        WebSettings webSettings = loadingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The asset html folder is the base URL, so relative references in loading.htm resolve
        // there.
        loadingWebView.loadDataWithBaseURL("file:///android_asset/html/", loadingPage, "text/html", "UTF-8", null);
    }
    private void initTitle()
    {
        TextView back= (TextView) findViewById(R.id.title_back);
        TextView title_name= (TextView) findViewById(R.id.ttile_name);
        back.setOnClickListener(this);
        title_name.setText(String.format("订单（%s）",shopName));
    }
    private void initShopName()
    {
        shopName=getIntent().getStringExtra("shop_name");
        // A missing extra becomes an empty string, which gives the title "订单（）".
        if (shopName==null)
        {
            shopName="";
        }
    }

    /**
     * 各个点击事件的触发过程
     */
    @Override
    public void onClick(View v)
    {
        // Only the back button is registered in initTitle, so it is the only case handled.
        switch (v.getId())
        {
            case R.id.title_back:
                // Only the query entry page closes the screen. Deeper pages go back through web
                // history with cache-first loading, which HttpLinkWebViewClient resets once the
                // page has finished.
                if ("https://h5.shop.example/app/order/orderQuery.htm".equals(bridgeWebView.getUrl()))
                    finish();
                else if (bridgeWebView.canGoBack())
                {
                    bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    bridgeWebView.goBack();
                }
                else finish();
                break;


        }
    }

    /**
     * 对加载页面进行处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressBarEvent(ProgressBarEvent progressBarEvent)
    {
        // A show event does nothing; this method only ever hides the animation.
        if(!progressBarEvent.isShow)
        {
            loadingWebView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
