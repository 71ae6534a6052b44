// Stand-in for the ad SDK's AdRequest, built into the app: the ad service can't be had here.
package com.google.android.gms.ads;

/**
 * An ad request; the error codes are those passed to AdListener.onAdFailedToLoad.
 */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
