/*
 * A dialog adjusts the music-stream volume with a seek bar and toggles a "volume" boolean
 * preference through an icon. onCreateView reads the saved flag, finds the views, then wires the
 * buttons and the seek bar. Dragging the bar sets the system volume at once, and the toggle
 * changes only an in-memory field. The field is written back to preferences in onDestroyView, so
 * the stored value changes only when the dialog's view is torn down.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

public class AdjustVolumeFragment extends DialogFragment {
    Button yesButton;
    Button noButton;
    SeekBar volumeSeekBar;
    ImageView volumeShowIcon;
    RelativeLayout volumeShowLayout;
    /**
     * Mirrors the last progress reported by the seek bar, so the toast shown on release can report
     * the value the drag ended on.
     */
    int currentVolume;
    boolean showVolumeIcon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉dialog的标题，需要再setContentView之前调用
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A colour int of 0 is fully transparent, so only the inflated layout is visible and the
        // default dialog frame is not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.activity_adjust_volume, container, false);
        // Defaults to true when the "volume" preference has never been stored.
        showVolumeIcon = PrefsUtils.getBooleanPref(getContext().getApplicationContext(),"volume",true);

        yesButton = (Button) view.findViewById(R.id.yes_btn);
        noButton = (Button) view.findViewById(R.id.no_btn);
        volumeShowIcon = (ImageView) view.findViewById(R.id.volume_show_choose);
        volumeShowIcon.setImageResource(showVolumeIcon ? R.drawable.volume_show : R.drawable.volume_unshow);
        volumeShowLayout = (RelativeLayout) view.findViewById(R.id.volume_show_choose_big);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volume_seekBar);
        bindClickListeners();
        initVolumeSeekBar();
        return view;
    }

    private void initVolumeSeekBar() {
        final AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //设置该activity的音量键控制流为STREAM_MUSIC
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The bar's range is the stream's own range, so progress maps one to one onto volume steps
        // with no scaling.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);

        // The progress is set before the listener is attached, so this initial sync does not call
        // setStreamVolume or play the feedback sound.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);
        ToastUtils.showToastWithDuration(getContext().getApplicationContext(),"当前音量:" + currentVolume,0);


        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress step, whether from touch or from code, is applied to the stream
                // immediately and plays the system feedback sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,AudioManager.FLAG_PLAY_SOUND);
                currentVolume = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ToastUtils.showToastWithDuration(getContext().getApplicationContext(),"当前音量:" + currentVolume,0);
            }
        });
    }

    private void bindClickListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons only dismiss; any volume already applied while dragging stays in
                // effect.
                dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        volumeShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the in-memory flag changes here; it is written to preferences in onDestroyView().
                showVolumeIcon = !showVolumeIcon;
                if (showVolumeIcon){
                    volumeShowIcon.setImageResource(R.drawable.volume_show);
                }else{
                    volumeShowIcon.setImageResource(R.drawable.volume_unshow);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Saving before super.onDestroyView() keeps the toggle state, whichever way the dialog
        // closes.
        PrefsUtils.putBooleanPref(getContext().getApplicationContext(),"volume",showVolumeIcon);
        super.onDestroyView();

    }
}
