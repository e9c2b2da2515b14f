/*
 * Holds the app-wide event object and a share helper. themeDownloaded fires "themeDownloaded" on
 * event, with the theme as the event's object, to every listener registered under that name.
 */
package Objects;

import Events.MyEventObj;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide events and helpers.
 */
public class Globals {
    public static String themeDislikeKey = "themeDislike";
    public static MyEventObj event = new MyEventObj();

    /**
     * Discards the old object together with its listeners. The context is not used.
     */
    public static void init(Context context) {
        event = new MyEventObj();
    }

    /**
     * Drops every listener but keeps the event object, so a MainActivity created again without
     * the splash can still register on it.
     */
    public static void destroy() {
        event.removeAllListners();
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the target app, and its title is also used as the
        // subject.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void themeDownloaded(Theme theme) {
        event.myCallback(theme, "themeDownloaded");
    }
}
