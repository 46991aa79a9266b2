/*
 * Presents a teaching video for one voucher type in a frameless dialog. show stores the URL and
 * type as arguments; onCreateDialog reads them in initViews, sets the title and thumbnail for the
 * type, and checks the network type. Playback never starts on its own: playVideo only arms the
 * play button, and it is called at once on wifi or after the user confirms a TwoButtonDialog on a
 * mobile or unknown network. The back control notifies the listener, releases the video players,
 * then dismisses.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.rouleau.activity.voucher.VoucherIntroduceActivity;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TeachingVideoDialog extends DialogFragment {

    TeachingVideoDialog.OnBackListener listener;
    private View playButton;
    private JCVideoPlayerStandard videoPlayer;
    private String videoUrl;
    private String voucherType;

    /**
     * Creates, fills and shows the dialog in one step, using the "url" and "type" keys that
     * initViews reads back.
     */
    public static TeachingVideoDialog show(FragmentManager fragmentManager, String videoUrl, String voucherType) {
        TeachingVideoDialog dialog = new TeachingVideoDialog();
        Bundle args = new Bundle();
        args.putString("url", videoUrl);
        args.putString("type", voucherType);
        dialog.setArguments(args);
        // The same tag is used by VoucherSuccessDialog.show.
        dialog.show(fragmentManager, "DlbDialog_success");

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_teaching, null);
        initViews(view);
        view.findViewById(R.id.teaching_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TeachingVideoDialog.this.listener != null) {
                    TeachingVideoDialog.this.listener.onBack();
                }
                // Stops any player started through playVideo before the dialog closes.
                JCVideoPlayerStandard.releaseAllVideos();
                TeachingVideoDialog.this.dismiss();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        // A color of 0 is fully transparent, so only the inflated layout is drawn, without the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private void initViews(View view) {
        videoUrl = getArguments().getString("url");
        voucherType = getArguments().getString("type");
        videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.video);
        // The player's own back and fullscreen buttons are hidden; closing goes through the
        // layout's teaching_video_back view.
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        TextView videoName = (TextView) view.findViewById(R.id.video_text);
        setTitleByType(videoName, voucherType);
        playButton = view.findViewById(R.id.start_video);
        // Runs after playButton is found, because the wifi branch arms that button immediately.
        checkNetworkAndPlay(VoucherIntroduceActivity.getNetworkType(getContext()));

        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Types other than recall, reduce and share keep the player's default thumbnail; the same
        // three values choose the title in setTitleByType.
        if ("recall".equals(voucherType)) {
            Glide.with(getContext())
                    .load(R.drawable.recall_video_show)
                    .into(videoPlayer.thumbImageView);
        } else if ("reduce".equals(voucherType)) {
            Glide.with(getContext())
                    .load(R.drawable.reduce_video_show)
                    .into(videoPlayer.thumbImageView);
        } else if ("share".equals(voucherType)) {
            Glide.with(getContext())
                    .load(R.drawable.share_video_show)
                    .into(videoPlayer.thumbImageView);

        }
    }

    private void setTitleByType(TextView videoName, String voucherType) {
        switch (voucherType) {
            case "reduce":
                videoName.setText("立减券怎么玩？");
                break;
            case "share":
                videoName.setText("分享券怎么玩？");
                break;
            case "recall":
                videoName.setText("召回券怎么玩？");
                break;
        }
    }

    public void setOnBackListener(TeachingVideoDialog.OnBackListener listener) {
        this.listener = listener;
    }

    /**
     * The string comes from VoucherIntroduceActivity.getNetworkType; a string switch matches
     * exactly and is case-sensitive, so "4G" matches but "4g" falls to default.
     */
    public void checkNetworkAndPlay(String netType) {
        switch (netType) {
            case "wifi":
                playVideo();
                break;
            case "4G":
            case "2G":
            case "3G":
                TwoButtonDialog dialog = TwoButtonDialog.create(getFragmentManager(),
                        "确认信息",
                        "您当前在3g/4g网络下，播放可能产生流量费用",
                        "再想想", "确认", true);
                dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        playVideo();
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
            // Both callbacks are empty here, so playVideo is never reached and the play button
            // stays unarmed.
            case "null":
                TwoButtonDialog dialog2 = TwoButtonDialog.create(getFragmentManager(),
                        "确认信息",
                        "没有网络连接！",
                        "再想想", "确认", true);
                dialog2.setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
            // Any value not listed above is treated as an unknown network, and confirming still
            // arms playback.
            default:
                TwoButtonDialog dialog4 = TwoButtonDialog.create(getFragmentManager(),
                        "确认信息",
                        "您当前在未知网络下，播放可能产生流量费用",
                        "再想想", "确认", true);
                dialog4.setListener(new TwoButtonDialog.TwoButtonListener() {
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

    // 允许点击播放按钮：隐藏按钮、写入偏好并开始播放
    private void playVideo() {
        // Each call replaces the button's click listener, so arming twice still leaves a single
        // handler.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                // For type "share" this stores false under the key "share_video" just before
                // playback starts.
                PrefsUtils.putBooleanPref(getContext(), voucherType + "_video", false);
                videoPlayer.setUp(videoUrl, 0, "");
                videoPlayer.startVideo();
            }
        });
    }

    public interface OnBackListener {
        void onBack();
    }
}
