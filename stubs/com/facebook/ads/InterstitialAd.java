// Stand-in for the ad network's interstitial (Facebook Audience Network is an outside ad
// service, not reachable here). It shows nothing on screen: loadAd() loads at once, and show()
// reports the ad displayed and then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AbstractAdListener listener = new AbstractAdListener() {
    };
    private boolean loaded = false;

    /**
     * Context and placement id are ignored and no ad is requested, unlike the real class.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns false when no ad is loaded; an ad is shown once.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
