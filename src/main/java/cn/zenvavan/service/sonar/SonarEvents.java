/*
 * Receiving side of the sonar sub-service's callback. Transaction 1 carries one byte array, which
 * is passed to onData.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback binder the sonar sub-service calls into (receiving side only).
 */
public interface SonarEvents extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarEvents";

    void onData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements SonarEvents {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns a new array, or null if the sender wrote a null
                    // array.
                    onData(data.createByteArray());
                    reply.writeNoException();
                    return true;
            }
            // Other codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
