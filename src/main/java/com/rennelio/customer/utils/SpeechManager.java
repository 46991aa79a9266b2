/*
 * Speaks text through the Baidu TTS SpeechSynthesizer, kept as a lazily created singleton with one
 * synthesizer. Both speak methods build the synthesizer on first use, install a fresh logging
 * listener, and then call speak. They differ in what they do on error: speakWithRetry saves the
 * failed utterance id through PayHelper.saveRecord, while speakPickupNumber deletes the record
 * keyed by the pickup number through PayHelper.deleteRecord.
 */
package com.rennelio.customer.utils;

import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.rennelio.customer.application.DlbApplication;

/**
 * 语音播报管理类
 */

public class SpeechManager {

    public static SpeechManager instance;
    private SpeechSynthesizer synthesizer;
    /**
     * Both model file paths below are built from this directory when the class loads, so the model
     * files must already be there before initTts runs.
     */
    private static String ttsDir = "/sdcard/baiduTTS";

    private String appId = "YOUR_APP_ID";
    private String apiKey = "YOUR_API_KEY";
    private String secretKey = "YOUR_SECRET_KEY";

    private static String textModelPath = ttsDir + "/bd_etts_text.dat";
    private static String speechModelPath = ttsDir + "/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";

    /**
     * Creation is lazy and the constructor does nothing. The synthesizer itself is built later by
     * the first speak call.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    private SpeechManager() {
    }

    /**
     * Context, app id and keys are set before auth, and every parameter is set before initTts,
     * which starts the engine with them. An auth failure is only logged, and setup continues.
     */
    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(DlbApplication.getApplication());
        synthesizer.setAppId(appId);
        synthesizer.setApiKey(apiKey, secretKey);
        try {
            synthesizer.auth(TtsMode.MIX);
        } catch (Exception e) {
            LogUtils.logInfo("auth error:" + e.toString());
        }
        synthesizer.setStereoVolume(1.0f, 1.0f);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);

        // SpeechSynthesizer takes its parameters as strings, so volume, speed and pitch are passed
        // as text.
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "15");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "6");

        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        synthesizer.initTts(TtsMode.MIX);

    }

    /**
     * 进行语音播报，出错时缓存该记录
     *
     * @param text     播放内容
     * @param filePath 出错时缓存的记录标识
     */
    public void speakWithRetry(String text, final String filePath) {
        // Built on the first call only. Later calls reuse the configured synthesizer.
        if (synthesizer == null) {
            initSynthesizer();
        }
        // Each call installs a new listener on the shared synthesizer, so callbacks go to the
        // handler set by the latest speak call.
        synthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String id) {
                LogUtils.logInfo("onSynthesizeStart");
            }

            @Override
            public void onSynthesizeDataArrived(String id, byte[] buf, int len) {
                LogUtils.logInfo("onSynthesizeDataArrived");
            }

            @Override
            public void onSynthesizeFinish(String id) {
                LogUtils.logInfo("onSynthesizeFinish + " + id);
            }

            @Override
            public void onSpeechStart(String id) {
                LogUtils.logInfo("onSpeechStart" + id);
            }

            @Override
            public void onSpeechProgressChanged(String id, int progress) {
                LogUtils.logInfo("onSpeechProgressChanged" + id + "+++" + progress);
            }

            @Override
            public void onSpeechFinish(String id) {
                LogUtils.logInfo("onSpeechFinish" + id);
            }

            @Override
            public void onError(String id, SpeechError error) {
                LogUtils.logInfo("onError:" + id + "====" + error.toString());
                // The utterance id reported with the error is what gets saved.
                cacheFailedText(id);
            }
        });
        synthesizer.speak(text, filePath);
    }

    /**
     * 语音播放取餐号码
     *
     * @param number 取餐号
     */
    public void speakPickupNumber(final String number) {
        // Shares the same lazy setup as speakWithRetry, so whichever method runs first configures
        // the engine.
        if (synthesizer == null) {
            initSynthesizer();
        }
        synthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String id) {
                LogUtils.logInfo("onSynthesizeStart");
            }

            @Override
            public void onSynthesizeDataArrived(String id, byte[] buf, int len) {
                LogUtils.logInfo("onSynthesizeDataArrived");
            }

            @Override
            public void onSynthesizeFinish(String id) {
                LogUtils.logInfo("onSynthesizeFinish + " + id);
            }

            @Override
            public void onSpeechStart(String id) {
                LogUtils.logInfo("onSpeechStart" + id);
            }

            @Override
            public void onSpeechProgressChanged(String id, int progress) {
                LogUtils.logInfo("onSpeechProgressChanged" + id + "+++" + progress);
            }

            @Override
            public void onSpeechFinish(String id) {
                LogUtils.logInfo("onSpeechFinish" + id);
            }

            @Override
            public void onError(String id, SpeechError error) {
                LogUtils.logInfo("onError:" + id + "====" + error.toString());
                // On failure, the record keyed by this number is deleted, which is the opposite of
                // what speakWithRetry does on error. An empty or null number skips the deletion.
                if (!TextUtils.isEmpty(number)) {
                    removeFailedText(number);
                }
            }
        });

        // The number is placed between spaces inside a fixed Chinese sentence, which is spoken
        // with the synthesizer's default utterance id.
        String text = "请 " + number + " 号顾客取餐";
        synthesizer.speak(text);
    }

    /**
     * Both helpers go through the PayHelper singleton with the application context, so they can be
     * called from the static listener paths.
     */
    private static void cacheFailedText(String md5Key) {
        PayHelper.getInstance(DlbApplication.getApplication()).saveRecord(md5Key);
    }

    private static void removeFailedText(String md5Key) {
        PayHelper.getInstance(DlbApplication.getApplication()).deleteRecord(md5Key);
    }

}
