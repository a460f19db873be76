package com.startapp.networkTest;

import com.startapp.networkTest.f.b;

/**
 * The time-sync helper's settings and its one shared clock.
 */
public final class c_2 {

    /** Settings, read through the one instance a.b. */
    public static final class a {
        public static final a b = new a();

        public boolean NTP_SYNC_ENABLED = true;
    }

    private static b timeSync;

    /** The shared time sync, created on first use. */
    public static synchronized b b() {
        if (timeSync == null) {
            timeSync = new b();
        }
        return timeSync;
    }
}
