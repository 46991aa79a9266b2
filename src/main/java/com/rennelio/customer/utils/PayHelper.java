/*
 * Process-wide singleton around the platform text-to-speech engine. The engine starts
 * asynchronously, so phrases requested before onInit succeeds are joined into one pending
 * utterance and spoken once the engine is ready; after that, each phrase is queued behind the
 * previous one. Separately, it keeps a set of string keys in the pay_voice preferences.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 本地收款语音（系统 TextToSpeech 播报 "收款{amount}元"）；在线播报失败的记录存于偏好设置
 */
public class PayHelper implements TextToSpeech.OnInitListener {

    private static PayHelper instance;
    private final Context context;
    private final TextToSpeech tts;
    private boolean ready;
    private String pending;

    public static synchronized PayHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton does not hold on to an Activity.
            instance = new PayHelper(context.getApplicationContext());
        }
        return instance;
    }

    private PayHelper(Context context) {
        this.context = context;
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // On failure ready stays false, so speak keeps collecting text in pending and nothing is
        // spoken.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            if (pending != null) {
                speak(pending);
            }
        }
    }

    public void playAmount(String amount) {
        speak("收款" + amount + "元");
    }

    private void speak(String text) {
        if (!ready) {
            // Two early calls give "收款1元，收款2元" as a single utterance.
            pending = pending == null ? text : pending + "，" + text;
            return;
        }
        pending = null;
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    public void saveRecord(String key) {
        // Copied into a new HashSet because the set returned by getStringSet must not be modified.
        Set<String> records = new HashSet<>(context.getSharedPreferences("pay_voice", Context.MODE_PRIVATE)
                .getStringSet("records", new HashSet<String>()));
        records.add(key);
        context.getSharedPreferences("pay_voice", Context.MODE_PRIVATE).edit().putStringSet("records", records).apply();
    }

    public void deleteRecord(String key) {
        Set<String> records = new HashSet<>(context.getSharedPreferences("pay_voice", Context.MODE_PRIVATE)
                .getStringSet("records", new HashSet<String>()));
        records.remove(key);
        context.getSharedPreferences("pay_voice", Context.MODE_PRIVATE).edit().putStringSet("records", records).apply();
    }
}
