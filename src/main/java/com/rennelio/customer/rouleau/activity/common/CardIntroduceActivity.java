/*
 * Shows a stored-value card introduction with a video and a button that starts the card agreement
 * flow. VideoLinkPresenter fetches the video link; once it arrives, the current network type
 * decides whether the video loads at once on Wi-Fi or only after the user confirms a data-cost
 * dialog. The activity also implements the progress callbacks of CardIntroduceView with one lazily
 * created LoadingDialog, which onDestroy dismisses.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.paymentpush.NetReceiver;
import com.rennelio.customer.rouleau.presenter.VideoLinkPresenter;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.view.CardIntroduceView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CardIntroduceActivity extends AppCompatActivity implements View.OnClickListener, CardIntroduceView {
    private Button openButton;
    JCVideoPlayerStandard videoPlayer;
    private VideoLinkPresenter presenter;
    /**
     * Null until onVideoLinkLoaded runs, and playVideo is only reached from there, so the player
     * is never set up before a link exists.
     */
    String videoLink ;
    /**
     * Created on first use by showLoading or showCancelableProgress and shared by both.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initTitle("储值卡介绍");
        bindViews();

        presenter = new VideoLinkPresenter(this);
        // Results come back asynchronously through onVideoLinkLoaded.
        presenter.loadVideoLinks();
    }

    private void bindViews() {
        openButton = (Button) findViewById(R.id.bt_card_open);
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_card_open:
                startActivity(new Intent(this, CardAgreementActivity.class));
                // Besides opening the agreement screen, this activity is passed to the
                // application's addFinish.
                DlbApplication.getApplication().addFinish(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoLinkLoaded(VideoLinkAll videoLinkAll) {
        videoLink = videoLinkAll.videoLink;
        String networkType = getNetworkType(this);
        handleNetworkType(networkType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetReceiver.listeners.remove(this);
        // Stops any playing video whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    public void handleNetworkType(String networkType) {

        // Switches on the strings getNetworkType produces: mobile types and the default branch ask
        // before playing, Wi-Fi plays at once, and "null" only warns.
        switch (networkType) {
            case "2G":
            case "3G":
            case "4G":
                // All three mobile generations share one dialog; only its confirm button starts
                // playback, and cancelling leaves the player unset.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "您当前在3g/4g网络下，播放可能产生流量费用", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        playVideo();
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
            case "wifi":
                playVideo();
                break;
            // With no connection both buttons just close the dialog, so the video is never set up
            // in this case.
            case "null":
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "没有网络连接！", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {

                    @Override
                    public void mAffirmClick() {
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
            default:
                // Reached for "" and for any other value, e.g. a mobile subtype outside the listed
                // 2G, 3G and LTE constants.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "您当前在未知网络下，播放可能产生流量费用", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        playVideo();
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
        }
    }

    // Returns "null" without a connection, "wifi", "2G", "3G", "4G", or "" for anything else
    public static String getNetworkType(Context context) {
        // Stays empty for connection types other than Wi-Fi or mobile and for mobile subtypes not
        // listed below.
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "null";
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Only mobile connections are split by subtype: CDMA, GPRS and EDGE give "2G", UMTS,
            // HSDPA and the three EVDO revisions give "3G", and LTE gives "4G".
            int nSubType = networkInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = "2G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                netType = "3G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = "4G";
            }
        }
        return netType;
    }

    private void playVideo() {
        // Loads the fetched link into the player and shows a bundled drawable as its thumbnail,
        // scaled to fit.
        videoPlayer.setUp(videoLink
                , 0, "");
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this)
                .load(R.drawable.card_video_show)
                .into(videoPlayer.thumbImageView);
    }


    /**
     * Wires a back button that finishes the activity and sets the title text, then returns the
     * right-hand title view to the caller.
     */
    public TextView initTitle(String title) {
        ImageTextView viewBack = (ImageTextView) findViewById(R.id.title_back);
        TextView txtTitle = (TextView) findViewById(R.id.ttile_name);
        txtTitle.setText(title);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return (TextView) findViewById(R.id.title_right);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away so it is not left attached to a
        // destroyed window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Skips showing while finishing or when the dialog is already visible, so a second call
        // keeps the first message.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(msg);
        }
    }

    @Override
    public boolean isProgressShowing() {
        // False when no dialog has been created yet.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back press first; only if it does not is the activity
        // finished.
        if (JCVideoPlayer.backPress())
            return;
        finish();
    }

    @Override
    public void showToastInfo(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showProgress(String msg) {
        showLoading(msg);
    }

    @Override
    public void showCancelableProgress(String msg) {
        // Shares its dialog with showLoading, so whichever call shows first decides the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(msg);
        }
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }
}
