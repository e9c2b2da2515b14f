/*
 * Static settings read across the app: the tab names, the server links that the theme list and
 * images come from, the cache folder and its size choices, and the event object that carries the
 * preview redraw tick. event stays null until init runs, and views that read it must allow for
 * that.
 */
package Config;

import Events.MyEventObj;

/**
 * The app's category names, links and cache sizes. The links are settings: they point at the
 * theme server on this machine (the stand-in in stubs/), and a test may point them elsewhere.
 */
public class Config {
    public static String exploreName = "Explore";
    public static String downloadName = "Downloads";
    public static String Settings = "Settings";

    public static String dataLink = "http://localhost:8085/themes.json";
    public static String imagessLink = "http://localhost:8085/images";
    public static String privacyPolicyLink = "http://localhost:8085/privacy.html";
    public static String devName = "raltavia";

    public static String cachFolderName = "cach";
    // Preview cache sizes in megabytes, chosen by the "cach" spinner index 0, 1 and 2.
    public static int lowCachSize = 20;
    public static int MediumCachSize = 50;
    public static int LargeCachSize = 100;

    /**
     * Carries the "draw" tick of ThemesAdapter. MainActivity.onDestroy drops it.
     */
    public static MyEventObj event;

    /**
     * Replaces the event object, so listeners on the earlier one stop getting ticks fired through
     * Config.event.
     */
    public static void init() {
        event = new MyEventObj();
    }
}
