package com.startapp.networkTest.f;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks one server for its time.
 */
public class SntpClient {

    private static final int PORT = 123;
    private static final int TIMEOUT_MILLIS = 5000;
    /** Seconds from 1900-01-01, where NTP time starts, to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /** The server's time, in epoch milliseconds, at the moment its reply arrived. */
    public long serverTimeMillis;

    /**
     * Asks host for its time; false when no valid reply comes within the timeout.
     */
    public boolean requestTime(String host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MILLIS);
            socket.connect(InetAddress.getByName(host), PORT);
            // The same 48-byte buffer carries the request and is then overwritten by the reply.
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            // elapsedRealtime is monotonic, so a clock change during the request does not distort
            // the round trip.
            long requestTicks = SystemClock.elapsedRealtime();
            socket.send(new DatagramPacket(buffer, buffer.length));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long transmitMillis = readTimestamp(buffer, 40);
            // Rejects these replies: short ones, an unsynchronised server (leap 3), anything not
            // in server mode, stratum 0 (kiss-o'-death) or above 15, and an empty transmit time.
            if (response.getLength() < 48 || leap == 3 || mode != 4 || stratum == 0 || stratum > 15
                    || transmitMillis == 0) {
                return false;
            }
            // Half the round trip passed while the reply travelled back.
            serverTimeMillis = transmitMillis + (responseTicks - requestTicks) / 2;
            return true;
        } catch (Exception e) {
            // Any failure, including the 5 s receive timeout or an unknown host, returns false and
            // leaves serverTimeMillis unchanged.
            return false;
        }
    }

    /** Reads the 64-bit NTP timestamp at offset as epoch milliseconds; 0 stays 0. */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // fraction is below 2^32, so fraction * 1000 fits in a long. Example: seconds 2208988801
        // and fraction 0x80000000 give 1000 + 500 = 1500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        // The 0xffL masks stop sign-extended bytes from setting higher bits, so the result runs
        // from 0 to 2^32 - 1.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }
}
