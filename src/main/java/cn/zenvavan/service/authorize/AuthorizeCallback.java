/*
 * Result channel for authorization. An app implements Stub.onAuthorizeResult and passes the object
 * to the service, which calls it back across processes through Proxy. Proxy writes the interface
 * token and the int result; Stub.onTransact checks the token, reads the int in the same order and
 * invokes the local method.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthorizeCallback extends IInterface {
	/**
	 * 授权结果返回
	 */
	public void onAuthorizeResult(int result) throws RemoteException;
	
	public static abstract class Stub extends Binder implements AuthorizeCallback {
		private static final String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeCallback";
		static final int TRANSACTION_onResult = 1;
		
		public Stub() {
			// Attaching the descriptor lets asInterface return this object directly when the
			// caller and the callback share a process.
			this.attachInterface(this,DESCRIPTOR);
		}
		
		public static AuthorizeCallback asInterface(IBinder ib) {
			if(ib == null) {
				return null;
			}
			IInterface ii = ib.queryLocalInterface(DESCRIPTOR);
			if((ii != null) && (ii instanceof AuthorizeCallback)) {
				return (AuthorizeCallback)ii;
			}
			return new Proxy(ib);
		}
		
		public boolean onTransact(int code, Parcel data, Parcel reply,int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			// Code 1 equals IBinder.FIRST_CALL_TRANSACTION; enforceInterface rejects callers whose
			// token differs from DESCRIPTOR.
			case TRANSACTION_onResult:
				data.enforceInterface(DESCRIPTOR);
				int result = data.readInt();
				onAuthorizeResult(result);
				reply.writeNoException();
				return true;
			}
			
			return super.onTransact(code, data, reply, flags);
		}
		
		public IBinder asBinder() {
			return this;
		}
		
		private static class Proxy implements AuthorizeCallback{
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public void onAuthorizeResult(int result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(result);

					this.mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
					// Rethrows any exception the receiving side wrote into the reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}
}
