package com.mcxtzhang.lib;

/** Stand-in for mcxtzhang AnimShopButton's listener (not served by a registry). */
public interface IOnAddDelListener {

    enum FailType {
        COUNT_MAX, COUNT_MIN
    }

    void onAddSuccess(int count);

    void onAddFailed(int count, FailType failType);

    void onDelSuccess(int count);

    void onDelFaild(int count, FailType failType);
}
