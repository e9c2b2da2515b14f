// Stand-in for the ad network's error (Facebook Audience Network is an outside ad service).
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Takes only a message and has no error code, unlike the real AdError.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
