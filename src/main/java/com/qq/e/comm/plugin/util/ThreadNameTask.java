/*
 * Runnable that logs the name of the thread running it and then calls DeviceInfoLoader.load(), so
 * the loading happens on whatever thread executes this task.
 */
package com.qq.e.comm.plugin.util;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public final class ThreadNameTask implements Runnable {

    @Override
    public void run() {
        GDTLogger2.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 29),
                new Object[]{Thread.currentThread().getName()});
        DeviceInfoLoader.load();
    }
}
