/*
 * Calling side of the camera sub-service contract, with one call: register sends a
 * PhotographEvents callback binder as transaction 1 and waits for the reply. asInterface wraps a
 * binder from WuiService.getService. The Stub itself decodes no transactions, so only the Proxy
 * does work here.
 */
package cn.zenvavan.service.photo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's camera sub-service (only the calls the SDK makes).
 */
public interface PhotographService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotographService";

    void register(PhotographEvents events) throws RemoteException;

    abstract class Stub extends Binder implements PhotographService {
        public static PhotographService asInterface(IBinder binder) {
            // A null binder gives null, so callers must check the result before registering.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PhotographService) return (PhotographService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PhotographService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(PhotographEvents events) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // events must be non-null; its binder is the only argument written after the
                    // token.
                    data.writeStrongBinder(events.asBinder());
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception that the remote side reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
