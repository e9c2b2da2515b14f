/*
 * Holds one remote wallpaper theme: its id, name and the image file names that make up its layers,
 * plus the state needed to preview, download and select it. A preview is built by GeneratePreview,
 * which fetches one thumbnail layer (from the local cache when present) and reports through event
 * with "thumbnailIsReady" or "thumbnailFaild". A download is started by startDownloadingProcess,
 * which chains downloadNextLayer over imgPaths, one request at a time. The chain ends in
 * finishDownload, which records the theme in the stored downloaded list, or in
 * downloadFaildProcess. Themes come from JSON via parseArray/parseTheme, and getAsJson writes back
 * the same shape, so stored entries can be parsed again.
 */
package Objects;

import Config.Config;

import Events.MyEventObj;

import Statics.AppData;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltavia.MainActivity;
import com.raltavia.Uimage;
import com.raltavia.Urect;
import com.raltavia.Uscreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.DownloadedSystemAdapter;
import utils.ImageUtils;
import utils.UCachUtils;
import utils.UsaveFileTask;
import utils.prefloader;

public class Theme {

    public String name;
    public int id;
    public List<Urect> layers;
    boolean isDownloading = false;

    public boolean remoutType = false;
    public List<Integer>  imgsIds = new ArrayList<>();
    public List<String>  imgPaths = new ArrayList<>();
    public boolean downloaded = false;
    public MyEventObj event = new MyEventObj();
    public String previewFileName = "thumb.jpg";
    boolean generateThumbCalled = false;
    boolean generatingThumb = false;
    SweetAlertDialog dialog;

    public Theme(String name, int id){
        this.name = name;
        this.id = id;
        if(downloaded)
            DownloadedSystemAdapter.addThemeToDownloaded(this);
    }
    /**
     * Asks ImageUtils whether this theme's files are already stored, so themes built from server
     * JSON come out already marked as downloaded.
     */
    public Theme(String name, int id, Context context){
        this.name = name;
        this.id = id;
        downloaded = checkIsDownloaded(context);
        if(downloaded)
            DownloadedSystemAdapter.addThemeToDownloaded(this);
    }

    /**
     * The context must be an Activity, because it is cast before the wallpaper setter is opened.
     * The selection is saved both as the layer JSON file and as the themeId preference.
     */
    public void setAsWallpaper(Context context){
        ImageUtils.saveFile(getjsonAsStr(), "selected.txt", context);
        prefloader.SavePref("themeId", ""+id, context);
        AppData.openWallpaperSeter((Activity) context);
        MainActivity.main.showInterIfLoaded();
    }

    public void addImgLayer(int img){
        if(imgsIds == null){
            imgsIds = new ArrayList<>();
        }
        imgsIds.add(img);
    }
    public void addImgLayer(String img){
        if(imgsIds == null){
            imgsIds = new ArrayList<>();
        }
        imgPaths.add(img);
    }

    /**
     * Clears the layer bitmaps and removes every event listener, so callers must subscribe again
     * before the next GeneratePreview. The cast assumes that every layer is a Uimage.
     */
    public void destroyThumbnailAssets() {
        if(layers != null){
            for (int i = 0; i < layers.size(); i++) {
                ((Uimage)layers.get(i)).img = null;
            }
            layers.clear();
            layers = null;
        }else {
            Log.e("tag1", "destroyThumbnailAssets canceled cause already cleared");
        }

        layers = null;
        event.removeAllListners();
        generateThumbCalled = false;
    }

