/*
 * Binder contract for the scanner sub-service, which declares no calls of its own. asInterface
 * only wraps a binder from WuiService.getService, and the Proxy just returns that binder from
 * asBinder.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's scanner sub-service (only the calls the SDK makes).
 */
public interface ScannerService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.scan.IScannerService";

    abstract class Stub extends Binder implements ScannerService {
        public static ScannerService asInterface(IBinder binder) {
            // A null binder gives null; a binder in this process with this descriptor is returned
            // directly.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ScannerService) return (ScannerService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ScannerService {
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
