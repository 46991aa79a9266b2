/*
 * Binder contract for the sonar sub-service, which declares no calls of its own. asInterface only
 * wraps a binder from WuiService.getService, and the Proxy just returns that binder from asBinder.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's sonar sub-service (only the calls the SDK makes).
 */
public interface SonarService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarService";

    abstract class Stub extends Binder implements SonarService {
        public static SonarService asInterface(IBinder binder) {
            if (binder == null) return null;
            // A binder in this process with this descriptor is returned directly; null stays null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SonarService) return (SonarService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SonarService {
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
