/*
 * Stand-in for the MoPub ad SDK's error codes, with the ones the stand-ins report.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID,
    VIDEO_NOT_AVAILABLE
}
