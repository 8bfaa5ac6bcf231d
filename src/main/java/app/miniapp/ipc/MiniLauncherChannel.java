/*
 * Defines a Binder channel with one call, startApp, which sends an app id and an optional Bundle
 * across processes and returns a boolean. Stub is the receiving side: onTransact unpacks
 * transaction 1 and calls the local startApp. Proxy is the sending side and writes the same parcel
 * layout over the remote binder.
 */
package app.miniapp.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MiniLauncherChannel extends IInterface {

    boolean startApp(String appId, Bundle extra) throws RemoteException;

    abstract class Stub extends Binder implements MiniLauncherChannel {

        public static MiniLauncherChannel getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * Returns the local object when the binder is in this process and implements the
         * interface, otherwise wraps it in a Proxy; a null binder gives null.
         */
        public static MiniLauncherChannel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof MiniLauncherChannel) {
                return (MiniLauncherChannel) queryLocalInterface;
            }
            return new Stub.Proxy(iBinder);
        }

        private static final String DESCRIPTOR = "com.cloud.tmc.miniapp.IIpcMiniLauncherChannel";

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor token is checked first, then the id, a presence flag and the Bundle
            // are read in the order Proxy.startApp writes them.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String appId = data.readString();
                Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
                boolean preVal = startApp(appId, extra);
                reply.writeNoException();
                // The boolean travels as 1 or 0, after the no-exception marker that the proxy
                // reads first.
                reply.writeInt(preVal ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public Stub() {
            super();
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements MiniLauncherChannel {

            public static MiniLauncherChannel defaultImpl;
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean startApp(String appId, Bundle extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // The flag lets the stub tell a missing extra apart; a null extra writes only
                    // the 0.
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // When transact returns false and a default implementation is set, the call is
                    // served by that default instead.
                    if (!this.remote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startApp(appId, extra);
                    }
                    _reply.readException();
                    boolean preVal = _reply.readInt() != 0;
                    return preVal;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
