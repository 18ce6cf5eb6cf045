// Stand-in for the identifier readers of five manufacturers that the project does not carry (BatteryInfoProvider picks them by
// maker): each answers no identifier (""), as that maker's identifier service does when it is not there.
package com.vivo.mobilead.antifraud.battery.vendor;

class VendorHandlerB extends IdentifierReader {
    VendorHandlerB(android.content.Context context) {
    }
}

class VendorHandlerC extends VendorHandlerB {
    VendorHandlerC(android.content.Context context) {
        super(context);
    }
}

class VendorHandlerF extends VendorHandlerB {
    VendorHandlerF(android.content.Context context) {
        super(context);
    }
}

class VendorHandlerG extends VendorHandlerB {
    VendorHandlerG(android.content.Context context) {
        super(context);
    }
}

class VendorHandlerH extends VendorHandlerB {
    VendorHandlerH(android.content.Context context) {
        super(context);
    }
}
