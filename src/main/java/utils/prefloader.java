/*
 * Wraps one private SharedPreferences file. The static preferences field is null until init and
 * again after destroy. The Save and Load methods open the file from their context on each call, so
 * they work without init.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app lives in one preferences file, read by the activities and by the live
 * wallpaper alike.
 */
public class prefloader {
    static final String FILE_NAME = "magic_wallpaper";
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void destroy() {
        preferences = null;
    }

    public static void SavePref(String key, String value, Context context) {
        // apply writes in the background, but a read right after it already sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The value saved as a string of digits, as an int; 0 when unset.
     */
    public static int LoadPref(String key, Context context) {
        String value = LoadPrefString(key, context);
        // An unset key gives 0. A stored string that is not a number makes parseInt throw
        // NumberFormatException.
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }

    public static String LoadPrefString(String key, Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
