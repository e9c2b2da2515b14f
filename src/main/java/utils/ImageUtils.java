/*
 * File helpers rooted at the app-private directory "themes" from getDir, with one subfolder per
 * theme named by its id and the layer images stored as files inside it. Bitmaps are decoded from
 * there, saved as PNG, counted, listed and deleted. Text files such as downloaded.json sit
 * directly in the root. Several helpers create the root or theme folder when it is missing, while
 * the existence checks return false or an empty result instead. Failures inside the try blocks are
 * caught, logged and turned into null, "" or a default return.
 */
package utils;

import Objects.Theme;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUtils {
    /**
     * Takes an absolute path, not one under the themes root. An IOException, including a missing
     * file, returns null.
     */
    public static Bitmap loadImageFromStorage(String path) {

        try {
            File f = new File(path);
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Resolves themes/<ThemeId>/<path> and always rescales the image to 1024x1024 without
     * filtering, whatever its aspect ratio. Any failure, including a file that does not decode,
     * ends in the catch and returns null.
     */
    public static Bitmap loadLayerFromStorage(String ThemeId, String path, Context context) {
        Log.e("tag1", "themes/" + ThemeId + "/" + path);
        try {
            File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
            File fileDir = new File(root, ThemeId);
            File fileImage = new File(fileDir, path);
            FileInputStream in = new FileInputStream(fileImage);
            Bitmap b1 = BitmapFactory.decodeStream(in);
            in.close();
            Bitmap b = Bitmap.createScaledBitmap(b1, 1024, 1024, false);
            Log.e("tag1", "image loaded " + ThemeId + "/" + path);
            return b;
        } catch (Exception e) {
            Log.e("tag1", "image not loaded storage " + ThemeId + "/" + path);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Checks each level in turn and creates nothing, so a missing root or theme folder simply
     * gives false.
     */
    public static boolean fileExist(String layerImgPath, String themePath, Context context) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists())
            return false;
        File fileDir = new File(root, themePath);
        if (!fileDir.exists())
            return false;
        File fileImage = new File(fileDir, layerImgPath);
        return fileImage.exists();
    }

    /**
     * Sums file lengths recursively, so a plain file yields its own length. For example, a folder
     * holding a 100-byte file and a subfolder with a 50-byte file yields 150, and the folders
     * themselves add nothing.
     */
    static long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }

    /**
     * Creates missing folders first, so an unknown theme yields 0 instead of failing.
     */
    public static long getFolderSize(Context context, String themePath) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists())
            root.mkdir();
        File fileDir = new File(root, themePath);
        if (!fileDir.exists())
            fileDir.mkdir();

        return getFolderSize(fileDir);
    }

    /**
     * Returns bare file names relative to the theme folder, not full paths.
     */
    public static String[] getFilesInDir(String themePath, Context context) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists())
            return new String[0];
        File fileDir = new File(root, themePath);
        if (!fileDir.exists())
            return new String[0];
        return fileDir.list();
    }

    /**
     * Ensures the folder exists before returning its path, so callers can write into it directly.
     */
    public static String getFolderPath(String themePath, Context context) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists())
            root.mkdir();
        File fileDir = new File(root, themePath);
        if (!fileDir.exists())
            fileDir.mkdir();
        return fileDir.getAbsolutePath();

    }

    /**
     * If the image file already exists nothing is written and "" is returned. Otherwise the PNG is
     * written and the absolute path of the themes root, not of the image, is returned.
     */
    public static String saveToInternalStorage(Bitmap bitmapImage, String themePath, String layerImgPath, Context context) {
        Log.e("tag1", "saving image :" + themePath + "/" + layerImgPath);
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);


        if (!root.exists()) {
            root.mkdir();
        }

        File fileDir = new File(root, themePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        Log.e("tag4", "saving file at path " + fileDir.getAbsolutePath() + "/" + layerImgPath);

        File fileImage = new File(fileDir, layerImgPath);
        if (fileImage.exists())
            return "";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileImage);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("tag1", "error saving file " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return root.getAbsolutePath();

    }

    /**
     * filePath is resolved against the themes root, not a theme subfolder, and any existing
     * content is replaced. The string is encoded with the platform default charset.
     */
    public static String saveFile(String content, String filePath, Context context) {
        Log.e("tag1", "saving file  themes/" + filePath);
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists()) {
            root.mkdir();
        }
        File handle = new File(root, filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(handle);
            fos.write(content.getBytes());
        } catch (Exception ex) {
            Log.e("tag1", "error write file : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("tag1", "error saving file :" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return root.getAbsolutePath();
    }

    /**
     * A missing file comes back from readFile as "", which maps to an empty array. Content that is
     * not a JSON array returns null.
     */
    public static JSONArray getDownloaded(Context context) {
        String c = readFile(context, "downloaded.json");
        Log.e("tag1", "getDownloaded content : " + c);
        try {
            if (c.length() == 0)
                return new JSONArray();
            return new JSONArray(c);
        } catch (Exception e) {
            Log.e("tag1", "getDownloaded exception : " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the whole of downloaded.json with the array's text, so callers pass the complete
     * list each time.
     */
    public static void saveDownloaded(JSONArray downloaded, Context context) {
        String content = downloaded.toString();
        saveFile(content, "downloaded.json", context);
        Log.e("tag1", "save file downloaded.json content : " + content);
    }

    /**
     * The buffer is sized to the file length when it is opened, and the bytes are decoded with the
     * default charset. A missing file makes the stream constructor throw, and "" is returned.
     */
    public static String readFile(Context context, String fileName) {
        Log.e("tag1", "read file :themes/" + fileName);
        FileInputStream fin = null;
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists()) {
            root.mkdir();
        }
        try {
            File handle = new File(root, fileName);
            fin = new FileInputStream(handle);
            byte[] buffer = new byte[(int) handle.length()];
            try {
                fin.read(buffer);
            } catch (Exception ex) {
            } finally {
                try {
                    fin.close();
                } catch (Exception ex) {
                }
            }
            return new String(buffer);
        } catch (Exception ex) {
            Log.e("tag1", "read file exception" + fileName + "/" + ex.getMessage());
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * The theme counts as downloaded when its id-named folder exists and every entry in imgPaths
     * exists inside it. An empty imgPaths with an existing folder also returns true.
     */
    public static boolean checkIfThemeDownloaded(Context context, Theme theme) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (root.exists()) {
            File fileTheme = new File(root, theme.id + "");
            if (fileTheme.exists()) {

                for (int i = 0; i < theme.imgPaths.size(); i++) {
                    File fileImg = new File(fileTheme, theme.imgPaths.get(i));
                    if (!fileImg.exists()) {
                        return false;
                    }
                }

                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Matches theme.id against the "id" of each entry in downloaded.json. Entries that are not
     * objects or lack an int id are skipped by the inner catch.
     */
    public static boolean checkIfThemeLiked(Context ctx, Theme theme) {
        JSONArray liked = ImageUtils.getDownloaded(ctx);
        for (int i = 0; i < liked.length(); i++) {
            try {

                if (((JSONObject) liked.get(i)).getInt("id") == theme.id) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * Returns true once an existing file has been passed to delete, and false if the root, the
     * theme folder or the file is absent.
     */
    public static boolean removeFile(Context context, String themePath, String imagePath) {
        File root = new ContextWrapper(context.getApplicationContext()).getDir("themes", Context.MODE_PRIVATE);
        if (!root.exists())
            return false;
        File fileDir = new File(root, themePath);
        if (!fileDir.exists())
            return false;
        File fileImage = new File(fileDir, imagePath);
        if (fileImage.exists()) {
            fileImage.delete();
            return true;
        }
        return false;
    }
}
