/*
 * Printer event contract with both sides. The printer service calls onEvent with an error code and
 * a message through the Proxy, and the client's Stub decodes transaction 1 and calls its own
 * onEvent. Both sides write and read the integer before the string. The Proxy's transact uses
 * flags 0, so the sender waits until the client's onEvent returns.
 */
package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Printer events (error code, text) sent by the printer service to the client's callback binder.
 */
public interface PrinterEvents extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.print.IPrinterEvents";
    /**
     * This is the only transaction code; any other code goes to Binder's default handling.
     */
    int TRANSACTION_onEvent = 1;

    void onEvent(int error, String msg) throws RemoteException;

    abstract class Stub extends Binder implements PrinterEvents {
        /**
         * PrinterService's Stub uses this to wrap the callback binder it receives in register.
         */
        public static PrinterEvents asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PrinterEvents) return (PrinterEvents) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onEvent) {
                data.enforceInterface(DESCRIPTOR);
                // The integer error code is read before the message, matching the Proxy's write
                // order.
                onEvent(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PrinterEvents {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onEvent(int error, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(error);
                    data.writeString(msg);
                    // Blocks until the client's Stub has handled the event.
                    remote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
