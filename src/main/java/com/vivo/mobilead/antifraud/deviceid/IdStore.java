/*
 * Contract for a place that reads and writes one identifier string.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface IdStore {
    String read();

    void write(String value);
}
