package com.google.android.gms.ads;

/**
 * Plain stand-in for a Mobile Ads request (see MobileAds).
 */
public class AdRequest {
    // the error code an ad load fails with here: no ad to fill the request
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is ignored here, while the real builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
