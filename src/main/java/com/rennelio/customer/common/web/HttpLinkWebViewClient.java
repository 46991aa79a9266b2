/*
 * Web view client on the JS bridge that loads http and https links in the same view with the
 * default cache mode, posting ProgressBarEvent(true) on EventBus so a listener can show progress;
 * pages with SSL errors are cancelled.
 */
package com.rennelio.customer.common.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import org.greenrobot.eventbus.EventBus;

public class HttpLinkWebViewClient extends BridgeWebViewClient {

    public HttpLinkWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Other schemes skip this block and go straight to the bridge's handling.
        if(url.startsWith("http:") || url.startsWith("https:") ){
            EventBus.getDefault().post(new ProgressBarEvent(true));
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            view.loadUrl(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * A back step may switch the page to cache-first; once a page has finished, later loads use
     * the default mode again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }
}
