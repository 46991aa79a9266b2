/*
 * Receiving side of the scanner sub-service's callback. Transaction 1 carries an error code and a
 * message, which are passed to onResult.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback binder the scan sub-service calls into (receiving side only).
 */
public interface ScannerEvents extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.scan.IScannerEvents";

    void onResult(int error, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ScannerEvents {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the integer before the string, so the sender must write them in that
                    // order.
                    onResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Other codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
