package com.baidu.tts.client;

/** Stand-in for Baidu TTS's synthesis mode (the SDK ships as a local jar, no registry serves it). */
public enum TtsMode {
    ONLINE, MIX, OFFLINE
}
