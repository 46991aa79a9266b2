/*
 * Presents the voucher introduction screen: an optional open button, an underlined success-stories
 * link, and a video whose URL is fetched through VideoLinkPresenter2. onCreate starts the fetch,
 * and the presenter calls back onVideoLinkAllLoaded. That callback checks the connection type
 * before preparing the player, and asks the user first on mobile or unrecognised networks. The
 * IS_DIALOG extra decides whether the open-button row is shown and is forwarded to the agreement
 * and web screens. The loading dialog is created lazily and shared by the progress callbacks, and
 * pausing the screen releases all video players.
 */
package com.rennelio.customer.rouleau.activity.voucher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.message.activity.WebInfoActivity;
import com.rennelio.customer.paymentpush.NetReceiver;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.presenter.VideoLinkPresenter2;
import com.rennelio.customer.rouleau.view.VideoLinkView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.githang.statusbar.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VoucherIntroduceActivity extends AppCompatActivity implements MediaPlayer.OnErrorListener, View.OnClickListener, VideoLinkView {
    Button bt_card_open;
    JCVideoPlayerStandard jcVideoPlayerStandard;
    /**
     * Copied from the IS_DIALOG extra. It is forwarded as IS_DIALOG to VoucherAgreementActivity
     * and as OPEN to WebInfoActivity.
     */
    boolean isDialog = false;
    /**
     * Created on first use by showProgressDialog or showCancelableProgress, and null until one of
     * them runs.
     */
    private LoadingDialog progressDialog;
    VideoLinkPresenter2 presenter;
    /**
     * Set in onVideoLinkAllLoaded and read by playVideo. It is null until the link list has
     * loaded.
     */
    String videoUrl;
    TextView success_stories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_introduce);
        initTitleBar("代金券介绍");
        // SDK_INT above LOLLIPOP_MR1 means API 23 or later. Older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //直接设置
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        }

        isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        presenter = new VideoLinkPresenter2(this);
        if (isDialog) {
            findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_layout).setVisibility(View.GONE);
        }
        bt_card_open = (Button) findViewById(R.id.bt_card_open);
        bt_card_open.setOnClickListener(this);
        success_stories = (TextView) findViewById(R.id.success_stories);
        success_stories.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        success_stories.getPaint().setAntiAlias(true);// 抗锯齿
        success_stories.setOnClickListener(this);
        presenter.loadVideoLinks();
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.video);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only two error kinds are logged. Returning true tells MediaPlayer the error was handled,
        // so it does not go on to call an OnCompletionListener.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.v("MediaPlay", "Media Error,Server Died" + extra);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.v("MediaPlay", "Media Error,Error Unknown " + extra);
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_card_open:
                Intent intent = new Intent(VoucherIntroduceActivity.this, VoucherAgreementActivity.class);
                intent.putExtra("IS_DIALOG", isDialog);
                startActivity(intent);
                break;
            case R.id.success_stories:
                Intent intent2 = new Intent(VoucherIntroduceActivity.this, WebInfoActivity.class);
                intent2.putExtra("TITLE", "代金券成功案例");
                intent2.putExtra("URL", "https://h5customer.example/app/caseSuccess/caseSuccess.htm");
                intent2.putExtra("OPEN", isDialog);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void showToastInfo(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) progressDialog = new LoadingDialog(this);
        // The isFinishing check avoids showing a dialog for an activity that is going away. The
        // isShowing check makes repeated calls do nothing.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.showLoading(msg);
        }
    }

    @Override
    public boolean isProgressShowing() {
        return progressDialog.isShowing();
    }

    @Override
    public void showCancelableProgress(String msg) {
        // Same guards as showProgressDialog.
        if (progressDialog == null) progressDialog = new LoadingDialog(this);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.showLoading(msg);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onVideoLinkClick(VideoLink link, String linkurl) {

    }

    @Override
    public void onVideoLinkAllLoaded(VideoLinkAll videoLinkAll) {
        // Example: on Wi-Fi, getNetworkType returns "wifi" and the video is prepared at once. On
        // an LTE connection it returns "4G", and a data-charge confirmation is shown first.
        videoUrl = videoLinkAll.videoLink;
        String nettype = getNetworkType(VoucherIntroduceActivity.this);
        playWithNetworkCheck(nettype);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player consumes the press, and the activity then
        // stays open. Otherwise the activity closes.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this activity from NetReceiver's static listener collection and releases every
        // JCVideoPlayer instance. Playback therefore stops whenever the screen is paused, not only
        // when it is destroyed.
        NetReceiver.listeners.remove(this);
        JCVideoPlayer.releaseAllVideos();
    }

    // 判断网络类型
    public void playWithNetworkCheck(String nettype) {
        // The keys are the strings produced by getNetworkType. An empty string falls through to
        // the default unknown-network prompt; getNetworkType returns it for networks that are
        // neither Wi-Fi nor mobile and for unlisted mobile subtypes.
        switch (nettype) {
            case "wifi":
                playVideo();
                break;
            case "2G":
            case "3G":
            case "4G":
                // On 2G, 3G or 4G the video is prepared only if the user confirms. Cancelling
                // leaves the player untouched.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "您当前在3g/4g网络下，播放可能产生流量费用", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mCancleClick() {

                    }

                    @Override
                    public void mAffirmClick() {
                        playVideo();
                    }
                });
                break;
            case "null":
                // With no active network both listener callbacks are empty, so the video is never
                // prepared on this path.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "没有网络连接！", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mCancleClick() {
                    }

                    @Override
                    public void mAffirmClick() {
                    }
                });
                break;
            default:
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "您当前在未知网络下，播放可能产生流量费用", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mCancleClick() {

                    }

                    @Override
                    public void mAffirmClick() {
                        playVideo();
                    }
                });
                break;
        }

    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // Stays empty unless a branch below matches. For example, a mobile connection reporting
        // NETWORK_TYPE_HSPA, or an Ethernet connection, returns "".
        String netType = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            // No active network is reported as the literal string "null", not a null reference, so
            // the switch in playWithNetworkCheck can match it.
            return "null";
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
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
        // Loads the fetched URL into the player and shows the local voucher_video_show drawable,
        // scaled to fit, as its thumbnail. No start call is made here.
        jcVideoPlayerStandard.setUp(videoUrl, 0, "");
        jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(VoucherIntroduceActivity.this).load(Integer.valueOf(R.drawable.voucher_video_show)).into(jcVideoPlayerStandard.thumbImageView);
    }

    /**
     * Binds the custom title bar: it sets the title text, makes the back control finish the
     * activity, and returns the right-hand title view. onCreate ignores that return value.
     */
    public TextView initTitleBar(String title) {

        ImageTextView titleLeftImageBtn = (ImageTextView) findViewById(R.id.title_back);
        TextView tvTopTitle = (TextView) findViewById(R.id.ttile_name);
        tvTopTitle.setText(title);
        titleLeftImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return (TextView) findViewById(R.id.title_right);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity is torn down, so the dialog does not
        // outlive the window it was shown on.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

}
