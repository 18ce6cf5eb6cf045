/*
 * Binds to one fixed service component, waits for its binder, then makes a single binder call and
 * returns the reply string as the identifier. The connection callback puts the binder into a
 * one-slot queue and getIdentifier takes it from there, so the calling thread blocks until the
 * service connects. Any failure along the way leaves the result as "".
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringcrypt.runtime.core.codec.decoder.StringDecoder;
import stringcrypt.runtime.core.codec.decoder.StringDecoder3;

public final class BoundServiceIdReader extends IdentifierReader {

    /**
     * With capacity 1 the queue holds one binder at a time; a further put waits until
     * getIdentifier has taken the previous one.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {

            try {
                // Any exception from put, such as an interruption, is ignored.
                binderQueue.put(binder);
            } catch (Exception e) {

            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    };

    public BoundServiceIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {

        String oaid = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.timer(new byte[]{}, 94));
        intent.setComponent(new ComponentName(
                StringDecoder.timer(new byte[]{}, 189), StringDecoder3.appContext(new byte[]{}, 94)));
        // bindService returns false when the service cannot be bound, and then no binder is
        // awaited and "" is returned.
        boolean bindSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (bindSuccess) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    // The interface token is written before anything else so the service's
                    // enforceInterface check accepts the call.
                    data.writeInterfaceToken(
                            StringDecoder.timer(new byte[]{}, 108));
                    // Flags 0 make this a synchronous call, and readException then rethrows any
                    // error the service wrote, so the string is read only on success.
                    binder.transact(3, data, reply, 0);
                    reply.readException();

                    oaid = reply.readString();

                    context.unbindService(connection);
                } catch (Throwable e) {
                }
                // The parcels are recycled even when the transaction failed, because the inner
                // catch absorbs every Throwable.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {

            }
        }

        return oaid;
    }
}
