/*
 * Runs POS requests over a Transport. Each public operation builds a Message2, opens a session in
 * beginCall (ids, connect, callback Binder, then code 1 carrying the config params), sends the
 * request, and parses a code-2 reply into a field map. While a call is running, the service calls
 * back into CallbackStub, which checks the session and transaction ids and forwards events to the
 * listener stored for that call. The busy flag, set by acquire and cleared by release, rejects
 * overlapping calls. When EX_5001 is "1", waitTurn and releaseTurn also make callers queue.
 */
package com.jalrarix.rpc;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalrarix.b.exception.PosException;
import com.jalrarix.b.exception.TaskBusyException;
import com.jalrarix.b.ipc.BinderCommClient;
import com.jalrarix.b.serial.RandomUtil;

import java.io.IOException;
import java.util.HashMap;

public class PosClient {
    /**
     * Counts session starts. beginCall stops incrementing it at 3.
     */
    private static volatile int activeCalls;

    private final Transport transport;
    private final HashMap<String, String> params;
    /**
     * Internal listener used by sendRequest when no call is busy. When event 8 arrives during the
     * ping it starts, it sends pendingRequest with command 10002 and leaves the reply in response
     * for sendRequest to read.
     */
    private final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(int id, Object[] data) throws Exception {
            switch (id) {
                case 8:
                    // forward the pending request while the session is open
                    if (pendingRequest != null) {
                        response = transport.transceive(10002, pendingRequest);
                    }
                    break;

                default:
            }
        }

