/*
 * Raises the media stream to its maximum volume after saving the previous level under "volume_key"
 * through PrefsUtils. setMaxVolumeOnce guards this with "max_key", which defaults to true and is
 * set to false after the first raise, so only that first call changes the volume. A null context
 * does nothing.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {

    /**
     * 保存当前媒体音量，并把媒体音量调到最大
     *
     * @param context 上下文
     */
    public static void raiseVolumeToMax(Context context) {
        if (context != null) {
            // FLAG_PLAY_SOUND makes the system play its volume-change sound when the level is set.
            AudioManager am = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // 得到当前音量
            int currVolume = am
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            // 把当前声音设置存入SharePreference
            PrefsUtils.putIntPref(context, "volume_key", currVolume);
            // 取得最大音量
            int maxVolume = am
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 调节最大音量
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                    AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 仅在首次调用时把媒体音量调到最大
     *
     * @param context 上下文
     */
    public static void setMaxVolumeOnce(Context context) {
        // 在第一次打开APP时，设置最大音量
        if (context != null && PrefsUtils.getBooleanPref(context ,"max_key", true)) {
            VolumeUtils.raiseVolumeToMax(context);
            PrefsUtils.putBooleanPref(context ,"max_key", false);
        }
    }

}
