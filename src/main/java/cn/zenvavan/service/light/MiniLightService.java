/*
 * Defines a Binder IPC contract for a light with four argument-free void commands: turn on, turn
 * off, start flashing and stop flashing. Callers get an implementation from Stub.asInterface,
 * either the in-process object or a Proxy that sends only the interface token under a fixed code.
 * The codes are turnOn 1, turnOff 2, startFlash 3 and stopFlash 4, and Stub.onTransact maps them
 * back to the same methods, so both tables must change together. Apart from the remote binder held
 * by Proxy, no state is kept here.
 */
package cn.zenvavan.service.light;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MiniLightService extends IInterface {
	public static abstract class Stub extends Binder implements MiniLightService {
		private static class Proxy implements MiniLightService {
			private IBinder remote;

			Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public void startFlash() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token is the only payload; enforceInterface in onTransact rejects a call
					// whose token differs from this descriptor.
					_data.writeInterfaceToken("cn.zenvavan.service.light.IMiniLightService");
					// Code 3 is startFlash in onTransact; proxy codes follow the onTransact table,
					// not the order of the methods in this class.
					remote.transact(3, _data, _reply, 0);
					// Even with no return value, this rethrows an exception the service wrote into
					// the reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stopFlash() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.light.IMiniLightService");
					remote.transact(4, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void turnOff() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.light.IMiniLightService");
					remote.transact(2, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void turnOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.light.IMiniLightService");
					remote.transact(1, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Returns null for a null binder, the local object if it already implements this
		 * interface, and otherwise a new Proxy over the binder.
		 */
		public static MiniLightService asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface iInterface = iBinder
					.queryLocalInterface("cn.zenvavan.service.light.IMiniLightService");
			if ((iInterface != null) && (iInterface instanceof MiniLightService))
				return (MiniLightService) iInterface;
			return new Proxy(iBinder);
		}

		@Override
		public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
			switch (code) {
			// Descriptor query: answered with the descriptor string, without a token check.
			case 1598968902:
				_reply.writeString("cn.zenvavan.service.light.IMiniLightService");
				return true;
			case 1:
				_data.enforceInterface("cn.zenvavan.service.light.IMiniLightService");
				turnOn();
				_reply.writeNoException();
				return true;
			case 2:
				_data.enforceInterface("cn.zenvavan.service.light.IMiniLightService");
				turnOff();
				_reply.writeNoException();
				return true;
			case 3:
				_data.enforceInterface("cn.zenvavan.service.light.IMiniLightService");
				startFlash();
				_reply.writeNoException();
				return true;
			case 4:
				_data.enforceInterface("cn.zenvavan.service.light.IMiniLightService");
				stopFlash();
				_reply.writeNoException();
				return true;
			}
			// Other codes go to Binder's default handling.
			return super.onTransact(code, _data, _reply, flags);
		}
	}

	public abstract void startFlash() throws RemoteException;

	public abstract void stopFlash() throws RemoteException;

	public abstract void turnOff() throws RemoteException;

	public abstract void turnOn() throws RemoteException;
}