        @Override
        public void onMessage(String msg) throws Exception {
        }
    };
    /**
     * beginCall draws a new random value for each session. CallbackStub rejects any frame carrying
     * a different session id.
     */
    private int sessionId;
    /**
     * Incremented once when a session opens and again for each request, so the callback frames for
     * a request must carry the latest value.
     */
    private int transactionId;
    private CallbackStub callbackStub;
    /**
     * When true, sendRequest sends directly instead of opening its own call through ping.
     */
    private volatile boolean busy;
    /**
     * Turn flag, used only when verbose is set.
     */
    private volatile boolean waiting;
    private volatile EventListener listener;
    /**
     * pendingRequest and response pass a request and its reply between sendRequest and
     * eventListener. sendRequest's finally clears both.
     */
    private volatile Message2 pendingRequest;
    private volatile Message2 response;
    private SessionToken token;
    /**
     * Set when the token callback arrives, to the current time in milliseconds plus the callback
     * thread's id.
     */
    private volatile long id;
    private boolean verbose;
    private boolean useWrapper;

    /**
     * A null params map is replaced by an empty one. If EX_4102 is "1" and the transport is a
     * BinderCommClient, its toCmdClient form is stored instead.
     */
    public PosClient(Transport transport, HashMap<String, String> params) {
        if (params == null) params = new HashMap<>();
        verbose = "1".equals(params.get("EX_5001"));
        if ("1".equals(params.get("EX_4102"))) {
            useWrapper = true;
        }
        if (useWrapper && transport instanceof BinderCommClient) {
            transport = ((BinderCommClient) transport).toCmdClient();
        }
        this.transport = transport;
        this.params = params;
    }

    private void closeTransport() {
        try {
            transport.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the transport reports no connection, the method throws on the main thread; on any other
     * thread it returns without opening a session.
     */
    private void beginCall(EventListener listener) throws Exception {
        if (!transport.isConnected()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new PosException("不能在主线程中调用");
            }
        } else if (transport.isConnected()) {
            try {
                if (activeCalls < 3) {
                    activeCalls++;
                }
                this.listener = listener;
                // The ids must be set on the transport before connect and bindStub, so that
                // callback frames match what CallbackStub checks.
                sessionId = RandomUtil.nextId();
                transactionId++;
                transport.setSessionId(sessionId);
                transport.setTaskId(transactionId);
                transport.connect();
                callbackStub = new CallbackStub(null);
                transport.bindStub(sessionId, callbackStub);
                // The open request is code 1 with the config params. parseResult throws unless the
                // reply is code 2, and the returned map is discarded. Any failure closes the
                // transport before it is rethrown.
                parseResult(transmit(new Message2(1, params)));
            } catch (Exception e) {
                closeTransport();
                throw e;
            }
        }
    }

    /**
     * acquire runs before beginCall, so a second concurrent execute fails with TaskBusyException.
     * The finally clears busy even when the session fails to open.
     */
    public void execute(EventListener listener) throws Exception {
        acquire();
        try {
            beginCall(listener);
        } finally {
            release();
        }
    }

    /**
     * Synchronized, so checking busy and setting it happen as one step across threads.
     */
    private synchronized void acquire() throws PosTaskException {
        if (busy) {
            throw new TaskBusyException();
        }
        busy = true;
    }

    private synchronized void release() {
        busy = false;
    }

    /**
     * Order: wait for a turn, open the session, mark busy, install the listener, then bump
     * transactionId so callback frames must carry the new id. A PosTaskException leaves the
     * transport open. A CommException closes it. An IOException closes it and is rethrown as a
     * CommException with a fixed text. The finally clears busy and the listener before the turn is
     * released.
     */
    private HashMap<String, String> callWithListener(Message2 request, EventListener listener) throws PosTaskException, Exception {
        waitTurn();
        try {
            beginCall(listener);
            acquire();
            try {
                this.listener = listener;
                transactionId++;
                transport.setTaskId(transactionId);
                return parseResult(transmit(request));
            } catch (PosTaskException e) {
                throw e;
            } catch (CommException e) {
                closeTransport();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                closeTransport();
                throw new CommException("POS服务通信失败,请重试.");
            } finally {
                release();
                this.listener = null;
            }

        } finally {
            releaseTurn();
        }
    }

    /**
     * The amount must parse as a non-negative long. For "100" the check passes. For "-1", "1.5" or
     * null, nAmount is -1 or stays -1, so a RuntimeException is thrown.
     */
    private static void checkAmount(String amount) {
        long nAmount = -1;
        try {
            nAmount = Long.parseLong(amount);
        } catch (Exception e) {
        }
        if (nAmount < 0) {
            throw new RuntimeException("金额格式错误:" + amount);
        }
    }

    public static class TransactionResult {
        public String cardNumber;
        public String amount;
        public String voucherNumber;
        public String referenceNumber;
        public HashMap<String, String> fields;

        @Override
        public String toString() {
            return "卡号:" + cardNumber
                    + "\n金额:" + amount
                    + "\n凭证号:" + voucherNumber
                    + "\n参考号:" + referenceNumber;
        }

        /**
         * Copies four keys from the reply map and keeps the whole map in fields. Keys that are
         * absent leave null. If parseResult returned null, map.get throws NullPointerException.
         */
        public void fill(HashMap<String, String> map) {
            cardNumber = map.get("PrimaryAccountNumber");
            amount = map.get("AmounOfTransactions");
            voucherNumber = map.get("SystemTraceAuditNumber");
            referenceNumber = map.get("RetrievalReferenceNumber");
            fields = map;
        }
    }

    public static class PurchaseResult extends TransactionResult {

    }

    public static class SaleResult extends TransactionResult {

    }

    public static class RefundResult extends TransactionResult {

    }

    /**
     * Request code 4 carries the amount and the extra params. The amount is checked before any
     * communication takes place.
     */
    public PurchaseResult purchase(String amount, HashMap<String, String> params, EventListener listener) throws PosTaskException, Exception {
        checkAmount(amount);
        HashMap<String, String> map = callWithListener(new Message2(4, amount, params), listener);
        PurchaseResult result = new PurchaseResult();
        result.fill(map);
        return result;
    }

    /**
     * Request code 5 carries the voucher number and params, with no format check.
     */
    public RefundResult refund(String voucherNumber, HashMap<String, String> params, EventListener listener) throws PosTaskException, Exception {
        HashMap<String, String> map = callWithListener(new Message2(5, voucherNumber, params), listener);
        RefundResult result = new RefundResult();
        result.fill(map);
        return result;
    }

    /**
     * Passes null params to the four-argument form.
     */
    public SaleResult sale(String track, String pin, EventListener listener) throws PosTaskException, Exception {
        return sale(track, pin, null, listener);
    }

    /**
     * Request code 6 carries the track, the PIN and the params.
     */
    public SaleResult sale(String track, String pin, HashMap<String, String> params, EventListener listener) throws PosTaskException, Exception {
        HashMap<String, String> map = callWithListener(new Message2(6, track, pin, params), listener);
        SaleResult result = new SaleResult();
        result.fill(map);
        return result;
    }

    /**
     * If a call is busy, the request goes straight to command 10002. If not, it runs a ping with
     * eventListener, which sends pendingRequest when event 8 arrives. A null reply (for example,
     * event 8 never came) becomes a CommException, and a negative code becomes the exception that
     * toException maps it to.
     */
    private Message2 sendRequest(Message2 request) throws Exception {
        Message2 response;
        if (busy) {
            response = transport.transceive(10002, request);
        } else {
            try {
                pendingRequest = request;
                ping(eventListener);
                response = this.response;
            } finally {
                pendingRequest = null;
                this.response = null;
            }
        }
        if (response == null) {
            throw new CommException("POS服务通信失败,请重试.");
        }
        if (response.code < 0) {
            throw response.toException();
        }
        return response;
    }

    /**
     * Sends code 3004 with the password. Only the error check uses the reply.
     */
    public void logon(String pwd) throws Exception {
        sendRequest(new Message2(3004, pwd));
    }

    /**
     * Opens a full call with the no-argument code 99, and the result map is discarded.
     */
    public void ping(EventListener listener) throws PosTaskException, Exception {
        callWithListener(new Message2(99), listener);
    }

    /**
     * Code 2 gives the map in args[0], or null if args[0] is absent or not a HashMap; the cast to
     * String values is unchecked. A negative code throws its mapped exception. Any other code,
     * including 0, counts as a format error.
     */
    private HashMap<String, String> parseResult(Message2 msg) throws Exception {
        if (msg.code == 2) {
            return msg.args.length > 0 && msg.args[0] instanceof HashMap
                    ? (HashMap<String, String>) msg.args[0] : null;
        }
        if (msg.code < 0) {
            throw msg.toException();
        }
        throw new CommException("通信格式异常");
    }

    private Message2 transmit(Message2 request) throws IOException {
        return transport.send(request);
    }

    /**
     * Binder that the service calls into during a call. Its onTransact runs on a Binder thread, so
     * it reads sessionId, transactionId and listener from whichever call is current.
     */
    private class CallbackStub extends Binder {
        CallbackStub(Context context) {
        }

        /**
         * Code 7 is treated as a text message and needs a String in args[0]. Nothing is delivered
         * when no listener is set.
         */
        protected void dispatchEvent(int event, Message2 msg) throws Exception {
            System.out.println("doEvent:" + msg.code);
            if (listener != null) {
                if (msg.code == 7) {
                    listener.onMessage((String) msg.args[0]);
                } else {
                    listener.onEvent(msg.code, msg.args);
                }
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token frame carries session id, transaction id and a strong binder. Those ids
            // are logged but not checked against the current call.
            if (code == 8999) {
                System.out.println(CallbackStub.this.getClass() + "  POSCORETOKEN");
                int sid = data.readInt();
                int tid = data.readInt();
                System.out.println(CallbackStub.this.getClass() + ".onTransact sid=" + sid + " tid=" + tid);
                PosClient.this.id = System.currentTimeMillis() + Thread.currentThread().getId();
                System.out.println(CallbackStub.this.getClass() + "  POSCORETOKEN  id:" + id);
                token = new SessionToken(data.readStrongBinder(), PosClient.this.id);
                return true;
            }
            // every event frame starts with this marker
            int tag = data.readInt();
            if (tag != 305419896) throw new RemoteException("flag error:" + tag);
            int sid = data.readInt();
            int tid = data.readInt();
            System.out.println(CallbackStub.this.getClass() + ".onTransact sid=" + sid + " tid=" + tid);
            // Both ids must match the current call, so a frame left over from an earlier session
            // or transaction is rejected.
            if (sid != sessionId || tid != PosClient.this.transactionId) {
                throw new RemoteException("session err:" + sid + ":" + tid + " need:" + sessionId + ":" + PosClient.this.transactionId);
            }
            int len = data.readInt();
            // The length is bounded to 0..30000 before the buffer is allocated.
            if (len < 0 || len > 30000) {
                throw new RemoteException("len error:" + len);
            }
            byte[] buffer = new byte[len];
            data.readByteArray(buffer);
            // The command code is checked only after the payload has been read, and only 10000 is
            // accepted.
            if (code != 10000) {
                throw new RemoteException("code err:" + code);
            }
            byte[] result;
            // A listener failure is sent back as an error reply through Message2(Exception) rather
            // than thrown across the Binder. Success replies with code 0.
            try {
                dispatchEvent(code, new Message2(buffer));
                result = new Message2(0).encode();
            } catch (Exception e) {
                e.printStackTrace();
                result = new Message2(e).encode();
            }
            // The reply uses the same framing as the request: the marker, then the length, then
            // the bytes.
            reply.writeInt(305419896);
            reply.writeInt(result.length);
            reply.writeByteArray(result);
            return true;
        }
    }

    /**
     * Active only when EX_5001 is "1". Waits in 2-second slices until the turn is free. An
     * interrupt is remembered and restored once the turn is claimed.
     */
    private synchronized void waitTurn() {
        if (verbose) {
            boolean interrupted = false;
            while (waiting) {
                try {
                    // wait releases the monitor so releaseTurn can run, and each wake-up checks
                    // waiting again.
                    wait(2000);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            waiting = true;
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized void releaseTurn() {
        if (verbose) {
            waiting = false;
            // notifyAll wakes every waiter, but the loop in waitTurn lets only one of them claim
            // the turn.
            notifyAll();
        }
    }

    /**
     * Holds the binder from the 8999 callback, together with the id computed at the same moment.
     */
    public class SessionToken {
        IBinder binder;
        private final long tokenId;

        public SessionToken(IBinder binder, long tokenId) {
            this.binder = binder;
            this.tokenId = tokenId;
        }
    }
}
