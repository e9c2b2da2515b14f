// Stand-in for the ad network's Ad type (Facebook Audience Network is an outside ad service,
// not reachable here); only what the app calls.
package com.facebook.ads;

public interface Ad {
}
