// Stand-in for the ad SDK's AdListener, built into the app: the ad service can't be had here.
package com.google.android.gms.ads;

/**
 * Receives the events of an ad; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
