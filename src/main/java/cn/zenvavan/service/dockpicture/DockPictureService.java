/*
 * Defines a Binder IPC contract with one call, showPicture, which sends a file path string and
 * gets back an int. Callers get an implementation from Stub.asInterface: the local object when
 * caller and service share a process, otherwise a Proxy that marshals the call into a Parcel and
 * transacts code 1. A service subclasses Stub, whose onTransact unmarshals code 1, calls the
 * subclass's showPicture and writes the int back.
 */
package cn.zenvavan.service.dockpicture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DockPictureService extends IInterface {
	public static abstract class Stub extends Binder implements DockPictureService {
		private static class Proxy implements DockPictureService {
			private IBinder remote;

			Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int showPicture(String filePath) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					// The token must equal the string checked by enforceInterface in onTransact,
					// or the receiving side rejects the call.
					_data.writeInterfaceToken("cn.zenvavan.service.dockpicture.IDockPictureService");
					_data.writeString(filePath);
					remote.transact(1, _data, _reply, 0);
					// Rethrows an exception the service side wrote into the reply; on success the
					// status comes before the int, so it must be read first.
					_reply.readException();

					int result = _reply.readInt();
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Returns null for a null binder.
		 */
		public static DockPictureService asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface iInterface = iBinder.queryLocalInterface("cn.zenvavan.service.dockpicture.IDockPictureService");
			if ((iInterface != null) && (iInterface instanceof DockPictureService))
				return (DockPictureService) iInterface;
			return new Proxy(iBinder);
		}

		@Override
		public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
			switch (code) {
			// Answers a descriptor query with the descriptor string alone; no interface token is
			// checked for this code.
			case 1598968902:
				_reply.writeString("cn.zenvavan.service.dockpicture.IDockPictureService");
				return true;
			case 1:
				_data.enforceInterface("cn.zenvavan.service.dockpicture.IDockPictureService");
				String filePath = _data.readString();
				int result = showPicture(filePath);
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			}
			return super.onTransact(code, _data, _reply, flags);
		}
	}

	public abstract int showPicture(String filePath) throws RemoteException;
}
