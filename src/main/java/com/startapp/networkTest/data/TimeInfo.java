package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

/**
 * A timestamp with the source it came from and its parts in the local time zone.
 */
public class TimeInfo {
    public boolean IsSynced;
    /**
     * DeviceDriftMillis and MillisSinceLastSync stay 0 when TimeSource is Device.
     */
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public TimeSources TimeSource;
    /**
     * Local time without milliseconds or offset; TimestampDateTime holds the full ISO 8601 form.
     */
    public String TimestampTableau;
    public String TimestampDateTime;
    /** The local time zone's offset from UTC, in hours. */
    public float TimestampOffset;
    public long TimestampMillis;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
