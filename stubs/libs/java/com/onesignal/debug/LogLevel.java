// Stand-in for OneSignal (com.onesignal.debug.LogLevel), which no reachable registry serves.
package com.onesignal.debug;

/**
 * Only VERBOSE exists here, unlike OneSignal's LogLevel, which also has NONE, ERROR and other
 * levels.
 */
public enum LogLevel {
    VERBOSE
}