    /**
     * Does nothing when layers already exists, so repeated calls don't start new requests. Use the
     * reset overload to rebuild the preview.
     */
    public void GeneratePreview(Context ctx) {
        generateThumbCalled = true;
        generatingThumb = true;
        if(layers == null){
            layers = new ArrayList<>();
            // The preview is a square whose side is the smaller screen dimension. For example, a
            // 1080x1920 screen gives a 1080x1080 layer.
            double min = (Uscreen.width > Uscreen.height) ? Uscreen.height : Uscreen.width;
            final Uimage layer1 = new Uimage("Unknown layer", 0, 0,min,min,Color.WHITE,0,1,0, false, null);
            layers.add(layer1);

            String previewCachName = getPreviewCachName();
            String imgUrl = Config.imagessLink+"/"+id+"/"+previewFileName;

            // A bitmap saved earlier under id+"_preview" is loaded from the cache directory
            // instead of the server URL.
            if(UCachUtils.isFileAlreadyCached(previewCachName)){
                imgUrl = UCachUtils.cachDirPath+"/"+previewCachName;
                Log.e("tag3", "layer found on cach : "+previewCachName+" path :"+imgUrl);
            }

            Log.e("tag1", "downloading preview layer "+imgUrl);

            //retrive layer 1 image; noCache, as Ion would otherwise answer a retry with the failure
            // it keeps for 30 seconds
            Ion.with(ctx).
                    load(imgUrl).noCache().
                    asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap img) {
                            if(e == null){
                                layer1.img = img;
                                Log.e("tag1", "preview layer downloaded");
                                // Stores the fetched bitmap under the preview cache name, so the
                                // next GeneratePreview for this id reads it locally.
                                new UsaveFileTask(img, getPreviewCachName(), ctx);

                                oneLayerThumbFinished();
                            }else{
                                faildToGenerateThumbs();
                                Log.e("tag1", "image layer not downloaded Exception :"+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * With reset true, layers is first set to null, which lets the guarded GeneratePreview build
     * and fetch again.
     */
    public void GeneratePreview(Context context, boolean reset) {
        if(reset)
            destroyThumbnailAssets();
        GeneratePreview(context);
    }
    String getPreviewCachName() {
        return id+"_preview";
    }



    void faildToGenerateThumbs() {
        generatingThumb = false;
        this.event.myCallback(null, "thumbnailFaild");
    }

    /**
     * Fires "thumbnailIsReady" only once every layer has its bitmap. With the single preview
     * layer, that happens on the first success.
     */
    void oneLayerThumbFinished() {
        if(thumbsIsReady()){
            generatingThumb = false;
            this.event.myCallback(null, "thumbnailIsReady");
        }
    }

    /**
     * Every layer gets the same square side: the smaller of the two arguments. For example, (1080,
     * 1920) sets both width and height to 1080.
     */
    public void fixSize(double lastScrollX, double lastScrollY) {
        for (int i = 0; i < imgPaths.size(); i++) {
            double min = lastScrollX > lastScrollY ? lastScrollY : lastScrollX;
            layers.get(i).width = min;
            layers.get(i).height = min;
        }
    }

    void showToask(String msg, Context ctx){
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog must be created before the chain starts, because downloadNextLayer and the finish
     * and fail handlers all use it.
     */
    public void startDownloadingProcess(Context context) {
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("Downloading");
        dialog.show();
        isDownloading = true;
        event.myCallback(this, "downloadStart");

        downloadNextLayer(0, context);
    }

    /**
     * Builds one layer per stored image. Each is a square whose side is the larger screen
     * dimension, centred horizontally by a negative or zero x offset. For example, a 1080x1920
     * screen gives side 1920 and x = -420.
     */
    public void loadLayersFromStorage(Context context) {
        layers = new ArrayList<>();
        for (int i = 0; i < imgPaths.size(); i++) {
            // Per-layer value that shrinks with the index: 0.7 for the first layer, 0.5 for the
            // second, about 0.433 for the third.
            double d = (4.0/(i+1) + 3.0)/10.0;
            double sqr = Uscreen.width > Uscreen.height ? Uscreen.width : Uscreen.height;

            final Uimage layer = new Uimage("Unknown layer", (Uscreen.width-sqr)/2, 0, sqr,sqr , Color.WHITE,0,1.2,d, false, null);
            Log.e("space", sqr+"/"+Uscreen.width+"/"+(Uscreen.width-sqr)/2);
            layer.img = ImageUtils.loadLayerFromStorage(""+id,imgPaths.get(i),context);
            layers.add(layer);
        }
    }

    /**
     * Downloads the layer at pos. Only after it is saved does it recurse with pos+1, so files
     * arrive strictly in order. An empty imgPaths finishes at once.
     */
    void downloadNextLayer(final int pos, final Context ctx) {
        Log.e("tag1", " download nex layer pos :"+pos+" - layers count :"+imgPaths.size());
        if (pos >= imgPaths.size()) {
            Log.e("tag1", " cancel next download cause "+pos+" >= "+(imgPaths.size()-1));
            finishDownload(ctx);
            return;
        }
        final String imgUrl = Config.imagessLink + "/" + id + "/" + imgPaths.get(pos);
        Log.e("tag1", "downloading image " + imgUrl);
        dialog.setContentText("Downloading theme "+name);
        final String imgPath = imgPaths.get(pos);
        //retrive images
        Ion.with(ctx).
                load(imgUrl).
                asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap img) {
                        if (e == null) {
                            Log.e("tag1", "image downloaded from server");
                            ImageUtils.saveToInternalStorage(img, "" + id, imgPath, ctx);
                            downloadNextLayer(pos + 1, ctx);
                        } else {
                            Log.e("tag1", "image downloaded Exception :" + e.getMessage());
                            // Any failed layer stops the chain. Layers saved before it stay in
                            // storage, but the theme is not marked as downloaded.
                            downloadFaildProcess(ctx);
                        }
                    }
                });
    }

    void downloadNotComplete(Context context) {
        dialog.setTitleText("Download faild").
                setContentText("Something went wrong while downloading Theme, Try again !");
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        showToask("Something went wrong while downloading Theme, Try again !", context);
    }

    /**
     * Registers the theme, marks it downloaded and appends its JSON to the stored downloaded
     * array. Nothing here checks whether the id is already in that array.
     */
    void finishDownload(Context context) {
        isDownloading = false;
        event.myCallback(this, "downloadFinished");
        DownloadedSystemAdapter.addThemeToDownloaded(this);
        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        showToask("success", context);
        downloaded = true;
        DownloadedSystemAdapter.updateDownloaded(context);
        addToDownloadedJson(context);
        Globals.themeDownloaded(this);
    }

    /**
     * Writes the same keys that parseTheme reads ("name", "id", "imgsPaths"), so entries in the
     * downloaded list can be turned back into Theme objects.
     */
    JSONObject getAsJson(){
        try{
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("id", id);

            JSONArray arr = new JSONArray();

            for (int i = 0; i < imgPaths.size(); i++) {
                arr.put(imgPaths.get(i));
            }
            json.put("imgsPaths", arr);
            return  json;
        }catch(Exception e){
            Log.e("tag1", "exception getAsJson : "+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    private void addToDownloadedJson(Context context) {
        JSONObject json = getAsJson();
        JSONArray arr = ImageUtils.getDownloaded(context);
        arr.put(json);
        ImageUtils.saveDownloaded(arr, context);
    }


    void downloadFaildProcess(Context context) {
        Log.e("tag1", "downloadFaildProcess start");
        isDownloading = false;
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        showToask("error", context);
        downloaded = false;
        event.myCallback(this, "downloadFaild");
    }

    /**
     * Uses a different shape from getAsJson: "layers" is an array of objects, each holding one
     * file name under "name". Returns an empty string if building the JSON throws.
     */
    public String getjsonAsStr() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONArray layersJson = new JSONArray();
            json.put("name", name);
            json.put("id", id);

            for (int i = 0; i < imgPaths.size(); i++) {
                try {
                    JSONObject layerJson = new JSONObject();
                    layerJson.put("name", imgPaths.get(i));
                    layersJson.put(layerJson);
                } catch (Exception e) {
                    Log.e("error json layer", "msg :" + e.getMessage());
                }
            }
            json.put("layers", layersJson);
            return json.toString();
        } catch (Exception e) {
            Log.e("error json create", "msg :" + e.getMessage());
            return "";
        }
    }

    boolean checkIsDownloaded(Context context) {
        return ImageUtils.checkIfThemeDownloaded(context,this);
    }

    /**
     * False for missing or empty layers, and true only when no layer still has a null bitmap.
     */
    public boolean thumbsIsReady() {
        if(layers == null || layers.size() == 0){
            return false;
        }else{
        //check for all images to be already loaded
            for (int i = 0; i < layers.size(); i++) {
                if(((Uimage)layers.get(i)).img == null){
                    return false;
                }
            }
            return true;
        }
    }

    public static List<Theme> parseArray(JSONArray arr, Context context){
        List<Theme> list = new ArrayList<Theme>();
        for( int i = 0; i < arr.length() ; i++){
            try{
                // An entry that is not a JSONObject fails the cast, and the exception is caught
                // before the entry is added.
                Theme theme = Theme.parseTheme((JSONObject) arr.get(i), context);
                list.add(theme);
                Log.e("tag1", "theme parsed  :"+theme.name);
            }catch(Exception e){
                Log.e("tag1", "parseArray exception :"+e.getMessage());
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns null if "name", "id" or "imgsPaths" is missing or has the wrong type. Parsed themes
     * are flagged remoutType and get their downloaded state from storage.
     */
    public static Theme parseTheme(JSONObject json, Context context){
        try{
            String name = json.getString("name");
            int id = json.getInt("id");
            Theme theme = new Theme(name, id, context);
            theme.remoutType = true;

            JSONArray arr = json.getJSONArray("imgsPaths");

            for (int i = 0; i < arr.length(); i++) {
                theme.addImgLayer((String) arr.get(i));
            }
            return  theme;
        }catch (Exception e){
            Log.e("tag1", "parseTheme exception :"+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
