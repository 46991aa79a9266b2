/*
 * Holds bank-card transaction reports whose upload failed and re-sends them through
 * OrderCreateApi.notifyJalrarix when resendPendingMessages is called. Each record is a
 * seven-element array in the order of addPendingMessage's parameters, and the re-send callbacks
 * rebuild the call from those indexes, so the two must stay in step. All access goes through the
 * one lazily created instance and its lock.
 */
package com.rennelio.customer.utils;

import com.rennelio.customer.home.api.OrderCreateApi;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡交易结果上报失败的记录，等待重新上报（/jalrarix/notify）
 */
public class PosMessageQueue {

    private static PosMessageQueue instance;
    private final List<String[]> pending = new ArrayList<>();

    public static synchronized PosMessageQueue getInstance() {
        if (instance == null) {
            instance = new PosMessageQueue();
        }
        return instance;
    }

    public synchronized void addPendingMessage(String transType, String orderNo, String bankCardType, String transCardNo,
                                               String transAmt, String ticketNo, String systemTraceAuditNo) {
        pending.add(new String[]{transType, orderNo, bankCardType, transCardNo, transAmt, ticketNo, systemTraceAuditNo});
    }

    /**
     * 逐条重新上报，失败的再放回队列
     */
    public synchronized void resendPendingMessages() {
        // Snapshot then clear, so records re-queued by failing callbacks wait for the next call
        // instead of changing the list being looped over.
        List<String[]> messages = new ArrayList<>(pending);
        pending.clear();
        for (final String[] m : messages) {
            new OrderCreateApi().notifyJalrarix(m[0], m[1], m[2], m[3], m[4], m[5], m[6], new ResponseCallback<String>() {
                @Override
                public void onError(okhttp3.Request call, Exception e) {
                    addPendingMessage(m[0], m[1], m[2], m[3], m[4], m[5], m[6]);
                }

                @Override
                public void onResponse(Object response) {
                    if (!((ApiResponse) response).isSuccess()) {
                        addPendingMessage(m[0], m[1], m[2], m[3], m[4], m[5], m[6]);
                    }
                }
            });
        }
    }
}
