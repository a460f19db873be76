package com.startapp.networkTest.utils.a;

/**
 * The local date parts of a timestamp: year, month (1 to 12), day, hour, minute, second and
 * millisecond.
 */
public class a {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
}
