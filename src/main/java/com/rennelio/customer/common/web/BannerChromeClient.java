/*
 * Chrome client for the banner page: it drives a progress bar from load progress and handles
 * file-chooser requests, opening video capture on the activity when the page accepts video and
 * otherwise passing the request to a FileChooserListener.
 */
package com.rennelio.customer.common.web;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.rennelio.customer.home.activity.BannerInfoActivity;

public class BannerChromeClient extends WebChromeClient{

    private FileChooserListener webClient;
    private ProgressBar progressBar;
    private BannerInfoActivity activity;

    public BannerChromeClient(BannerInfoActivity activity,FileChooserListener webClient,ProgressBar progressBar){
        this.webClient = webClient;
        this.progressBar = progressBar;
        this.activity = activity;
    }

    /**
     * Returning true means the listener takes the request and must later answer filePathCallback.
     */
    public interface FileChooserListener{
        boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before choosing a branch, so the activity can return the chosen files whichever
        // path handles them.
        activity.uriArrayCallback = filePathCallback;
        if(Build.VERSION.SDK_INT >= 21){
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for(String type : acceptTypes){
                if("video/*".equals(type)){
                    activity.openVideoCapture();
                    return true;
                }
            }
        }
        return webClient.handleFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(newProgress == 100){
            progressBar.setVisibility(View.GONE);
        }else{
            if(View.VISIBLE != progressBar.getVisibility()){
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
