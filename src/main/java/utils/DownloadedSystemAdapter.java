/*
 * Keeps one process-wide list of downloaded themes in memory and saves it as JSON in the
 * app-private "themes" folder through ImageUtils. addThemeToDownloaded rejects a theme whose id is
 * already listed. updateDownloaded turns the whole list into {"themes":[...]} and overwrites the
 * file. loadDownloaded parses that file and merges each theme through the same id check, so
 * loading twice adds no duplicates. The parse helpers return null when the file is missing,
 * malformed or lacks a field.
 */
package utils;

import Objects.Theme;
import Objects.ThemesCategory;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadedSystemAdapter {

    /**
     * Static, so every caller in the process shares this one category, which is filled by
     * loadDownloaded and written out by updateDownloaded.
     */
    static ThemesCategory downloaded = new ThemesCategory("Downloaded");

    /**
     * Scans the list for an equal id and returns false without adding on a match. For example,
     * with ids 3 and 7 listed, adding id 7 returns false and adding id 9 appends it and returns
     * true.
     */
    public static boolean addThemeToDownloaded(Theme theme) {
        for (int i = 0; i < downloaded.size(); i++) {
            if (downloaded.get(i).id == theme.id)
                return false;
        }
        downloaded.addTheme(theme);
        return true;
    }

    public static void updateDownloaded(Context context) {
        String json = "";

        for (int i = 0; i < downloaded.size(); i++) {
            String jsonT = downloaded.get(i).getjsonAsStr();
            // Themes whose JSON string is empty are skipped, and a comma is added only once json
            // already holds an entry. So A and B give "A,B", and an empty list gives
            // {"themes":[]}.
            if (!jsonT.equals("")) {
                if (json.length() > 0) {
                    json += ",";
                }
                json += jsonT;
            }
        }
        json = "{\"themes\":[" + json + "]}";
        Log.e("json downloaded is", json);
        ImageUtils.saveFile(json, "downloaded.txt", context);
    }

    public static void loadDownloaded(Context context) {

        List<Theme> newDls = getThemesFromFile(context, "downloaded.txt");
        // A null result means the file was missing or unreadable as JSON, and the in-memory list
        // is then left as it was.
        if (newDls != null)
            for (int i = 0; i < newDls.size(); i++) {
                addThemeToDownloaded(newDls.get(i));
            }
    }

    /**
     * Expects {"themes":[{"name":..,"id":..,"layers":[{"name":..}]}]}. Any missing key or wrong
     * type throws, and the whole call returns null rather than a partial list.
     */
    public static List<Theme> getThemesFromFile(Context context,String fileName) {
        String jsonThemes = ImageUtils.readFile(context, fileName);
        Log.e("json downloaded load", jsonThemes);

        try {
            List<Theme> newThemes = new ArrayList<>();
            JSONArray themesJson = new JSONObject(jsonThemes).getJSONArray("themes");

            for (int i = 0; i < themesJson.length(); i++) {
                String themeName = themesJson.getJSONObject(i).getString("name");
                int id = themesJson.getJSONObject(i).getInt("id");
                Theme newTheme = new Theme(themeName, id);

                JSONArray newAuxLayers = themesJson.getJSONObject(i).getJSONArray("layers");
                for (int j = 0; j < newAuxLayers.length(); j++) {
                    String nameLayer = newAuxLayers.getJSONObject(j).getString("name");
                    newTheme.addImgLayer(nameLayer);
                }
                newThemes.add(newTheme);
            }
            return newThemes;
        } catch (Exception e) {
            Log.e("error pars dnldsd", "" + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the same layout as one entry of the "themes" array, but as the top-level object of the
     * file.
     */
    public static Theme getSelectedThemesFromFile(Context context,String fileName) {
        String jsonThemes = ImageUtils.readFile(context, fileName);
        Log.e("json downloaded load", jsonThemes);

        try {
            JSONObject themeJson = new JSONObject(jsonThemes);
                String themeName = themeJson.getString("name");
                int id = themeJson.getInt("id");
                Theme newTheme = new Theme(themeName, id);

                JSONArray newAuxLayers = themeJson.getJSONArray("layers");
                for (int j = 0; j < newAuxLayers.length(); j++) {
                    String nameLayer = newAuxLayers.getJSONObject(j).getString("name");
                    newTheme.addImgLayer(nameLayer);
                }
            return newTheme;
        } catch (Exception e) {
            Log.e("error pars dnldsd", "" + e.getMessage());
            return null;
        }
    }
}
