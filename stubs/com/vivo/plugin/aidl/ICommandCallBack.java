// Stand-in for the channel on which the phone maker's game-service app sends commands back to the SDK.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommandCallBack extends IInterface {

    void onCommand(int commandId, String jsonParams) throws RemoteException;

    abstract class Stub extends Binder implements ICommandCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
