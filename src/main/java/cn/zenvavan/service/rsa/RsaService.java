/*
 * Binder contract for the RSA sub-service, which declares no calls of its own. asInterface only
 * wraps a binder from WuiService.getService in a Proxy, whose sole method returns that binder.
 */
package cn.zenvavan.service.rsa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's RSA sub-service (only the calls the SDK makes).
 */
public interface RsaService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.rsa.IRsaService";

    abstract class Stub extends Binder implements RsaService {
        public static RsaService asInterface(IBinder binder) {
            if (binder == null) return null;
            // A binder from the same process with this descriptor is returned as it is; null stays
            // null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RsaService) return (RsaService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements RsaService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
