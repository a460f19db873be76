/*
 * Names the three sources a timestamp can be taken from.
 */
package com.startapp.networkTest.enums;

public enum TimeSources {
    GPS,
    NTP,
    Device
}
