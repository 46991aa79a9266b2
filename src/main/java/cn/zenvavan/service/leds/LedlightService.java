/*
 * Defines a Binder IPC contract for switching an LED on or off and for a check call that takes
 * three colour ints and returns a boolean. A Proxy marshals each call into a Parcel and transacts
 * it; setLedState uses code 1 and checkLedState code 2, whatever order the methods are declared
 * in. Stub.onTransact decodes the same codes, calls the subclass implementation and writes the
 * reply. Booleans cross the connection as ints, 1 for true and 0 for false.
 */
package cn.zenvavan.service.leds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LedlightService extends IInterface {
	public static abstract class Stub extends Binder implements LedlightService {
		private static class Proxy implements LedlightService {
			private IBinder remote;

			Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public boolean checkLedState(int RedColor, int GrenColor, int Blue) throws RemoteException {
				// Stays false unless the reply int is non-zero: a reply of 0 yields false, while 1
				// or any other non-zero value yields true.
				boolean result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken("cn.zenvavan.service.leds.ILedlightService");
					_data.writeInt(RedColor);
					_data.writeInt(GrenColor);
					_data.writeInt(Blue);
					remote.transact(2, _data, _reply, 0);
					_reply.readException();
					if (_reply.readInt() != 0)
						result = true;
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setLedState(int ledNo, boolean ifOpen) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken("cn.zenvavan.service.leds.ILedlightService");
					_data.writeInt(ledNo);
					// The boolean is sent as an int, 1 or 0, because onTransact reads it back with
					// readInt and treats any non-zero value as true.
					_data.writeInt(ifOpen ? 1 : 0);
					remote.transact(1, _data, _reply, 0);
					// No result follows, but reading the status still rethrows a remote exception.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Returns null for a null binder, the local object when caller and service share a
		 * process, and otherwise a new Proxy.
		 */
		public static LedlightService asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface iInterface = iBinder.queryLocalInterface("cn.zenvavan.service.leds.ILedlightService");
			if ((iInterface != null) && (iInterface instanceof LedlightService))
				return (LedlightService) iInterface;
			return new Proxy(iBinder);
		}

		@Override
		public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
			switch (code) {
			// Descriptor query: the descriptor string is returned without checking an interface
			// token.
			case 1598968902:
				_reply.writeString("cn.zenvavan.service.leds.ILedlightService");
				return true;
			case 1:
				_data.enforceInterface("cn.zenvavan.service.leds.ILedlightService");
				int ledNo = _data.readInt();
				boolean ifOpen = _data.readInt() != 0;
				setLedState(ledNo, ifOpen);
				_reply.writeNoException();
				return true;
			case 2:
				_data.enforceInterface("cn.zenvavan.service.leds.ILedlightService");
				// Colours are read in red, green, blue order, matching the proxy's writes.
				int RedColor = _data.readInt();
				int GrenColor = _data.readInt();
				int Blue = _data.readInt();
				boolean result = checkLedState(RedColor, GrenColor, Blue);
				_reply.writeNoException();
				_reply.writeInt(result ? 1 : 0);
				return true;
			}
			return super.onTransact(code, _data, _reply, flags);
		}
	}

	public abstract boolean checkLedState(int RedColor, int GrenColor, int Blue) throws RemoteException;

	public abstract void setLedState(int ledNo, boolean ifOpen) throws RemoteException;
}
