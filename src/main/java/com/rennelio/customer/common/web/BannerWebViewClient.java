/*
 * Web view client for banner pages on the JS bridge. On the first history update for a URL other
 * than about:blank it injects the given script once and clears cache and history once; SSL errors
 * cancel the load, some links are handed to other apps through ACTION_VIEW intents, and cookies
 * are synced after each finished page.
 */
package com.rennelio.customer.common.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.rennelio.customer.utils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class BannerWebViewClient extends BridgeWebViewClient{
    String script;
    /**
     * Each flag starts false and is set once, so injection and clearing happen only for the first
     * real URL this client sees.
     */
    boolean scriptInjected;
    boolean cacheCleared;
    Context context;

    public BannerWebViewClient(Context context, BridgeWebView webView, String script) {
        super(webView);
        this.context = context;
        this.script = script;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (! scriptInjected && !("about:blank".equals(url))) {
            //执行JS代码
            view.loadUrl("javascript:"+script);
            scriptInjected = true;
        }
        if (!cacheCleared && !("about:blank".equals(url))) {
           // After this, back navigation cannot return to entries before the current page.
           view.clearCache(true);
            view.clearHistory();
            cacheCleared = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load; the user is not asked.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.logInfo("BannerWebView load url : "+url);
        // mailto links open in whichever app handles ACTION_VIEW; returning true stops the web
        // view from loading them itself.
        if (((url != null) && (url.startsWith("mailto:") || url.startsWith(""))) || url.startsWith("")) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(mIntent);
            return true;
        }else if(url.startsWith("")){
            if(openAppOrMarket("")){
                try {
                    Intent cIntent = new Intent();
                    cIntent.setAction(Intent.ACTION_VIEW);
                    cIntent.setData(Uri.parse(url));
                    context.startActivity(cIntent);
                }catch (Exception e){
                    Log.d("WebViewError","");
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public boolean openAppOrMarket(String packageName){
        if (packageName != null && !"".equals(packageName)){
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent aIntent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(aIntent);
            }
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Flushes cookies to storage after every finished page, and cookies stay accepted for
        // later loads.
        CookieSyncManager.createInstance(context).sync();
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
