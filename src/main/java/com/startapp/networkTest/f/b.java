package com.startapp.networkTest.f;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.utils.c;

import java.util.Date;
import java.util.TimeZone;

/**
 * Keeps a network time (NTP) and a GPS time, each paired with the elapsedRealtime at which it was
 * taken. Later timestamps are that reference plus the monotonic time elapsed since. This way,
 * changes to the device clock do not affect them.
 */
public class b {

    private static final String d = b.class.getSimpleName();

    private boolean e = false;
    private com.startapp.networkTest.f.a j;
    private boolean f;
    public boolean a;
    private long g;
    /**
     * elapsedRealtime of the last accepted NTP reply; -1 until one arrives.
     */
    private long h = -1;
    private long i = -1;
    /**
     * elapsedRealtime at which the GPS reference c_3 was taken; -1 until set.
     */
    public long b_3 = -1;
    public long c_3 = -1;

    public b() {
        f = false;
        a = false;
        j = new com.startapp.networkTest.f.a();
        // With NTP_SYNC_ENABLED off, no sync ever runs and f stays false, so callers fall back to
        // GPS or the device clock.
        if (c_2.a.b.NTP_SYNC_ENABLED) {
            new a().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds a TimeInfo from the best source available: GPS if it is newer than the last NTP sync,
     * else NTP, else the device clock. For example, c_3=1000 taken at b_3=500 and
     * elapsedRealtime=800 gives timestamp 1300.
     */
    public static TimeInfo a() {
        long timestampMillis;
        TimeSources timeSource;
        b timeSync = c_2.b();
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.IsSynced = timeSync.f || timeSync.a;
        // GPS wins only when its reference is newer than the NTP one. While h is -1, any set GPS
        // reference qualifies.
        if (timeSync.a && timeSync.b_3 > timeSync.h) {
            // use gps
            timestampMillis = timeSync.c_3 + (SystemClock.elapsedRealtime() - timeSync.b_3);
            // Positive drift means the device clock runs ahead of the chosen source.
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - timestampMillis;

            timeInfo.MillisSinceLastSync = timestampMillis - timeSync.c_3;

            timeSource = TimeSources.GPS;

            // A stale NTP reference triggers a background resync. The current call still returns
            // the old value because the task finishes later.
            if (SystemClock.elapsedRealtime() - timeSync.h > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.d();
            }
        } else if (timeSync.f) {
            if (SystemClock.elapsedRealtime() - timeSync.h > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.d();
            }

            // use ntp
            timestampMillis = timeSync.i + (SystemClock.elapsedRealtime() - timeSync.h);
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - timestampMillis;

            timeInfo.MillisSinceLastSync = timestampMillis - timeSync.i;

            timeSource = TimeSources.NTP;
        } else {
            // use device
            timeSource = TimeSources.Device;

            // With no synced source, each call asks for a sync. d() limits how often that happens.
            timeSync.d();
            timestampMillis = System.currentTimeMillis();
        }

        timeInfo.TimeSource = timeSource;
        timeInfo.TimestampTableau = c.a(timestampMillis, true);
        timeInfo.TimestampDateTime = c.a(timestampMillis, false);
        // Converts the zone offset from milliseconds to hours, e.g. 19800000 ms gives 5.5.
        timeInfo.TimestampOffset = (float)(TimeZone.getDefault().getOffset(timestampMillis) / 1000f / 60f / 60f);
        timeInfo.TimestampMillis = timestampMillis;

        com.startapp.networkTest.utils.a.a parts = c.a(timestampMillis);
        timeInfo.year = parts.a;
        timeInfo.month = parts.b;
        timeInfo.day = parts.c;
        timeInfo.hour = parts.d;
        timeInfo.minute = parts.e;
        timeInfo.second = parts.f;
        timeInfo.millisecond = parts.g;

        return timeInfo;
    }

    /**
     * Same source choice as a(), but returns only the corrected epoch milliseconds.
     */
    public static long b()
    {
        b timeSync = c_2.b();
        long referenceTimestampMillis;
        long referenceElapsed;

        if (timeSync.a && timeSync.b_3 > timeSync.h) {
            // use gps
            if (SystemClock.elapsedRealtime() - timeSync.h > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.d();
            }

            referenceTimestampMillis = timeSync.c_3;
            referenceElapsed = timeSync.b_3;
        } else if (timeSync.f) {
            if (SystemClock.elapsedRealtime() - timeSync.h > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.d();
            }

            // use ntp
            referenceTimestampMillis = timeSync.i;
            referenceElapsed = timeSync.h;
        } else {
            // use device
            timeSync.d();
            return System.currentTimeMillis();
        }

        return referenceTimestampMillis + (SystemClock.elapsedRealtime() - referenceElapsed);
    }

    /**
     * Skips the sync while a task is running (e) or within 30 s of the last failure (g). Because g
     * starts at 0, the first call passes once the device has been up 30 s.
     */
    private void d() {
        // sync time, at most once every 30 seconds after a failure
        if (c_2.a.b.NTP_SYNC_ENABLED && !e && SystemClock.elapsedRealtime() - g > 30000) {
            new a().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    final class a extends AsyncTask<Void,Void,Void> {

        private a() {
        }

        @Override
        protected void onPreExecute () {
            // Set and cleared on the main thread, so d() will not start a second task while one is
            // pending.
            e = true;
        }

        @Override
        protected void onPostExecute (final Void result) {
            e = false;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return a();
        }

        private Void a() {
            try{
                String timeserver = "0.de.pool.ntp.org";

                if (j.a(timeserver)) {
                    long timestampMillis = j.a;
                    // accept only plausible timestamps
                    if(timestampMillis > 1458564533202L
                            && timestampMillis < 3468524400000L) {
                        // h and i are written together so a reader pairs the reply with the moment
                        // it arrived.
                        h = SystemClock.elapsedRealtime();
                        i = timestampMillis;
                        new StringBuilder("Time: ").append(new Date(i).toString());
                        f = true;
                    }
                } else {
                    // Only a failed request records g. Exceptions and out-of-range replies leave
                    // the 30 s backoff untouched.
                    g = SystemClock.elapsedRealtime();
                }
            }
            catch (Exception ex) {
            }
            return null;
        }
    }
}
