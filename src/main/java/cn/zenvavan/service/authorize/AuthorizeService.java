/*
 * Binder interface for authorization calls to a remote service, laid out like AIDL output. A
 * caller wraps the service's IBinder with Stub.asInterface to get a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends one transaction code and
 * unpacks the reply. On the service side, Stub.onTransact switches on that code, checks the token,
 * reads the arguments in the same order, calls the implementation, then writes a no-exception
 * marker followed by the result. registerCallback passes the service an AuthorizeCallback binder
 * that it can call back with an int result.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * 授权服务
 */
public interface AuthorizeService extends IInterface {
    /**
     * 校验用户授权
     *
     * @throws RemoteException
     */
    public int verifyAuthorization(String applyId, String access_token, String openId) throws RemoteException;

    /**
     * 注册授权结果返回接口
     *
     * @param callback
     * @throws RemoteException
     */
    public void registerCallback(AuthorizeCallback callback) throws RemoteException;

    /**
     * 用户授权
     *
     * @throws RemoteException
     */
    public void requestAuthorization(String applyId, Map busnissesDatas, int dataType, List<String> permissionIds) throws RemoteException;

    /**
     * 检查用户权限
     *
     * @throws RemoteException
     */
    public boolean checkPermission(String applyId, String subClientCodes) throws RemoteException;


    /**
     * 解除用户授权
     *
     * @throws RemoteException
     */
    public boolean revokeAuthorization(String applyId, String subClientCodes) throws RemoteException;

    /**
     * 判断用户是否已经授权
     *
     * @throws RemoteException
     */
    public boolean isAuthorized() throws RemoteException;

    /**
     * 判断用户是否有某个权限
     *
     * @throws RemoteException
     */
    public boolean hasPermission(String subClientCode) throws RemoteException;

    /**
     * 获取授权认证码
     *
     * @throws RemoteException
     */
    public String getAuthCode() throws RemoteException;

    /**
     * Base for the service-side implementation; subclasses supply the eight methods, and
     * onTransact turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements AuthorizeService {

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds one of
         * this type under DESCRIPTOR in the same process, and otherwise a Proxy that sends each
         * call through transact.
         */
        public static AuthorizeService asInterface(IBinder ib) {
            if (ib == null) {
                return null;
            }
            IInterface ii = ib.queryLocalInterface(DESCRIPTOR);
            if ((ii != null) && (ii instanceof AuthorizeService)) {
                return (AuthorizeService) ii;
            }
            return new Proxy(ib);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor, which lets a peer confirm which
                // interface the binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_verifyAuthorization: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException if it is not DESCRIPTOR, so each case calls it before
                    // reading any argument.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    // The three strings are read back in the order the proxy wrote them. The reply
                    // carries writeNoException first and then the int, matching readException and
                    // then readInt in the proxy.
                    int _result = verifyAuthorization(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The strong binder is wrapped by AuthorizeCallback.Stub.asInterface, which
                    // gives the implementation a callback it can call later, or null when the
                    // client sent none.
                    AuthorizeCallback arg0 = AuthorizeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestAuthorization: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // readHashMap rebuilds the map written by writeMap, using this class's loader
                    // for values that need one; createStringArrayList yields null when the proxy
                    // wrote a null list.
                    Map<String, String> arg1 = data.readHashMap(this.getClass().getClassLoader());
                    int arg2 = data.readInt();
                    List<String> arg3 = data.createStringArrayList();
					this.requestAuthorization(arg0, arg1,arg2,arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    boolean _result = this.checkPermission(arg0, arg1);
                    reply.writeNoException();
                    // Booleans travel as ints: true is written as 1 and false as 0, and the proxy
                    // treats any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_revokeAuthorization: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    boolean _result = this.revokeAuthorization(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAuthorized: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAuthorized();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean _result = this.hasPermission(arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getAuthCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAuthCode();
                    reply.writeNoException();
                    // writeString accepts null, so a null code from the implementation reaches the
                    // caller as null.
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which handles the system transaction codes
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards each call to mRemote and holds no state beyond
         * that binder.
         */
        private static class Proxy implements AuthorizeService {
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            private IBinder mRemote;

            @Override
            public int verifyAuthorization(String applyId, String effective_code, String data) throws RemoteException {
                // The parameter names here differ from the interface's, but only position counts
                // on the wire: the first, second and third strings become the stub's arg0, arg1
                // and arg2.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(applyId);
                    _data.writeString(effective_code);
                    _data.writeString(data);
                    // Flags 0 make a blocking two-way call: transact returns only after the
                    // service has filled _reply, so the calling thread waits for the service.
                    this.mRemote.transact(TRANSACTION_verifyAuthorization, _data, _reply,
                            0);
                    // readException rethrows an exception the service reported before the result
                    // is read; the finally block recycles both parcels on every path, including
                    // that one.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerCallback(AuthorizeCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null argument.
                    _data.writeStrongBinder((callback != null ? callback
                            .asBinder() : null));
                    this.mRemote
                            .transact(TRANSACTION_registerCallback, _data, _reply,
                                    0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void requestAuthorization(String applyId,
                                             Map busnissesInfo, int dataType, List<String> permissionIds)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(applyId);
                    // writeMap accepts only values a Parcel can write; an unsupported value makes
                    // it throw before anything is sent, and the finally block still recycles the
                    // parcels.
                    _data.writeMap(busnissesInfo);
                    _data.writeInt(dataType);
                    // writeStringList pairs with createStringArrayList on the stub side; the order
                    // applyId, map, dataType, list must stay in step with onTransact.
                    _data.writeStringList(permissionIds);
                    this.mRemote.transact(TRANSACTION_requestAuthorization, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean checkPermission(String applyId, String permissionIds)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(applyId);
                    _data.writeString(permissionIds);
                    this.mRemote.transact(TRANSACTION_checkPermission, _data, _reply,
                            0);
                    _reply.readException();
                    // Decodes the int written by the stub: 0 is false, anything else is true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean revokeAuthorization(String applyId, String permissionIds)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(applyId);
                    _data.writeString(permissionIds);
                    this.mRemote.transact(TRANSACTION_revokeAuthorization, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public boolean isAuthorized() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the reply holds only the exception marker and
                    // the int result.
                    this.mRemote.transact(TRANSACTION_isAuthorized, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean hasPermission(String mPermission) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mPermission);
                    this.mRemote.transact(TRANSACTION_hasPermission, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getAuthCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getAuthCode, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, so a remote failure surfaces as an exception
                    // rather than being read as the result.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


        }

        /**
         * Must equal the token the peer writes and enforces; a mismatch makes every call fail in
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION (value 1) in declaration order, giving 1
         * through 8. Both sides share these constants, so renumbering one changes the wire
         * protocol for any peer built with the old numbers.
         */
        static final int TRANSACTION_verifyAuthorization = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_requestAuthorization = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_checkPermission = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_revokeAuthorization = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isAuthorized = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_hasPermission = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getAuthCode = (IBinder.FIRST_CALL_TRANSACTION + 7);

    }
}
