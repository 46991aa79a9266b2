/*
 * Receiving side of the camera sub-service's callback. Transaction 1 carries an event number and a
 * string, which are handed to onEvent.
 */
package cn.zenvavan.service.photo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback binder the photo sub-service calls into (receiving side only).
 */
public interface PhotographEvents extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotographEvents";

    void onEvent(int event, String obj) throws RemoteException;

    abstract class Stub extends Binder implements PhotographEvents {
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
                    onEvent(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Other codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
