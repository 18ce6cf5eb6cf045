// Stand-in for the binder interface of the phone maker's game-service app (only the members the SDK calls).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stub.asInterface gives null for any binder that is not itself an ExecuteServiceAIDL, unlike
 * AIDL-generated stubs, which wrap a remote binder in a proxy; Stub also has no onTransact, so
 * only in-process calls reach it.
 */
public interface ExecuteServiceAIDL extends IInterface {

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String command, String arg1, String arg2) throws RemoteException;

    void registerCallBack(String packageName, IPayAndRechargeCallBack payCallBack, ISinglePayCallBack singlePayCallBack,
                          ICommandCallBack commandCallBack) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return binder instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
