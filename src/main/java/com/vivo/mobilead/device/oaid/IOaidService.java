/*
 * Declares a Binder interface for asking a service whether it supports OAID and for fetching that
 * identifier, in the shape of a generated AIDL stub. Callers pass the IBinder obtained from
 * binding the service to OaidStub.asInterface, which returns either the in-process object or an
 * OaidProxy. The proxy marshals each call into a Parcel headed by an interface token, sends it
 * with a fixed transaction code and reads the reply. If transact reports failure and
 * OaidProxy.defaultImpl has been set, that object answers the call instead.
 */
package com.vivo.mobilead.device.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcodec.core.internal.text.decode.StringDecoder3;

public interface IOaidService extends IInterface {

    /**
     * Whether the current service supports oaid
     */
    boolean isSupport() throws RemoteException;

    /**
     * Get oaid
     */
    String getOAID() throws RemoteException;

    abstract class OaidStub extends Binder implements IOaidService {

        public static IOaidService getDefaultImpl() {
            return OaidProxy.defaultImpl;
        }

        /**
         * A null binder yields null. A binder in this process whose local interface is an
         * IOaidService is returned as is, which avoids a Parcel round trip. Any other binder is
         * wrapped in a new OaidProxy.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoder3.appContext(new byte[]{}, 138));
                if (iin != null && iin instanceof IOaidService) {
                    return (IOaidService) iin;
                } else {
                    return new OaidProxy(obj);
                }
            }
        }

        public static class OaidProxy implements IOaidService {
            /**
             * Fallback consulted only when a transaction returns false. It stays null until some
             * caller assigns it; while it is null, failed calls go on to read the reply as usual.
             */
            public static IOaidService defaultImpl;
            private IBinder remote;
            public OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor the remote service checks on its side,
                    // or the service rejects the call.
                    data.writeInterfaceToken(StringDecoder3.appContext(new byte[]{
                            (byte)228, (byte)139, (byte)230, (byte)200, (byte)169, (byte)218, (byte)175, (byte)220,
                            (byte)242, (byte)159, (byte)236, (byte)141, (byte)163, (byte)240, (byte)133, (byte)245,
                            (byte)133, (byte)233, (byte)140, (byte)225, (byte)132, (byte)234, (byte)158, (byte)255,
                            (byte)141, (byte)244, (byte)176, (byte)249, (byte)189, (byte)147, (byte)218, (byte)158,
                            (byte)247, (byte)147, (byte)210, (byte)187, (byte)223, (byte)179, (byte)250, (byte)148,
                            (byte)224, (byte)133, (byte)247, (byte)145, (byte)240, (byte)147, (byte)246
                        }, 135));
                    // Transaction code 1 selects this method on the remote side. Flag 0 makes the
                    // call synchronous, so the reply is filled in before transact returns.
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && OaidStub.getDefaultImpl() != null) {
                        return OaidStub.getDefaultImpl().isSupport();
                    }
                    // Rethrows an exception that the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    int _result = reply.readInt();
                    // The boolean travels as an int, so any non-zero value means supported.
                    return _result != 0;
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // through defaultImpl and a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder3.appContext(new byte[]{}, 217));
                    // Code 3 addresses the OAID getter on the remote side. The reply carries a
                    // single string, which may be null if the service wrote none.
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && OaidStub.getDefaultImpl() != null) {
                        return OaidStub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}
