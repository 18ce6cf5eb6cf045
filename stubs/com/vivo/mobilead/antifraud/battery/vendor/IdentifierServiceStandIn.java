// Stand-in for the phone maker's identifier service that BoundServiceIdReader binds to: answers call 3 with the id it was given.
package com.vivo.mobilead.antifraud.battery.vendor;

import android.os.Binder;
import android.os.Parcel;

public class IdentifierServiceStandIn extends Binder {
    private final String identifier;

    public IdentifierServiceStandIn(String identifier) {
        this.identifier = identifier;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 3) {
            return false;
        }
        reply.writeNoException();
        reply.writeString(identifier);
        return true;
    }
}
