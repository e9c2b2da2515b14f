/*
 * Shows the splash layout, sets up shared app state, then downloads the theme list from
 * Config.dataLink and moves on to MainActivity. Two events must both happen before leaving: a
 * fixed delay of delayInMs and a successful parse of the data. Whichever finishes second calls
 * startMainActivity, and the dataProcessFinished and delayFinished flags pass that hand-off
 * between them. A failed download falls back to the JSON saved under "homeData" by the last good
 * run. If that copy is empty, or the data fails to parse, a dialog offers Retry, which downloads
 * again, or Close, which ends the activity.
 */
package com.raltavia;

import Config.Config;

import Objects.Globals;
import Objects.Theme;
import Objects.ThemesCategory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.prefloader;

public class splashScreenActivity extends AppCompatActivity {
    /**
     * Set only after a response has parsed and been saved; the delay runnable reads it to decide
     * whether it may open MainActivity itself.
     */
    boolean dataProcessFinished = false;
    /**
     * Set by the delay runnable when it fires before the data is ready, so HandelResponse knows to
     * open MainActivity on success.
     */
    boolean delayFinished = false;
    int delayInMs = 1000;
    ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(this.getApplication(),"YOUR_APPSFLYER_DEV_KEY");
        // Globals, Config and ThemesCategory are set up before getDataFromServer, whose parse
        // reads Config.exploreName and appends to ThemesCategory.categories.
        Globals.init(this);
        Config.init();
        icon = (ImageView) findViewById(R.id.icon);

        ThemesCategory.init();
        Uscreen.Init(this);
        getDataFromServer();
        // On first launch the stored "firstStep" reads as 0; it is marked done and "cach" is set
        // to 2, which the settings screen uses as the cache-size spinner position.
        if(prefloader.LoadPref("firstStep",this)==0)
        {
            prefloader.SavePref("firstStep","1",this);
            prefloader.SavePref("cach","2",this);
        }
        // Example: data parsed at 400 ms sets dataProcessFinished, so this runnable at 1000 ms
        // opens MainActivity; data at 1500 ms instead finds delayFinished true and opens it from
        // HandelResponse.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dataProcessFinished) {
                    startMainActivity();
                } else {
                    delayFinished = true;
                }
            }
        }, delayInMs);

    }

    /**
     * Loads the link as a string asynchronously. On error it replays the cached "homeData" copy
     * with a warning toast, and shows the retry dialog only when no copy exists. The Retry button
     * calls this again.
     */
    private void getDataFromServer() {
        Ion.with(this)
                .load(Config.dataLink)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            HandelResponse(result);
                        } else {
                            String res = prefloader.LoadPrefString("homeData", splashScreenActivity.this);
                            if (res.length() > 0) {
                                HandelResponse(res);
                                Toast.makeText(splashScreenActivity.this, "Something went wrong!\nworking with last session data", Toast.LENGTH_LONG).show();
                            } else {
                                faildProcess();
                                Log.e("tag1", "splash get data from server faild :" + e.getMessage());
                                e.printStackTrace();

                            }
                        }
                    }
                });

    }

    /**
     * A null or empty string, or a string that fails to parse, shows a toast and opens the retry
     * dialog.
     */
    private void HandelResponse(String res) {
        if (res != null && res.length() != 0) {
            Log.e("tag1", "res : \n" + res);
            if (ParseThemes(res)) {
                // Only a response that parsed is cached, so the offline fallback replays data that
                // parsed before.
                prefloader.SavePref("homeData", res, this);
                dataProcessFinished = true;
                if (delayFinished) {
                    startMainActivity();
                }
            } else {
                Toast.makeText(this, "Something went wrong, returned false from parse themes,check log", Toast.LENGTH_LONG).show();
                faildProcess();
            }
        } else {
            Toast.makeText(this, "Empty response from server", Toast.LENGTH_LONG).show();
            faildProcess();
        }
    }

    private void faildProcess() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, -2);
        pDialog.setTitleText("Something went wrong!")
                .setContentText("Check your intenet connection and try again.");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                splashScreenActivity.this.finish();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                getDataFromServer();
                sweetAlertDialog.dismiss();
            }
        });
        pDialog.setCancelText("Close");
        pDialog.setConfirmText("Retry");
        // With cancel turned off, the user must pick Retry or Close.
        pDialog.setCancelable(false);
        pDialog.show();
    }


    void startMainActivity() {
        Intent myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * Builds one category named Config.exploreName from the "themes" array. Each entry needs a
     * "name" and an integer "id" and becomes a remote Theme with layers 0.jpg, 1.png and 2.png,
     * since j runs from 1 to 2. The category joins ThemesCategory.categories only after every
     * entry parses; any JSON error returns false before that add.
     */
    boolean ParseThemes(String json) {
        try {
            ThemesCategory cat = new ThemesCategory(Config.exploreName);
            JSONObject allData = new JSONObject(json);
            JSONArray themes = allData.getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject themeJson = themes.getJSONObject(i);
                String name = themeJson.getString("name");
                int id = themeJson.getInt("id");
                Theme theme = new Theme(name, id, this);
                theme.remoutType = true;
                theme.addImgLayer("0.jpg");
                for (int j = 1; j < 3; j++) {
                    theme.addImgLayer(j + ".png");
                }
                cat.addTheme(theme);
            }
            ThemesCategory.categories.add(cat);
            return true;
        } catch (Exception e) {
            Log.e("tag1", "error while parsing themes :" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
