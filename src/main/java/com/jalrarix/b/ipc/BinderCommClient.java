/*
 * Binds to a service in another app and exchanges messages with it over a binder. connect starts
 * the bind and blocks until the callback hands over the binder. transceive and bindStub then write
 * a flag, the session id and the task id into a Parcel, call transact and check the same flag on
 * the reply. A disconnect or close clears the binder, and later calls then throw IOException.
 */
package com.jalrarix.b.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.jalrarix.rpc.Message2;
import com.jalrarix.rpc.Transport;

import java.io.IOException;

public class BinderCommClient implements Transport {
	/**
	 * Set by onServiceConnected and cleared by close; volatile so that transceive and bindStub,
	 * which read it without the lock, see the latest value.
	 */
	protected volatile IBinder binder;
	private ServiceConnection connection;
	private final Context context;
	private final String serviceName;
	private final String packageName;
	protected final int timeout;
	private final String tag;

	final Object lock = new Object();

	public BinderCommClient(String tag, Context context) {
		this(tag,context, 100);
	}
	public BinderCommClient(String tag,Context context, int timeout) {
		this(tag,context,"com.jalrarix.cashiercoreapp",".services.CoreAppService",timeout);
	}

	public BinderCommClient(String tag,Context context,String packageName,String serviceName, int timeout) {
		this.tag=tag;
		this.context = context;
		this.packageName=packageName;
		// a service name starting with '.' is relative to the package
		this.serviceName = (serviceName!=null &&  serviceName.length() >0 &&  serviceName.charAt(0) == '.') ? packageName + serviceName : serviceName;
		this.timeout = timeout;
	}

	/**
	 * Throws at once if no connection is registered and returns the binder if it is already set.
	 * Otherwise it waits up to 20 seconds for onServiceConnected to set it.
	 */
	private IBinder waitForBinder() throws IOException {
		synchronized (lock) {
			if(connection==null){
				throw new IOException("服务连接失败.");
			}
			if (binder != null) {
				return binder;
			}
			long  timeoutTick=System.currentTimeMillis()+20000;

			while (binder == null && System.currentTimeMillis()<timeoutTick) {
				try {
					// The wait releases the lock so the callback can enter, and the 500 ms slices
					// re-check the deadline; an interrupt ends the wait early.
					lock.wait(500);
				} catch (InterruptedException e) {
					break;
				}
			}

		}
		if (binder == null) {
			throw new IOException("服务连接断开了.");
		}
		return binder;
	}

	@Override
	public void connect() throws IOException {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i(tag,"BinderCommClient=======onServiceConnected=");
				synchronized (lock) {
					binder=service;
					lock.notifyAll();
				}
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.i(tag,"BinderCommClient=======onServiceDisconnected=");
				synchronized (lock) {
					// close re-enters the lock already held, because Java monitors are reentrant,
					// then clears the binder and unbinds, so woken waiters find null and throw.
					close();
					lock.notifyAll();
				}

			}
		};
		Intent intent = new Intent();
		Log.i(tag,"do bind " + this.packageName+"/"+this.serviceName);
		intent.setComponent(new ComponentName(this.packageName,this.serviceName));
		boolean result= this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		Log.i(tag,"bindService======"+ result);
		if(!result){
			connection=null;
			throw new IOException("服务连接失败.");
		}
		waitForBinder();
	}

	@Override
	public void close() {
		// A second call only clears binder, since connection is already null; errors from
		// unbindService are ignored.
		synchronized (lock) {
			binder = null;
			if (connection != null) {
				try {
					context.unbindService(connection);
				} catch (Exception ex) {
				}
				connection = null;
			}
		}
	}

	@Override
	public boolean isConnected() {
		return binder==null;
	}

	@Override
	public Message2 send(Message2 req) throws IOException {
		return transceive(timeout, req);
	}

	@Override
	public Message2 transceive(int cmd, Message2 send) throws IOException {
		if (this.binder == null) {
			System.out.println("ib == null");
			throw new IOException("服务连接断开了.");
		}
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// header: flag, session id, task id
			data.writeInt(0x12345678);
			data.writeInt(sessionId);
			data.writeInt(taskId);
			byte[] body=send.encode();
			data.writeInt(body.length);
			data.writeByteArray(body);
			try {
				binder.transact(cmd, data, reply, 0);
			} catch (Exception ex) {
				throw new IOException("服务通信失败:" + ex.getLocalizedMessage());
			}
			int flag = reply.readInt();
			if (0x12345678 != flag) {
				throw new IOException("服务通信失败:Respose Flag Error:" +
						Integer.toHexString(0x12345678) + "!=" + Integer.toHexString(flag));
			}
			// The session and task ids in the reply are read only to advance the parcel; they are
			// not compared.
			int replySessionId = reply.readInt();
			int replyTaskId = reply.readInt();
			int datalen=reply.readInt();
			// Accepts 1 to 200000 bytes; for example, a length of 0 or 200001 throws before
			// anything is allocated.
			if(datalen<=0 || datalen> 200000 ){
				throw new IOException("服务通信异常,数据长度异常:" + datalen);
			}
			byte[]  ret=new byte[datalen];
			// readByteArray reads the length prefix written with the array and throws if it
			// differs from datalen.
			reply.readByteArray(ret);
			return new Message2(ret);
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	protected int taskId;

	@Override
	public synchronized void setTaskId(int taskId) {
		System.out.println("setTaskID:" + taskId);
		this.taskId = taskId;
	}

	protected int sessionId;

	@Override
	public synchronized void setSessionId(int sessionId) {
		System.out.println("setSessionID:" + sessionId);
		this.sessionId = sessionId;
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
			data.writeInt(0x12345678);
			data.writeInt(sessionId);
			data.writeInt(taskId);
			data.writeStrongBinder(stub);
			try {
				binder.transact(10001, data, reply, 0);
			} catch (Exception ex) {
				throw new IOException("服务通信失败");
			}
			if (0x12345678 != reply.readInt()) {
				throw new IOException("服务通信失败");
			}
			int sid = reply.readInt();
			int tk = reply.readInt();
			if (sid != sessionId) {
				throw new IOException("Session错误");
			}
		} finally {
			data.recycle();
			reply.recycle();
		}
		return null;
	}

	/**
	 * Returns a new, unbound command client aimed at the same package and service; it needs its
	 * own connect.
	 */
	public BinderCommCmdClient toCmdClient(){
		return new BinderCommCmdClient(this.tag,context, packageName, serviceName, timeout);
	}

}
