/*
 * Holds one device id string shared across the whole process, unset until assigned.
 */
package com.vivo.mobilead.antifraud.report;

/**
 * 本进程里已知的服务端设备 id。
 */
public final class DeviceIdHolder {
    public static volatile String deviceId;
}
