package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Baidu TTS's SpeechSynthesizer (local jar, no registry serves it): records the
 * parameters set and each text given to speak, which a run reads with {@link #spokenTexts()}.
 * Nothing is synthesised or played.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private static final List<String> SPOKEN = new ArrayList<>();

    public final Map<String, String> params = new HashMap<>();
    public Context context;
    public SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    /** The texts spoken so far, in order. */
    public static synchronized List<String> spokenTexts() {
        return new ArrayList<>(SPOKEN);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public void auth(TtsMode mode) {
    }

    public int setStereoVolume(float left, float right) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * The listener set through setSpeechSynthesizerListener is never called here, so no
     * onSpeechStart or onSpeechFinish ever arrives, unlike the Baidu SDK, which reports each
     * utterance's progress through that listener.
     */
    public int speak(String text) {
        synchronized (SpeechSynthesizer.class) {
            SPOKEN.add(text);
        }
        return 0;
    }

    public int speak(String text, String utteranceId) {
        return speak(text);
    }
}
