package com.startapp.networkTest.f;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.startapp.networkTest.NetworkTest;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.utils.TimeUtils;
import com.startapp.networkTest.utils.a.DateParts;

import java.util.TimeZone;

/**
 * Keeps a network time (NTP) and a GPS time, each paired with the elapsedRealtime at which it was
 * taken. Later timestamps are that reference plus the monotonic time elapsed since. This way,
 * changes to the device clock do not affect them.
 */
public class TimeSync {

    private static final String TAG = TimeSync.class.getSimpleName();

    private boolean syncRunning = false;
    private SntpClient sntpClient;
    private boolean ntpSynced;
    /**
     * The GPS fields are public and set from outside; apart from the constructor, this class only
     * reads them.
     */
    public boolean gpsSynced;
    /**
     * elapsedRealtime of the last failed NTP request; 0 until one fails.
     */
    private long lastFailureElapsed;
    /**
     * elapsedRealtime of the last accepted NTP reply; -1 until one arrives.
     */
    private long ntpElapsed = -1;
    /**
     * Server time in epoch milliseconds at ntpElapsed; -1 until the first accepted reply.
     */
    private long ntpTimestampMillis = -1;
    /**
     * elapsedRealtime at which the GPS reference gpsTimestampMillis was taken; -1 until set.
     */
    public long gpsElapsed = -1;
    /**
     * Read together with gpsElapsed, so both have to describe the same moment.
     */
    public long gpsTimestampMillis = -1;

    public TimeSync() {
        ntpSynced = false;
        gpsSynced = false;
        sntpClient = new SntpClient();
        // With NTP_SYNC_ENABLED off, no sync ever runs and ntpSynced stays false, so callers fall
        // back to GPS or the device clock.
        if (NetworkTest.Settings.INSTANCE.NTP_SYNC_ENABLED) {
            // The first sync starts here directly, without the running or 30 s checks of
            // requestSync().
            new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds a TimeInfo from the best source available: GPS if it is newer than the last NTP sync,
     * else NTP, else the device clock. For example, gpsTimestampMillis=1000 taken at
     * gpsElapsed=500 and elapsedRealtime=800 gives timestamp 1300.
     */
    public static TimeInfo getTimeInfo() {
        long timestampMillis;
        TimeSources timeSource;
        // The first call creates the shared instance, which also starts the first sync when
        // enabled.
        TimeSync timeSync = NetworkTest.getTimeSync();
        TimeInfo timeInfo = new TimeInfo();
        // Tells whether any source has synced, not which one the timestamp below comes from.
        timeInfo.IsSynced = timeSync.ntpSynced || timeSync.gpsSynced;
        // GPS wins only when its reference is newer than the NTP one. While ntpElapsed is -1, any
        // set GPS reference qualifies.
        if (timeSync.gpsSynced && timeSync.gpsElapsed > timeSync.ntpElapsed) {
            // use gps
            timestampMillis = timeSync.gpsTimestampMillis + (SystemClock.elapsedRealtime() - timeSync.gpsElapsed);
            // Positive drift means the device clock runs ahead of the chosen source.
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - timestampMillis;

            // Equals the elapsedRealtime passed since the GPS reference, 300 in the example above.
            timeInfo.MillisSinceLastSync = timestampMillis - timeSync.gpsTimestampMillis;

            timeSource = TimeSources.GPS;

            // A stale NTP reference triggers a background resync. The current call still returns
            // the old value because the task finishes later.
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.requestSync();
            }
        } else if (timeSync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.requestSync();
            }

            // use ntp
            timestampMillis = timeSync.ntpTimestampMillis + (SystemClock.elapsedRealtime() - timeSync.ntpElapsed);
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - timestampMillis;

            timeInfo.MillisSinceLastSync = timestampMillis - timeSync.ntpTimestampMillis;

            timeSource = TimeSources.NTP;
        } else {
            // use device
            timeSource = TimeSources.Device;

            // With no synced source, each call asks for a sync. requestSync() limits how often that
            // happens.
            timeSync.requestSync();
            // DeviceDriftMillis and MillisSinceLastSync stay 0 for this source.
            timestampMillis = System.currentTimeMillis();
        }

        timeInfo.TimeSource = timeSource;
        // Every field below derives from this one timestampMillis, so the strings and date parts
        // describe the same instant.
        timeInfo.TimestampTableau = TimeUtils.format(timestampMillis, true);
        timeInfo.TimestampDateTime = TimeUtils.format(timestampMillis, false);
        // Converts the zone offset from milliseconds to hours, e.g. 19800000 ms gives 5.5.
        timeInfo.TimestampOffset = TimeZone.getDefault().getOffset(timestampMillis) / 1000f / 60f / 60f;
        timeInfo.TimestampMillis = timestampMillis;

        DateParts parts = TimeUtils.getDateParts(timestampMillis);
        timeInfo.year = parts.year;
        timeInfo.month = parts.month;
        timeInfo.day = parts.day;
        timeInfo.hour = parts.hour;
        timeInfo.minute = parts.minute;
        timeInfo.second = parts.second;
        timeInfo.millisecond = parts.millisecond;

        return timeInfo;
    }

