/*
 * Stand-in for the MoPub ad SDK's init callback (an ad service, not reachable here).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
