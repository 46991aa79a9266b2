/*
 * Shows a web page in a WebView, with the URL, screen title and an optional agreement button taken
 * from the starting intent. onCreate reads the extras, puts a scheme in front of the URL when it
 * lacks one, then initWebView enables JavaScript, installs the page and progress callbacks, loads
 * the URL and calls showAgreementButton. The progress bar follows the WebChromeClient progress.
 * The back key steps back through the WebView history before it closes the screen.
 */
package com.rennelio.customer.message.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherAgreementActivity;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer_df.R;

public class WebInfoActivity extends DlbBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url = "";
    private String title = "";
    /**
     * Matches any string beginning with http, https or ftp; other URLs get a prefix in onCreate.
     */
    private String urlPattern = "^(http|https|ftp).*$";
    /**
     * Set from the OPEN extra; when true the agreement button area is made visible.
     */
    private boolean openAgreement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_web);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
        openAgreement = getIntent().getBooleanExtra("OPEN", false);
        if (url == null) url = "";
        if(!url.matches(urlPattern)) url = "http://" + url;
        initWebView();
    }

    private void initWebView() {
        setTitleAndReturnRight(title);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load each followed link inside this
                // screen.
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is set GONE. The check below re-shows a hidden bar (GONE or
                // INVISIBLE) for later page loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Logs the final URL, after any prefix was added.
        LogUtils.logPair("WebInfoActivity", url);
        webView.loadUrl(url);
        // Runs right after loadUrl is issued, so the button does not wait for the page to finish.
        showAgreementButton();
    }

    private void showAgreementButton() {
        // Without the OPEN extra the button layout keeps whatever visibility the layout file gives
        // it.
        if (openAgreement) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.btn_layout);
            Button button = (Button) findViewById(R.id.bt_card_open);
            layout.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebInfoActivity.this, VoucherAgreementActivity.class);
                    intent.putExtra("IS_DIALOG", true);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 改写物理按键——返回的逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes one page back and consumes the key; without it the screen
        // finishes and the key is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }
}
