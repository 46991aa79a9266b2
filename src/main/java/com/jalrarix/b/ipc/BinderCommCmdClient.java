/*
 * Binds the same way as its parent but uses a different wire form. Requests carry a distinct flag
 * and the message is written by Message2 itself, and replies are parsed by Message2 from the rest
 * of the parcel. bindStub sends the stub wrapped in a message and turns an error reply into an
 * IOException.
 */
package com.jalrarix.b.ipc;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;

import com.jalrarix.rpc.Message2;

import java.io.IOException;

public class BinderCommCmdClient extends BinderCommClient {
	public BinderCommCmdClient(String tag,Context context, String packageName, String serviceName, int timeout) {
		super(tag,context,packageName,serviceName,timeout);
	}

	@Override
	public Message2 transceive(int cmd, Message2 send) throws IOException {
		if (this.binder == null) {
			if (binder == null) {
				throw new IOException("服务连接断开了.");
			}
		}
		System.out.println("sendCmd====" + cmd);
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// header: command flag, session id, task id
			data.writeInt(0x12345679);
			data.writeInt(sessionId);
			data.writeInt(taskId);
			System.out.println("sendCmd:sid="+sessionId+" taskID="+taskId);
			send.writeToParcel(data);
			try {
				binder.transact(cmd, data, reply, 0);
			} catch (Exception ex) {
				throw new IOException("服务通信失败");
			}
			int flag = reply.readInt();
			if (0x12345679 != flag) {
				throw new IOException("服务通信失败:Flag err:" + Integer.toHexString(flag));
			}
			// The reply ids are read only to reach the body; only bindStub checks the session.
			int replySessionId = reply.readInt();
			int replyTaskId = reply.readInt();
			System.out.println("sendCmd====end "+cmd);
			// The message is built before the finally recycles the parcel, so Message2 must read
			// all it needs in its constructor.
			return new Message2(reply);
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	@Override
	public Message2 send(Message2 req) throws IOException {
		return transceive(timeout, req);
	}

	@Override
	public Message2 bindStub(int sessionId, Binder stub) throws IOException {
		this.sessionId = sessionId;
		if (this.binder == null) {
			if (binder == null) {
				throw new IOException("服务连接断开了.");
			}
		}
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInt(0x12345679);
			data.writeInt(sessionId);
			data.writeInt(taskId);
			// The stub travels inside a message with code 1 rather than as a bare strong binder.
			Message2 send=new Message2(1,stub);
			send.writeToParcel(data);
			try {
				binder.transact(10001, data, reply, 0);
			} catch (Exception ex) {
				throw new IOException("服务通信失败");
			}
			if (0x12345679 != reply.readInt()) {
				throw new IOException("服务通信失败");
			}
			int sid = reply.readInt();
			int tk = reply.readInt();
			if (sid != sessionId) {
				throw new IOException("Session错误");
			}
			Message2 msg=new Message2(reply);
			// A negative code marks an error: an IOException is rethrown as is, and any other
			// exception becomes one with its message.
			if(msg.code<0){
				Exception e=msg.toException();
				if(!(e instanceof IOException)){
					throw new IOException(e.getMessage());
				}
				throw (IOException)e;
			}
		} finally {
			data.recycle();
			reply.recycle();
		}
		return null;
	}
}
