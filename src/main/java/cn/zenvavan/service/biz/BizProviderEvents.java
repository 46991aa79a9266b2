/*
 * Receiving side of the callback that the business sub-service invokes. Code 1 delivers a list
 * with an integer flag to onList, and code 2 delivers a text to onText. There is no Proxy, so this
 * process only receives these calls.
 */
package cn.zenvavan.service.biz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback binder the biz sub-service calls into (receiving side only).
 */
public interface BizProviderEvents extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.biz.IBizProviderEvents";

    void onList(List list, int flag) throws RemoteException;

    void onText(String text) throws RemoteException;

    abstract class Stub extends Binder implements BizProviderEvents {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The list is read before the flag, which is the order the sender must write
                    // them in; elements are unparceled with this class's loader.
                    onList(data.readArrayList(getClass().getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onText(data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Other codes get Binder's default handling, which returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
