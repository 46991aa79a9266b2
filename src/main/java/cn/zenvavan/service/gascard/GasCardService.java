/*
 * Defines a Binder IPC contract for a card service with six calls: three argument-free queries
 * returning ints, a block read returning a byte array, an authentication call taking a byte array,
 * and a write taking two byte arrays plus an index. Stub.asInterface hands callers either the
 * local implementation or a Proxy. Each Proxy method writes the interface token and its arguments
 * into a Parcel, transacts a fixed code from 1 to 6, rethrows any remote exception and reads the
 * result. Stub.onTransact mirrors this: it checks the token, reads arguments in the same order,
 * calls the subclass method and writes the reply.
 */
package cn.zenvavan.service.gascard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GasCardService extends IInterface {
	public static abstract class Stub extends Binder implements GasCardService {
		private static class Proxy implements GasCardService {
			private IBinder remote;

			Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getCardState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// This descriptor string is written by every proxy method and checked in
					// onTransact and asInterface; it must match exactly, case included, on both
					// sides of the connection.
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					remote.transact(1, _data, _reply, 0);
					_reply.readException();
					int result = _reply.readInt();
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getCardId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					remote.transact(2, _data, _reply, 0);
					_reply.readException();
					int result = _reply.readInt();
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getCardVersion() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					remote.transact(3, _data, _reply, 0);
					_reply.readException();
					int result = _reply.readInt();
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends blockIndex then length; onTransact reads them in the same order, so changing
			 * the order on only one side would pass each value to the wrong parameter.
			 */
			@Override
			public byte[] readData(int blockIndex, int length) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					_data.writeInt(blockIndex);
					_data.writeInt(length);
					remote.transact(4, _data, _reply, 0);
					_reply.readException();
					// createByteArray returns null when the service wrote a null array, so callers
					// must handle a null result as well as an empty one.
					byte[] arr = _reply.createByteArray();
					return arr;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int authenticate(byte[] authBlockData) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					// A null array is marshalled as a null marker, and createByteArray in
					// onTransact then passes null on to authenticate.
					_data.writeByteArray(authBlockData);
					remote.transact(5, _data, _reply, 0);
					_reply.readException();
					int result = _reply.readInt();
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int writeData(byte[] data, int index, byte[] blockData) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("cn.zenvavan.service.gasCard.IGasCardService");
					// Write order is data, index, blockData; case 6 of onTransact reads them back
					// in exactly this order.
					_data.writeByteArray(data);
					_data.writeInt(index);
					_data.writeByteArray(blockData);
					remote.transact(6, _data, _reply, 0);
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
		 * Returns null for a null binder; a same-process binder that already implements this
		 * interface is returned as is, skipping marshalling.
		 */
		public static GasCardService asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface iInterface = iBinder
					.queryLocalInterface("cn.zenvavan.service.gasCard.IGasCardService");
			if ((iInterface != null) && (iInterface instanceof GasCardService))
				return (GasCardService) iInterface;
			return new Proxy(iBinder);
		}

		@Override
		public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
			switch (code) {
			// Descriptor query: replies with the descriptor string and does not check a token.
			case 1598968902:
				_reply.writeString("cn.zenvavan.service.gasCard.IGasCardService");
				return true;
			case 1:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				// result is declared once here and reused by cases 2, 3, 5 and 6, since all switch
				// cases share one scope.
				int result = getCardState();
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			case 2:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				result = getCardId();
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			case 3:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				result = getCardVersion();
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			case 4:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				int blockIndex = _data.readInt();
				int length = _data.readInt();
				// The reply for this code carries a byte array instead of an int, matching
				// createByteArray in the proxy.
				byte[] arr = readData(blockIndex, length);
				_reply.writeNoException();
				_reply.writeByteArray(arr);
				return true;
			case 5:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				byte[] authBlockData = _data.createByteArray();
				result = authenticate(authBlockData);
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			case 6:
				_data.enforceInterface("cn.zenvavan.service.gasCard.IGasCardService");
				byte[] data = _data.createByteArray();
				int index = _data.readInt();
				byte[] blockData = _data.createByteArray();
				result = writeData(data, index, blockData);
				_reply.writeNoException();
				_reply.writeInt(result);
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, _data, _reply, flags);
		}
	}

	public abstract int authenticate(byte[] authBlockData) throws RemoteException;

	public abstract int getCardId() throws RemoteException;

	public abstract int getCardState() throws RemoteException;

	public abstract int getCardVersion() throws RemoteException;

	public abstract byte[] readData(int blockIndex, int offset) throws RemoteException;

	public abstract int writeData(byte[] data, int index, byte[] blockData) throws RemoteException;
}
