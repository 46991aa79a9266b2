package com.baidu.tts.client;

/** Stand-in for Baidu TTS's error object. */
public class SpeechError {
    public int code;
    public String description;

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
