/*
 * Performs one SNTP exchange per isReachable call. It sends a 48-byte client packet stamped with
 * local wall time, waits for the reply, and works out the clock offset from the four timestamps,
 * timing the round trip with elapsedRealtime. The getters return values from the last exchange
 * that got a reply, and 0 before any.
 */
package app.ad.splash.internal.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client for TimeUtils: asks a host's NTP service (UDP 123) for the time.
 * isReachable runs one request; the getters then give its result.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    // seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix)
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long serverTime;
    private long serverElapsed;
    private long serverOffset;

    public boolean isReachable(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1b; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // Writes the transmit timestamp at byte 40. The server echoes it back at byte 24 as
            // the originate time read below.
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            // The reply reuses the same buffer and overwrites the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Local wall time at the reply, derived from monotonic ticks so that a clock change
            // during the wait does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // Elapsed ticks minus the server's processing time. For example, 120 ms elapsed with
            // 20 ms between server receive and transmit gives 100.
            long roundTrip = responseTicks - requestTicks - (transmitTime - receiveTime);
            // Computes ((T2-T1)+(T3-T4))/2. For example, T1=1000, T2=1600, T3=1620 and T4=1100
            // give (600+520)/2 = 560 ms.
            serverOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Continuing the example: server time at the reply is 1100 + 560 = 1660.
            serverTime = responseTime + serverOffset;
            // Tick at the reply, so callers can advance serverTime by the current elapsedRealtime
            // minus this value.
            serverElapsed = responseTicks;
            // A negative round trip counts as failure, though the fields above have already been
            // updated.
            return roundTrip >= 0;
        } catch (Exception e) {
            // A timeout, unknown host or send failure yields false and leaves the fields as they
            // were.
            return false;
        }
    }

    public long getServerTime() {
        return serverTime;
    }

    public long elapsedRealtime() {
        return serverElapsed;
    }

    public long getServerOffset() {
        return serverOffset;
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // For example, seconds 2208988801 with fraction 0x80000000 gives 1000 + 500 = 1500 ms
        // since 1970.
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        // Reads big-endian. Masking with 0xffL keeps negative bytes from spreading sign bits.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static void writeTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // Converts milliseconds to units of 1/2^32 second. For example, 500 ms becomes 0x80000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            // Writes the low 32 bits of each value big-endian: seconds at offset to offset+3,
            // fraction at offset+4 to offset+7.
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
