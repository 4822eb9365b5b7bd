/*
 * Stand-in for the MoPub ad SDK's log settings.
 */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG
    }
}
