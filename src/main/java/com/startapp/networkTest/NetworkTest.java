package com.startapp.networkTest;

import com.startapp.networkTest.f.TimeSync;

/**
 * The time-sync helper's settings and its one shared clock.
 */
public final class NetworkTest {

    /** Settings, read through the one instance Settings.INSTANCE. */
    public static final class Settings {
        public static final Settings INSTANCE = new Settings();

        /**
         * Read when TimeSync is constructed and on every requestSync(). Turning it off stops new
         * syncs, but an existing NTP reference stays in use.
         */
        public boolean NTP_SYNC_ENABLED = true;
    }

    private static TimeSync timeSync;

    /** The shared time sync, created on first use. */
    public static synchronized TimeSync getTimeSync() {
        if (timeSync == null) {
            timeSync = new TimeSync();
        }
        return timeSync;
    }
}
