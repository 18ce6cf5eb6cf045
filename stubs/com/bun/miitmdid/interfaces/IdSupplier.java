// Stand-in for the identifier-service SDK's id holder.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