    /**
     * Same source choice as getTimeInfo(), but returns only the corrected epoch milliseconds.
     */
    public static long getTimestampMillis()
    {
        TimeSync timeSync = NetworkTest.getTimeSync();
        long referenceTimestampMillis;
        long referenceElapsed;

        // The source choice has to match getTimeInfo(), so both methods report the same source for
        // the same state.
        if (timeSync.gpsSynced && timeSync.gpsElapsed > timeSync.ntpElapsed) {
            // use gps
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.requestSync();
            }

            referenceTimestampMillis = timeSync.gpsTimestampMillis;
            referenceElapsed = timeSync.gpsElapsed;
        } else if (timeSync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - timeSync.ntpElapsed > 28800000) {  // older than 8 hours
                // sync ntp, but do not use its result this time.
                timeSync.requestSync();
            }

            // use ntp
            referenceTimestampMillis = timeSync.ntpTimestampMillis;
            referenceElapsed = timeSync.ntpElapsed;
        } else {
            // use device
            timeSync.requestSync();
            // The device clock is read directly, with no reference to correct.
            return System.currentTimeMillis();
        }

        // Reference plus the monotonic time since it was taken. For example, 1000 taken at 500 and
        // read at 800 gives 1300.
        return referenceTimestampMillis + (SystemClock.elapsedRealtime() - referenceElapsed);
    }

    /**
     * Skips the sync while a task is running (syncRunning) or within 30 s of the last failure
     * (lastFailureElapsed). Because lastFailureElapsed starts at 0, the first call passes once the
     * device has been up 30 s.
     */
    private void requestSync() {
        // sync time, at most once every 30 seconds after a failure
        if (NetworkTest.Settings.INSTANCE.NTP_SYNC_ENABLED && !syncRunning && SystemClock.elapsedRealtime() - lastFailureElapsed > 30000) {
            new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * THREAD_POOL_EXECUTOR runs it at once instead of queuing it behind other AsyncTasks on the
     * serial executor.
     */
    final class SyncTask extends AsyncTask<Void,Void,Void> {

        private SyncTask() {
        }

        @Override
        protected void onPreExecute () {
            // Set and cleared on the main thread, so requestSync() will not start a second task while
            // one is pending.
            syncRunning = true;
        }

        @Override
        protected void onPostExecute (final Void result) {
            syncRunning = false;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return sync();
        }

        private Void sync() {
            try{
                // One fixed server; no other host is tried when it fails.
                String timeserver = "0.de.pool.ntp.org";

                // Blocks this background thread for up to the client's 5 s timeout.
                if (sntpClient.requestTime(timeserver)) {
                    long timestampMillis = sntpClient.serverTimeMillis;
                    // accept only plausible timestamps
                    if(timestampMillis > 1458564533202L
                            && timestampMillis < 3468524400000L) {
                        // ntpElapsed and ntpTimestampMillis are written together so a reader pairs the
                        // reply with the moment it arrived.
                        ntpElapsed = SystemClock.elapsedRealtime();
                        ntpTimestampMillis = timestampMillis;
                        // ntpSynced never returns to false; later failures keep the last
                        // reference.
                        ntpSynced = true;
                    }
                } else {
                    // Only a failed request records lastFailureElapsed. Exceptions and out-of-range
                    // replies leave the 30 s backoff untouched.
                    lastFailureElapsed = SystemClock.elapsedRealtime();
                }
            }
            catch (Exception ex) {
            }
            return null;
        }
    }
}
