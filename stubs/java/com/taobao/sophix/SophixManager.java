package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stand-in for Aliyun Sophix's SophixManager (hot fix SDK): records the settings and how often a
 * patch was asked for; it never fetches or loads one.
 */
public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public Application context;
    public String appVersion;
    public boolean initialized;
    public int patchQueries;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.context = application;
        return this;
    }

    public SophixManager setAppVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    public void queryAndLoadNewPatch() {
        patchQueries++;
    }
}
