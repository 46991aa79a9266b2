/*
 * Shows a web page in a BridgeWebView, taking the address, title text and a remark flag from the
 * launching Intent. onCreate builds the title bar. initWebView then configures the settings,
 * installs the chrome and page clients, loads the URL and registers two bridge handlers:
 * "getUserInfo" and "closeReturn", which finishes the screen. When the page asks for a file,
 * BannerChromeClient calls handleFileChooser, which stores the page's callback and opens a chooser
 * offering the gallery and, when a capture file can be made, the camera. onActivityResult later
 * hands the picked or captured image to whichever stored callback is set, then nulls it so each
 * request is answered once.
 */
package com.rennelio.customer.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.AndroidtoJs;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.FileUtils;
import com.rennelio.customer.jsbridge.BridgeAttachable;
import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.common.web.BannerChromeClient;
import com.rennelio.customer.common.web.BannerWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.h5.handler.UserInfoHandler;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;

/**
 * Web页面
 */
public class BannerInfoActivity extends DlbBaseActivity implements View.OnClickListener, BannerChromeClient.FileChooserListener {

    private TextView titleText;
    private BridgeWebView webView;
    private ProgressBar progressBar;

    private String url ="";
    private String title = "";
    private String remark ="";
    //全局回调，处理文件、图片上传
    public ValueCallback<Uri> uriCallback;
    /**
     * Array-form callback used from API 21, set by handleFileChooser. uriCallback is the
     * single-Uri form checked on older devices; onActivityResult clears whichever one it answers.
     */
    public ValueCallback<Uri[]> uriArrayCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_info);

        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("NAME");
        remark = getIntent().getStringExtra("mRemark");
        // This local shadows the String field title, which is why the next lines go through
        // this.title to reach the text.
        RelativeLayout title = (RelativeLayout) findViewById(R.id.rl_title);
        // Comparing from the literal keeps a missing extra safe: only the exact value
        // "hiddenTitle" hides the bar, and null or any other value leaves it shown.
        if ("hiddenTitle".equals(remark)) {
            title.setVisibility(View.GONE);
        }
        this.findViewById(R.id.title_iv_left).setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.title_text_center);
        titleText.setText(this.title);
        this.findViewById(R.id.title_iv_right).setOnClickListener(this);
        initWebView();

    }

    private void initWebView() {
        progressBar = (ProgressBar) this.findViewById(R.id.myProgressBar);
        webView = (BridgeWebView) this.findViewById(R.id.webView);
        // The real address is loaded only at the end, after the settings and both clients are in
        // place.
        webView.loadUrl("about:blank");
        WebSettings webSettings = webView.getSettings();
        // 设置User Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; app/rennelio_android");
        //允许与js交互
        webSettings.setJavaScriptEnabled(true);
        //setUseWideViewPort、setLoadWithOverviewMode方法设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 设置缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        //使用默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 application Cache功能
        //设置 Application Caches 缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("");
        //允许访问内容
        webSettings.setAllowContentAccess(true);
        // 禁用file协议 防止被攻击
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Mixed-content mode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //读取注入页面的js
        String js = AssetFileReader.readAssetFile(this, "java.js");
        // The script read from the assets is not run here; it is handed to BannerWebViewClient
        // together with the WebView.
        webView.addJavascriptInterface(new AndroidtoJs(), "");
        //设置支持文件选择
        webView.setWebChromeClient(new BannerChromeClient(this,this,progressBar));
        webView.setWebViewClient(new BannerWebViewClient(this, webView, js));

        // Catches bridge messages that name no registered handler.
        webView.setDefaultHandler(new NoOpBridgeHandler());
        webView.loadUrl(url);

        BridgeRegistry.getInstance().registerHandler(this, webView,"getUserInfo", new UserInfoHandler());

        // Camera permission is asked for up front with request code 123, which
        // onRequestPermissionsResult matches; if it is already granted, no prompt appears.
        if (ContextCompat.checkSelfPermission(BannerInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BannerInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 123);
        }
        /*h5给客户端传值的id*/
        BridgeRegistry.getInstance().registerHandler(this, webView, "closeReturn", new BridgeAttachable() {
            @Override
            public void attach(Context context, BridgeWebView webView, String handlerName) {
                BannerInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The left icon steps back through web history and closes the screen only when there is
        // none; the right icon always closes.
        switch (v.getId()) {
            case R.id.title_iv_left:
                if (webView.canGoBack()) {
                    webView.goBack(); // 返回前一个页面
                } else {
                    finish();
                }
                break;
            case R.id.title_iv_right:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key acts like the left icon; other keys, or back with empty history,
        // get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // The toast appears only when the first result is a denial; an empty array, as from a
            // cancelled prompt, shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 相机权限被拒绝
                showToastInfo(getResources().getString(R.string.camera_grant_deny));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 120 comes from openVideoCapture. The returned Uri is used only on RESULT_OK with
        // data. When both callbacks are set, the array form wins. On cancel the array callback
        // gets an empty array and the single callback gets Uri.EMPTY.
        if (requestCode == 120) {
            Uri uri = null;
            if (uriCallback != null || uriArrayCallback != null) {
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
                if (uriArrayCallback != null) {
                    if (resultCode == RESULT_OK) {
                        uriArrayCallback.onReceiveValue(new Uri[]{uri});
                        uriArrayCallback = null;
                    } else {
                        uriArrayCallback.onReceiveValue(new Uri[0]);
                        uriArrayCallback = null;
                    }
                } else if (uriCallback != null) {
                    if (resultCode == RESULT_OK) {
                        uriCallback.onReceiveValue(uri);
                        uriCallback = null;
                    } else {
                        uriCallback.onReceiveValue(Uri.EMPTY);
                        uriCallback = null;
                    }
                }
            }
        }else{
                // Code 3333 comes from launchFileChooser. Below API 21 the single callback is
                // answered, and from 21 the array one. A gallery pick returns a content Uri, which
                // is replaced by a file Uri when FileUtils resolves a path. A camera shot returns
                // no data, so the saved cameraPhotoPath is used instead.
                if (resultCode == RESULT_OK && requestCode == 3333) {
                    if (Build.VERSION.SDK_INT < 21) {
                        if (uriCallback != null) {
                            Uri uri = null;
                            if (intent != null && resultCode == RESULT_OK) {
                                uri = intent.getData();
                            }
                            if (uri != null) {
                                String temp = FileUtils.getPath(this, uri);
                                if (FileUtils.isNotEmpty(temp))
                                    uri = Uri.parse("file:///" + temp);
                            } else {
                                if (FileUtils.isNotEmpty(cameraPhotoPath))
                                    uri = Uri.parse("file:///" + cameraPhotoPath);
                            }
                            uriCallback.onReceiveValue(uri);
                            uriCallback = null;
                            // Clearing the path stops a later result without data from sending
                            // this same photo again.
                            cameraPhotoPath = "";
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (uriArrayCallback != null) {
                            Uri uri = null;
                            if (intent != null && resultCode == RESULT_OK) {
                                uri = intent.getData();
                            }
                            if (uri != null) {
                                String temp = FileUtils.getPath(this, uri);
                                if (FileUtils.isNotEmpty(temp))
                                    uri = Uri.parse("file:///" + temp);
                            } else {
                                if (FileUtils.isNotEmpty(cameraPhotoPath))
                                    uri = Uri.parse("file:///" + cameraPhotoPath);
                            }
                            uriArrayCallback.onReceiveValue(new Uri[]{uri});
                            uriArrayCallback = null;
                            cameraPhotoPath = "";
                        }
                    }
                } else if (Build.VERSION.SDK_INT < 21 && uriCallback != null) {
                    uriCallback.onReceiveValue(null);
                    uriCallback = null;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uriArrayCallback != null) {
                    uriArrayCallback.onReceiveValue(null);
                    uriArrayCallback = null;
                }
        }
    }

    /**
     * Absolute path of the file the camera was told to write to. photoIndex grows with each
     * attempt and is passed to createImageFile.
     */
    private String cameraPhotoPath;
    private int photoIndex = 0;
    /**
     * Stores both callbacks for onActivityResult and builds a chooser whose main option is the
     * gallery. The camera is added as an extra option only when a capture file could be created;
     * otherwise the camera intent is dropped. Always returns true.
     */
    private boolean launchFileChooser(ValueCallback<android.net.Uri> uriCallback, ValueCallback<Uri[]> uriArrayCallback, String acceptType) {
        this.uriCallback = uriCallback;
        this.uriArrayCallback = uriArrayCallback;
        // Create camera captured image file path and name
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoPath);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoIndex++;
                // Any exception here is logged and leaves photoFile null, which removes the camera
                // option below.
                photoFile = FileUtils.createImageFile(photoIndex);
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (Exception ex) {
                // Error occurred while creating the File
                Log.e("WebViewSetting", "Unable to create Image File", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraPhotoPath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        // The gallery intent is limited to openable image content and is the chooser's main
        // target; the camera, when present, goes in EXTRA_INITIAL_INTENTS.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // This code must match the 3333 branch in onActivityResult.
        startActivityForResult(chooserIntent, 3333);
        return true;
    }

    @Override
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only the array callback is stored; the single-Uri slot is set to null. Returning true
        // tells the WebView the request is being handled.
        uriArrayCallback = filePathCallback;
        return launchFileChooser(null, filePathCallback, "");
    }

    public void openVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Per MediaStore, quality 1 means high quality, and the duration limit is in seconds, so
        // recording stops at 10 seconds; the result arrives under code 120.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, 120);
    }


}
