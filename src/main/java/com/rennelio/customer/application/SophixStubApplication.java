/*
 * Stub application that sets up Sophix hot fixing before the real DlbApplication, named in the
 * SophixEntry annotation, runs. attachBaseContext installs MultiDex and initialises the patch
 * manager; onCreate asks for a new patch unless the stored AdavertisingTime preference equals
 * today's date.
 */
package com.rennelio.customer.application;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

import com.analytics.agent.StatisticsAgent;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.Date;

/**
 * 热修复
 **/
public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
        // Runs before any onCreate, so the patch manager is ready before application code starts.
        initHotfix();

    }

    @Override
    public void onCreate() {
        super.onCreate();

        String AdavertisingTime = PrefsUtils.getStringPref(this, "AdavertisingTime", "");
        // The query runs whenever the stored value differs from today's date as DateUtils2 formats
        // it; nothing in this class writes that preference.
        if(!AdavertisingTime.equals(DateUtils2.formatDate(new Date()))){
            SophixManager.getInstance().queryAndLoadNewPatch();
            StatisticsAgent.onEvent(this,"queryAndLoadNewPatch");
            LogUtils.logInfo("queryAndLoadNewPatch");
        }

    }

    private void initHotfix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion(DlbConstants.APP_VERSION_VALUE)
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                    }
                }).initialize();
    }

    @Keep
    @SophixEntry(DlbApplication.class)
    static class RealApplicationStub {

    }
}
