/*
 * Chrome client that posts ProgressBarEvent(false) on EventBus when a page reaches 100 percent,
 * pairing with the true event HttpLinkWebViewClient posts as a link starts loading.
 */
package com.rennelio.customer.common.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennelio.customer.base.bean.ProgressBarEvent;

import org.greenrobot.eventbus.EventBus;

public class ProgressChromeClient extends WebChromeClient {
    Context context;

    public ProgressChromeClient() {
    }

    public ProgressChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        int currentProgress = view.getProgress();
        if(newProgress == 100){
            EventBus.getDefault().post(new ProgressBarEvent(false));
        }

        super.onProgressChanged(view, newProgress);
    }

}
