// Stand-in for the AppsFlyer tracking service (an outside service, not reachable here): it
// takes the app's calls and sends nothing.
package com.appsflyer;

import android.app.Application;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    /**
     * Both arguments are ignored here, whereas the real SDK starts session tracking for the
     * application under this dev key.
     */
    public void startTracking(Application application, String devKey) {
    }
}
