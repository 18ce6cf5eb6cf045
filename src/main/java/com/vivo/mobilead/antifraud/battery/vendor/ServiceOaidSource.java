/*
 * Binds to a remote service named by package and class, waits for its binder, makes one
 * synchronous transaction and reads the identifier string from the reply. The connection callback
 * and getOaid share a one-slot queue that carries the binder to the waiting caller. getOaid must
 * run on a thread other than the one delivering onServiceConnected, usually the main thread, or
 * take never returns.
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public final class ServiceOaidSource extends IdentifierReader {

    private final Context context;
    private ServiceConnection connection;
    /**
     * With capacity 1, a second connection callback before take would block its put until the slot
     * is freed.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceOaidSource(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String getOaid() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.timer(new byte[]{}, 32), StringDecoder3.appContext(new byte[]{}, 26));
        intent.setAction(StringDecoder.timer(new byte[]{}, 210));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder3.appContext(new byte[]{}, 201), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. A false return
        // means no service matched, and the empty result follows.
        if (context.bindService(intent, connection, 1)) {
            try {
                // blocks until onServiceConnected hands over the binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder3.appContext(new byte[]{}, 126));
                    // Transaction code 3 selects the remote method. Flags 0 make the call wait for
                    // the reply.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, which the catch
                    // below turns into an empty result.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable th) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return result;
            } catch (Exception e) {
            }
        }
        return "";
    }

}
