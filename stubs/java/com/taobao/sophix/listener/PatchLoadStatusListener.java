package com.taobao.sophix.listener;

/** Stand-in for Aliyun Sophix's patch load listener. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
