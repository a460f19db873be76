package com.startapp.networkTest.utils.a;

/**
 * The local date parts of a timestamp: year, month (1 to 12), day, hour, minute, second and
 * millisecond.
 */
public class DateParts {
    /**
     * Filled by TimeUtils.getDateParts from a default-zone Calendar; hour is in 24-hour form.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
