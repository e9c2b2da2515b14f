/*
 * Saves a bitmap into the cache folder on a background thread, then registers its name with
 * UCachUtils, which may evict older cached files.
 */
package utils;

import Config.Config;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

public class UsaveFileTask extends AsyncTask<String, String, String> {
    public String fileName;
    public Bitmap image;
    Context ctx;

    public UsaveFileTask(Bitmap image, String fileName, Context context) {
        this.fileName = fileName;
        this.image = image;
        ctx = context;

        // The task starts as soon as it is built, so callers only construct it, and each instance
        // runs once.
        this.execute();
    }


    @Override
    protected void onPostExecute(String f_url) {
        super.onPostExecute(f_url);

    }


    @Override
    protected String doInBackground(String... args) {
        ImageUtils.saveToInternalStorage(image, Config.cachFolderName, fileName, ctx);
        ContextWrapper cw = new ContextWrapper(ctx.getApplicationContext());
        // This directory listing is used only for the log line.
        File directory = cw.getDir("themes", Context.MODE_PRIVATE);
        File mypath = new File(directory, Config.cachFolderName);
        Log.e("tag3", "file cached size" + mypath.list().length);
        // This runs after the save, so the new file is already on disk when addFile checks the
        // folder size.
        UCachUtils.addFile(fileName, ctx);

        return null;
    }
}
