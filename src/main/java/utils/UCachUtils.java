/*
 * Tracks the names of image files in the cache folder in a shared static list, and keeps that
 * folder under a size limit chosen in preferences. init fills the list from the files already in
 * the folder. addFile trims the folder first and then records the new name. Trimming deletes files
 * from the front of the list, so names added later are removed last. destroy drops the list, and
 * addFile makes a new empty one if it is missing.
 */
package utils;

import Config.Config;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UCachUtils {
    public static String cachDirPath;
    public static List<String> cachedFiles;

    /**
     * Must run before isFileAlreadyCached, which reads the list without a null check. The first
     * log line only reports the folder size.
     */
    public static void init(Context context) {

        Log.e("tag6", "cach size is :" +
                getOverCachSize(context));

        cachedFiles = new ArrayList<>();
        cachDirPath = ImageUtils.getFolderPath(Config.cachFolderName, context);
        String[] files = ImageUtils.getFilesInDir(Config.cachFolderName, context);
        for (int i = 0; i < files.length; i++)
            cachedFiles.add(files[i]);

    }

    public static void destroy() {
        if (cachedFiles != null)
            cachedFiles.clear();
        cachedFiles = null;
    }

    public static  void addFile(String fileName, Context context) {

        // The new name is not in the list yet, so this trim can never evict it.
        fixCachSize(context);

        if (cachedFiles == null)
            cachedFiles = new ArrayList<>();
        // A duplicate name is only logged, so each name is in the list once and is evicted at most
        // once.
        if (cachedFiles.indexOf(fileName) == -1) {
            cachedFiles.add(fileName);
            Log.e("tag3", "file Added to cach " + fileName + " count :" + cachedFiles.size());
        } else
            Log.e("tag3", "file file already cached count " + cachedFiles.size());
    }

    // Removes the oldest cached files until the folder fits the size chosen in the preferences
    static void fixCachSize(Context context) {
        int cachSize = prefloader.LoadPref("cach", context);
        // Levels 0 to 2 map to Config sizes and level 3 means no limit. Any other value is used as
        // it is. For example, a Config value of 50 becomes 50000000 before it is compared with the
        // folder size.
        if (cachSize == 0)
            cachSize = Config.lowCachSize;
        else if (cachSize == 1)
            cachSize = Config.MediumCachSize;
        else if (cachSize == 2)
            cachSize = Config.LargeCachSize;
        else if (cachSize == 3)
            return;
        cachSize = cachSize * 1000000;

        long size = UCachUtils.getOverCachSize(context);
        Log.e("tag6", cachSize + "/" + size);


        if (size == 0)
            return;

        // The loop also stops when the list is empty, even if the folder is still over the limit.
        while (cachSize < size) {
            if (cachedFiles == null || cachedFiles.isEmpty())
                break;
            if (ImageUtils.removeFile(context, Config.cachFolderName, cachedFiles.get(0)))
                Log.e("tag6", "file removed " + cachedFiles.get(0) + "  "
                        + getOverCachSize(context));
            else {
                Log.e("tag6", "file not removed " + cachedFiles.get(0) + "  "
                        + getOverCachSize(context));

            }

            // The name leaves the list whether its file was deleted or was already gone; size is
            // then re-read from disk.
            cachedFiles.remove(0);
            size = UCachUtils.getOverCachSize(context);
        }


    }

    public static boolean isFileAlreadyCached(String filename) {
        if (cachedFiles.indexOf(filename) != -1)
            return true;
        return false;
    }

    static long getOverCachSize(Context context) {
        return ImageUtils.getFolderSize(context, Config.cachFolderName);
    }


}
