package com.rennelio.customer.ivcvc.activity.data;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

public class DataWebActivity extends DlbBaseActivity {

    private WebView webView;
    private String url = "";
    private ProgressBar progressBar;
    private String urlPattern = "^(http|https|ftp).*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_web);
        url = getIntent().getStringExtra("URL");
        // The saved shop is read on every start but is used only when building the fallback
        // address.
        ShopInfo currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        if (url == null) {
            url = "https://stats.example/index.php?app=h5stat&customerNum=" + AppSessionUtils.getCurrentCustomerNum() + "&storesID=" + AppSessionUtils.getStoresIdForShop(this, currentShop) + "&role=" + AppSessionUtils.getRole2();
        }
        // This runs after the fallback, so both a passed-in address and the built one go through
        // the same scheme check.
        if (!url.matches(urlPattern)) {
            url = "http://" + url;
        }
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        setTitleAndReturnRight("数据看板");
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Returning false lets this WebView load every followed link itself, so navigation
                // stays inside this screen and builds the history that onKeyDown walks back
                // through.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar becomes GONE. Later values show it again whenever it is not VISIBLE,
                // so it reappears for later page loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {//开始加载网页时显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        LogUtils.logPair("IvcvcWeb", url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no history, finish() is called and the event still falls through to
        // super.onKeyDown, which also sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {//点击返回按钮的时候判断有没有上一页
                //证明有上一页
                webView.goBack(); // goBack()表示返回WebView的上一页
                //返回true表示事件已处理
                return true;
            } else {
                //如果没有上一页 直接返回上一个页面
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
