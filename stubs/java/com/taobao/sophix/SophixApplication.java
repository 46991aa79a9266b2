package com.taobao.sophix;

import android.app.Application;

/**
 * Stand-in for Aliyun Sophix's stub application (hot fix SDK, no registry serves it): a plain
 * Application; no patch is ever loaded.
 */
public class SophixApplication extends Application {
}
