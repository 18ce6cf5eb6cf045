// Stand-in for the pay/recharge result callback interface of the phone maker's game-service app.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stub has no onTransact or asInterface, unlike AIDL-generated stubs, so it can take only
 * in-process calls.
 */
public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean success, String status, String arg3, String arg4) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String status, String arg3, String arg4) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
