/*
 * Checks which time source the time sync reports, and the timestamps it derives, as callers reach
 * it through NetworkTest.getTimeSync and the static TimeSync.getTimeInfo. Each test begins with
 * the shared instance cleared and AsyncTasks running inline, so a sync started by a call finishes
 * within that call. A loopback responder thread answers SNTP requests with the volatile answer,
 * which tests change between syncs. advance moves the Robolectric clock that elapsed-time stamps
 * are measured against.
 */
package com.startapp.networkTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.f.TimeSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.TimeZone;

/**
 * The time sync as callers use it. The test JVM's hosts file sends the NTP host to 127.0.0.1,
 * where a small SNTP responder answers with the time the test chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {

    /** 2024-03-05T08:37:09Z. */
    private static final long SERVER_TIME = 1709627829000L;

    private final TimeZone defaultZone = TimeZone.getDefault();
    /**
     * Read by the responder thread for every reply, hence volatile; a test may change it while the
     * thread runs so that the next sync gets a different time.
     */
    private volatile long answer = SERVER_TIME;
    private DatagramSocket responder;

    @Before
    public void freshTimeSync() throws Exception {
        // Runs every AsyncTask on the calling thread, so a sync request and its reply are done
        // before the triggering call returns, and asserts right after it see the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears the static instance held by NetworkTest, so getTimeSync builds a new one and no
        // sync or GPS reference carries over from an earlier test.
        Field shared = NetworkTest.class.getDeclaredField("timeSync");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @After
    public void stop() {
        // Restores the zone that the GPS test replaces, which would otherwise shift local fields
        // in later tests.
        TimeZone.setDefault(defaultZone);
        // Closing the socket makes receive throw, which ends the responder loop; the field is null
        // when a test never started it.
        if (responder != null) responder.close();
    }

    /** Answers every SNTP request on 127.0.0.1:123 with the time in answer. */
    private void startResponder() throws Exception {
        responder = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[48];
            try {
                while (true) {
                    DatagramPacket request = new DatagramPacket(buffer, 48);
                    responder.receive(request);
                    // The request bytes sit in the same buffer, so it is zeroed before the reply
                    // is built; fields not set below stay zero.
                    java.util.Arrays.fill(buffer, (byte) 0);
                    buffer[0] = 0x24; // version 4, mode 4 (server)
                    buffer[1] = 1;    // stratum 1
                    // NTP counts seconds from 1900, 2208988800 seconds before the Unix epoch, so
                    // SERVER_TIME becomes 1709627829 + 2208988800 = 3918616629.
                    long seconds = answer / 1000 + 2208988800L;
                    // The millisecond remainder scaled to a 32-bit binary fraction: 123 ms gives
                    // 123 * 2^32 / 1000 = 528280977, while SERVER_TIME has no remainder and gives
                    // 0.
                    long fraction = (answer % 1000) * 0x100000000L / 1000;
                    for (int i = 0; i < 4; i++) {
                        // Writes both values big-endian into bytes 40 to 47, the transmit
                        // timestamp of the 48-byte SNTP packet; the byte cast keeps the low 8 bits
                        // of each shift.
                        buffer[40 + i] = (byte) (seconds >> (24 - 8 * i));
                        buffer[44 + i] = (byte) (fraction >> (24 - 8 * i));
                    }
                    responder.send(new DatagramPacket(buffer, 48, request.getSocketAddress()));
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        // A daemon thread still blocked in receive cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static void advance(long millis) {
        // Moves the paused main looper's clock, which SystemClock.elapsedRealtime follows under
        // Robolectric, and runs any main-looper tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutASyncTheDeviceClockIsUsed() {
        TimeInfo info = TimeSync.getTimeInfo();

        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        // With no reference the timestamp is the device clock, so it lies within a second of
        // currentTimeMillis.
        assertTrue(Math.abs(System.currentTimeMillis() - info.TimestampMillis) < 1000);
    }

    @Test
    public void aGpsReferenceGivesItsTimePlusTheTimeElapsedInTheLocalZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        TimeSync timeSync = NetworkTest.getTimeSync();
        // A GPS reference is a timestamp plus the elapsed time it was taken at; gpsSynced marks it
        // valid.
        timeSync.gpsTimestampMillis = SERVER_TIME + 123;
        timeSync.gpsElapsed = SystemClock.elapsedRealtime();
        timeSync.gpsSynced = true;
        advance(5000);

        TimeInfo info = TimeSync.getTimeInfo();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertTrue(info.IsSynced);
        // Reference plus elapsed time: SERVER_TIME + 123 + 5000 = SERVER_TIME + 5123, which is
        // 08:37:14.123 UTC.
        assertEquals(SERVER_TIME + 5123, info.TimestampMillis);
        assertEquals(SERVER_TIME + 5123, TimeSync.getTimestampMillis());
        assertEquals(5000, info.MillisSinceLastSync);
        assertEquals(5.5f, info.TimestampOffset, 0);
        // Kolkata is UTC+5:30, so 08:37:14 UTC shows as 14:07:14 local time and the offset reads
        // 5.5 hours.
        assertEquals("2024-03-05 14:07:14", info.TimestampTableau);
        assertEquals("2024-03-05T14:07:14.123+05:30", info.TimestampDateTime);
        assertEquals(2024, info.year);
        assertEquals(3, info.month);
        assertEquals(5, info.day);
        assertEquals(14, info.hour);
        assertEquals(7, info.minute);
        assertEquals(14, info.second);
        assertEquals(123, info.millisecond);
    }

    @Test
    public void anNtpSyncGivesTheServersTimeUntilANewerGpsReference() throws Exception {
        startResponder();
        TimeSync timeSync = NetworkTest.getTimeSync();
        // The first getTimeSync sends its request inline; two seconds later the reported time is
        // the server's answer plus those two seconds.
        advance(2000);

        TimeInfo info = TimeSync.getTimeInfo();
        assertEquals(TimeSources.NTP, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(SERVER_TIME + 2000, info.TimestampMillis);
        assertEquals(SERVER_TIME + 2000, TimeSync.getTimestampMillis());
        // Drift is the device clock minus the synced time, checked to within a second.
        assertEquals(System.currentTimeMillis() - (SERVER_TIME + 2000), info.DeviceDriftMillis, 1000);

        // A GPS reference taken after the NTP sync wins, both for getTimeInfo and for
        // getTimestampMillis.
        timeSync.gpsTimestampMillis = SERVER_TIME + 60000;
        timeSync.gpsElapsed = SystemClock.elapsedRealtime();
        timeSync.gpsSynced = true;
        assertEquals(TimeSources.GPS, TimeSync.getTimeInfo().TimeSource);
        assertEquals(SERVER_TIME + 60000, TimeSync.getTimestampMillis());
    }

    @Test
    public void aReplyOutOfRangeOrNoReplyLeavesTheSourceAsItWas() throws Exception {
        // A reply dated before the accepted range is rejected, so the source stays Device.
        answer = 946684800000L; // 2000-01-01, before the accepted range
        startResponder();
        NetworkTest.getTimeSync();
        assertEquals(TimeSources.Device, TimeSync.getTimeInfo().TimeSource);

        // Synced, then over 8 hours later a resync whose reply is out of range.
        answer = SERVER_TIME;
        advance(31000);
        assertEquals(TimeSources.Device, TimeSync.getTimeInfo().TimeSource); // this call starts the sync
        answer = 946684800000L;
        // The reply to this resync is rejected, yet the earlier good NTP result is still reported.
        advance(9 * 3600 * 1000L);
        TimeInfo stale = TimeSync.getTimeInfo();
        assertEquals(TimeSources.NTP, stale.TimeSource);
        responder.close();
        advance(1000);
        TimeInfo later = TimeSync.getTimeInfo();
        assertEquals(TimeSources.NTP, later.TimeSource);
        // With no reply at all, the time keeps running from the last good sync, one second on.
        assertEquals(stale.TimestampMillis + 1000, later.TimestampMillis);
    }
}
