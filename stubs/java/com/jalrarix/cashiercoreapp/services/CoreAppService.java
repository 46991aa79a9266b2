package com.jalrarix.cashiercoreapp.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalrarix.rpc.Message2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the terminal's cashier core (cn.zenvavan.cashier /
 * com.jalrarix.cashiercoreapp.services.CoreAppService): the binder its service hands out. It
 * answers the PosClient frames (flag 0x12345678, session, task, Message2 bytes): 10001 binds the
 * client's callback, every other code carries a request (1 open, 4 purchase, 5 refund, 6 sale,
 * 99 ping, 3004 logon). A purchase first sends the swipe prompt (event 203) to the callback, then
 * approves. Each request is recorded (asked()) so a run can read it.
 */
public class CoreAppService extends Binder {
    private static final int FLAG = 0x12345678;
    private final List<String> asked = new ArrayList<>();
    private IBinder callback;
    private int stan = 100;

    public synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int flag = data.readInt();
        int sid = data.readInt();
        int tid = data.readInt();
        if (code == 10001) {
            callback = data.readStrongBinder();
        } else {
            byte[] body = new byte[data.readInt()];
            data.readByteArray(body);
            byte[] out = answer(new Message2(body), sid, tid).encode();
            reply.writeInt(flag);
            reply.writeInt(sid);
            reply.writeInt(tid);
            reply.writeInt(out.length);
            reply.writeByteArray(out);
            return true;
        }
        reply.writeInt(flag);
        reply.writeInt(sid);
        reply.writeInt(tid);
        return true;
    }

    private Message2 answer(Message2 request, int sid, int tid) throws RemoteException {
        String name;
        switch (request.code) {
            case 1: name = "open"; break;
            case 4: name = "purchase"; break;
            case 5: name = "refund"; break;
            case 6: name = "sale"; break;
            case 99: name = "ping"; break;
            case 3004: name = "logon"; break;
            default: name = "code" + request.code;
        }
        StringBuilder record = new StringBuilder(name);
        for (Object arg : request.args) {
            record.append(' ').append(arg);
        }
        synchronized (this) {
            asked.add(record.toString());
        }
        System.out.println("[cashier] " + record);
        HashMap<String, String> result = new HashMap<>();
        if (request.code == 4) {
            event(sid, tid, new Message2(203));
            result.put("PrimaryAccountNumber", "6222020000001234");
            result.put("AmounOfTransactions", String.valueOf(request.args[0]));
            result.put("SystemTraceAuditNumber", String.format("%06d", ++stan));
            result.put("RetrievalReferenceNumber", "RRN" + String.format("%09d", stan));
            result.put("bankCardType", "借记卡");
        }
        return new Message2(2, result);
    }

    /**
     * Sends an event frame to the client's callback binder (code 10000).
     */
    private void event(int sid, int tid, Message2 event) throws RemoteException {
        if (callback == null) return;
        byte[] body = event.encode();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(FLAG);
            data.writeInt(sid);
            data.writeInt(tid);
            data.writeInt(body.length);
            data.writeByteArray(body);
            callback.transact(10000, data, reply, 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
