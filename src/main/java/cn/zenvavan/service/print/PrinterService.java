/*
 * Binder contract for the printer sub-services, with five calls: init with a package name,
 * register of a PrinterEvents callback, feed of a line count, printText of a string with three
 * integer font codes, and submit. Stub.onTransact checks the token once for codes 1 to 5 and then
 * dispatches. Proxy routes every call through one helper that writes each argument according to
 * its runtime type. WuiPrinterImpl passes enum ordinals as the font codes, so the enum order in
 * WuiPrinter is part of the wire format.
 */
package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the terminal's printer sub-services ("service_print", "service_lattice_print").
 * printText collects a line (font family, size and style as enum ordinals); submit prints what was collected.
 */
public interface PrinterService extends IInterface {
    String DESCRIPTOR = "cn.zenvavan.service.print.IPrinterService";
    /**
     * onTransact treats codes 1 to 5 as one range and sends any code outside it to Binder; a code
     * inside the range that has no case of its own would reach the default branch and run submit.
     */
    int TRANSACTION_init = 1;
    int TRANSACTION_register = 2;
    int TRANSACTION_feed = 3;
    int TRANSACTION_printText = 4;
    int TRANSACTION_submit = 5;

    void init(String packageName) throws RemoteException;

    void register(PrinterEvents events) throws RemoteException;

    void feed(int line) throws RemoteException;

    void printText(String text, int family, int size, int style) throws RemoteException;

    void submit() throws RemoteException;

    abstract class Stub extends Binder implements PrinterService {
        public static PrinterService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PrinterService) return (PrinterService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query without requiring an interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range go to Binder before the token check; Binder returns false
            // for them.
            if (code < TRANSACTION_init || code > TRANSACTION_submit) {
                return super.onTransact(code, data, reply, flags);
            }
            // One token check covers all five calls, so a caller with a different descriptor is
            // rejected before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_init:
                    init(data.readString());
                    break;
                case TRANSACTION_register:
                    // The callback binder is wrapped so this side can call onEvent back on it; a
                    // null binder gives a null listener.
                    register(PrinterEvents.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_feed:
                    feed(data.readInt());
                    break;
                case TRANSACTION_printText:
                    // Reads text, family, size and style in the order Proxy.printText writes them;
                    // for example, SONG, MEDIUM, BOLD arrive as the string followed by the
                    // ordinals 0, 1, 1.
                    printText(data.readString(), data.readInt(), data.readInt(), data.readInt());
                    break;
                // Only code 5 reaches this branch, because the range check above sends every other
                // code elsewhere.
                default:
                    submit();
            }
            // Written only after the call returns normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements PrinterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes each argument by its runtime type: an Integer with writeInt, an IInterface as
             * its binder, and anything else cast to String and written as a string.
             */
            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object a : args) {
                        if (a instanceof Integer) data.writeInt((Integer) a);
                        else if (a instanceof IInterface) data.writeStrongBinder(((IInterface) a).asBinder());
                        else data.writeString((String) a);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(String packageName) throws RemoteException {
                call(TRANSACTION_init, packageName);
            }

            @Override
            public void register(PrinterEvents events) throws RemoteException {
                call(TRANSACTION_register, events);
            }

            @Override
            public void feed(int line) throws RemoteException {
                // The int is boxed to an Integer and so is written with writeInt.
                call(TRANSACTION_feed, line);
            }

            @Override
            public void printText(String text, int family, int size, int style) throws RemoteException {
                // The text goes first and then the three ints, the order in which the Stub reads
                // them back.
                call(TRANSACTION_printText, text, family, size, style);
            }

            @Override
            public void submit() throws RemoteException {
                // Takes no arguments, so only the interface token is sent.
                call(TRANSACTION_submit);
            }
        }
    }
}
