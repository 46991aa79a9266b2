/*
 * Calling side of the PSAM sub-service contract, with one call: init sends the caller's package
 * name as transaction 1 and waits for the reply. asInterface wraps a binder from
 * WuiService.getService. The Stub decodes no transactions itself, so only the Proxy does work
 * here.
 */
package cn.zenvavan.service.sam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's PSAM sub-service (only the calls the SDK makes).
 */
public interface PsamService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.sam.IPsamService";

    void init(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements PsamService {
        public static PsamService asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result before calling init.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PsamService) return (PsamService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PsamService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void init(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Sends code 1 with the token and one string; the call blocks until the
                    // service replies, and then readException rethrows any reported failure.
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
