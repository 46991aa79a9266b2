/*
 * Defines the binder contract of the terminal's top-level service, which returns sub-service
 * binders by name and a device-information string. Stub is the receiving side: onTransact reads a
 * transaction code, checks the interface token and dispatches to getService or getDeviceInfo,
 * writing the result after a no-exception marker. Proxy is the calling side: each method writes
 * the same token and arguments, transacts synchronously and reads back the marker and then the
 * result, so both sides must agree on the codes and the field order.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's "WeiposService": hands out its sub-services by name and the
 * device information (JSON).
 */
public interface WuiService extends IInterface {
    /**
     * Proxy writes this token first and Stub checks it; if the two strings differ,
     * enforceInterface rejects the call with a SecurityException.
     */
    String DESCRIPTOR = "cn.zenvavan.service.IWuiService";
    /**
     * Proxy and Stub must number each call alike; unknown codes fall through to Binder's default
     * handling, which returns false.
     */
    int TRANSACTION_getService = 1;
    int TRANSACTION_getDeviceInfo = 2;

    IBinder getService(String name) throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    abstract class Stub extends Binder implements WuiService {
        /**
         * A binder in this process is returned as its local object, so calls skip parceling; a
         * remote one is wrapped in a Proxy; null stays null.
         */
        public static WuiService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WuiService) return (WuiService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getService:
                    data.enforceInterface(DESCRIPTOR);
                    // If getService returns null, a null binder is written and the proxy's
                    // readStrongBinder gives null back.
                    IBinder b = getService(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(b);
                    return true;
                case TRANSACTION_getDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String info = getDeviceInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WuiService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getService(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(TRANSACTION_getService, data, reply, 0);
                    // Rethrows on this side any exception the remote side reported, before the
                    // result is read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeviceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDeviceInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
