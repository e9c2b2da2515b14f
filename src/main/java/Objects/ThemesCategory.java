/*
 * Groups themes into named categories held in a static list. The downloaded category is never
 * looked up from that list: each request rebuilds it from the stored downloaded JSON, newest
 * first. That copy then replaces any entry of the same name in the list.
 */
package Objects;

import Config.Config;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import utils.ImageUtils;

public class ThemesCategory {

    public static List<ThemesCategory> categories;
    public List<Theme> list = new ArrayList<Theme>();
    public String name;

    /**
     * Throws away any previous category list and starts an empty one.
     */
    public static void init(){
        if(categories != null){
            categories.clear();
            categories = null;
        }
        categories = new ArrayList<>();
    }

    public static ThemesCategory getExplorer(){
        return ThemesCategory.getCategorieByName(Config.exploreName, null);
    }

    /**
     * For the downloaded name, the context must be usable by ImageUtils. Other names are matched
     * against the static list, and name must be non-null. An unknown name returns a new empty
     * category that is not added to the list.
     */
    public static ThemesCategory getCategorieByName(String name, Context context){
        if(name.equals(Config.downloadName)){
            Log.e("tag1", "get downloaded category");
            return loadDownloadedThemes(context);
        }

        if(categories == null) categories = new ArrayList<>();
        for(int i = 0; i < categories.size(); i++){
            if(categories.get(i).name == name || categories.get(i).name.equals(name)){
                return categories.get(i);
            }
        }
        return new ThemesCategory(name);
    }

    private static ThemesCategory loadDownloadedThemes(Context context){
        JSONArray arr = ImageUtils.getDownloaded(context);

        ThemesCategory categorie = new ThemesCategory(Config.downloadName);
        categorie.list = Theme.parseArray(arr, context);
        for(int i = 0; i < categorie.list.size(); i++){
            categorie.list.get(i).downloaded = true;
        }
        /*inverse array because old themes need to be at last*/
        Collections.reverse(categorie.list);

        // Moves the rebuilt category to the end of the list in place of the old one. The loop
        // meets it again at the last index and re-adds it there, so it ends at the end of the
        // list.
        for(int i = 0; i < categories.size(); i++){
            if(categories.get(i).name.equals(Config.downloadName)){
                Log.e("tag1", "downloaded category replaced in categories");
                categories.remove(i);
                categories.add(categorie);
            }
        }

        Log.e("tag1", "downloaded category loaded");
        return categorie;
    }

    public ThemesCategory(String name){
        this.name = name;
    }

    public void addTheme(Theme theme){
        if(list == null) list = new ArrayList<Theme>();
        list.add(theme);
    }

    /**
     * Returns null rather than throwing when position is at or past the end of the list.
     */
    public Theme get(int position) {
        if(list != null && list.size() > position){
            return list.get(position);
        }else{
            return null;
        }
    }

    public int size() {
        return (list != null) ? list.size() : 0;
    }
}
