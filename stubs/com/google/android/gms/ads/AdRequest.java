// Stand-in for the Google Mobile Ads SDK (not available here): an ad request.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in needs no targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
