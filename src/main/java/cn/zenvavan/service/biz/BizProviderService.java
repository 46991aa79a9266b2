/*
 * Calling side of the business sub-service contract. asInterface turns a binder from
 * WuiService.getService into an object whose register sends the caller's package name and a
 * BizProviderEvents callback binder. The Stub does not override onTransact, so only the Proxy path
 * does any work in this process.
 */
package cn.zenvavan.service.biz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's business provider sub-service (only the calls the SDK makes).
 */
public interface BizProviderService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.biz.IBizProviderService";

    void register(String packageName, BizProviderEvents events) throws RemoteException;

    abstract class Stub extends Binder implements BizProviderService {
        /**
         * A binder from this process is used directly, a remote one gets a Proxy, and null stays
         * null, so callers must check the result.
         */
        public static BizProviderService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BizProviderService) return (BizProviderService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements BizProviderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(String packageName, BizProviderEvents events) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // events must not be null, since asBinder is called on it; its binder is what
                    // the remote side can call back into.
                    data.writeStrongBinder(events.asBinder());
                    // Code 1 is register; the receiver must read the package name first and then
                    // the binder.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
