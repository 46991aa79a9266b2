/*
 * Channel PosClient uses: ids are set before connect, bindStub registers the callback Binder, and
 * send and transceive exchange Message2 requests.
 */
package com.jalrarix.rpc;

import android.os.Binder;

import java.io.IOException;

public interface Transport {
    void setSessionId(int sessionId);

    boolean isConnected();

    void setTaskId(int taskId);

    void close();

    void connect() throws IOException;

    Message2 transceive(int cmd, Message2 request) throws IOException;

    Message2 send(Message2 request) throws IOException;

    Message2 bindStub(int sid, Binder stub) throws IOException;
}
