/*
 * Runs the app's main screen: two tabs switch one list fragment between the Explore and Downloads
 * categories, the options menu rates, shares or opens settings, and back opens an exit-or-rate
 * dialog. onCreate sets up the screen helpers and the downloaded list before the first fragment is
 * shown, then starts loading an interstitial ad. The ad is shown from three places: once for the
 * Downloads tab, once for the settings item, and through the counter gate in showInterIfLoaded. A
 * static reference to the running instance is kept current across the lifecycle, and onDestroy
 * tears down the helpers that onCreate set up.
 */
package com.raltavia;

import Config.Config;

import Objects.Globals;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import fragments.list_fragment;
import fragments.settings_fragment;

import java.lang.reflect.Field;

import net.yanzm.mth.MaterialTabHost;

import utils.DownloadedSystemAdapter;
import utils.UCachUtils;
import utils.prefloader;

public class MainActivity extends AppCompatActivity {


    /**
     * Set in onCreate and onResume and cleared in onPause and onDestroy, so code reading it gets
     * null while the activity is paused or gone and must check before use.
     */
    public static MainActivity main;

    /**
     * Each flag stores what show() returned, so the ad is shown at most once per activity instance
     * for its path; a failed show leaves it false and allows another try.
     */
    boolean interShowedForSettings = false;
    boolean interShowedFordownloads = false;
    Fragment fragment;
    Fragment oldFragment;
    private SharedPreferences sharedPreferences;
    InterstitialAd interstitialAd;
    /**
     * Counter read by showInterIfLoaded to space out ads.
     */
    int showInterCalled = 0;
    /**
     * lastCat and lastEmptyText hold the arguments of the latest initFragment call.
     */
    String lastCat = "";
    String lastEmptyText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = MainActivity.this;
        // Starting at 10 means the first showInterIfLoaded call raises it to 11, above the
        // threshold of 3, so a loaded ad is shown on that first call.
        showInterCalled = 10;
        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);
        MaterialTabHost tabHost = (MaterialTabHost) this.findViewById(R.id.topBar);
        tabHost.setType(MaterialTabHost.Type.FullScreenWidth);
        tabHost.addTab("Explore");
        tabHost.addTab("Downloads");
        tabHost.setOnTabChangeListener(new MaterialTabHost.OnTabChangeListener() {
            @Override
            public void onTabSelected(int i) {
                if (i == 0) {
                    MainActivity.this.initFragment(Config.exploreName, getString(R.string.exploreisEmptyText));
                } else if (i == 1) {
                    MainActivity.this.initFragment(Config.downloadName, getString(R.string.downloadsisEmptyText));
                    // interstitialAd is assigned by loadInter at the end of onCreate.
                    if (!interShowedFordownloads && interstitialAd.isAdLoaded()) {
                        interShowedFordownloads = interstitialAd.show();
                    }
                }}
        });
        Uscreen.Init(this);
        prefloader.init(this);
        UCachUtils.init(this);
        sharedPreferences = getSharedPreferences("magic_wallpaper", Context.MODE_PRIVATE);
        // Height is overwritten with the width after Init, so every later reader of
        // Uscreen.height, such as the "fill" sizing in Uimage.parseFromjson, gets the width value.
        Uscreen.height = Uscreen.width;
        // Loaded before initFragment so the first list can use the downloaded data.
        DownloadedSystemAdapter.loadDownloaded(this);

        // Explore is shown first, matching tab 0.
        this.initFragment(Config.exploreName, getString(R.string.exploreisEmptyText));
        loadInter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        main = null;
        // Tears down the helpers that onCreate initialized, together with the shared event object
        // below.
        Globals.destroy();
        prefloader.destroy();
        // Listeners are removed before the field is nulled, so the old event object keeps no
        // reference to this activity's listeners. An activity created again without the splash
        // finds it null already.
        if (Config.event != null)
            Config.event.removeAllListners();
        Config.event = null;
        UCachUtils.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rateUs:
                MainActivity.openAppFromStore(this);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingActivity.class));
                // The settings screen is started first; the ad show is tried after it.
                if (!interShowedForSettings && interstitialAd.isAdLoaded()) {
                    interShowedForSettings = interstitialAd.show();
                }
                return true;
            case R.id.action_share:
                // The shared text is the store page URL built from this package name.
                Globals.shareText(this,getString(R.string.app_name),"https://play.google.com/store/apps/details?id=" + this.getPackageName());
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    /**
     * Tries the market: scheme first and falls back to the https page when no app handles it;
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void openAppFromStore(Context context)
    {
        String appPackageName = context.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Each call counts; the ad shows only when loaded and the count is above 3, then the count
     * resets to 0. Example: after a reset, calls bring it to 1, 2, 3, and the fourth call reaches
     * 4 and shows.
     */
    public void showInterIfLoaded() {
        showInterCalled ++;
        if (interstitialAd != null && interstitialAd.isAdLoaded() && showInterCalled > 3) {
            interstitialAd.show();
            showInterCalled = 0;
        }
    }

    /**
     * Same fallback as openAppFromStore, but for the developer page named by Config.devName.
     */
    public static void openDevFromStore(Context context)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + Config.devName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + Config.devName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    /**
     * Unlike the store helpers it has no fallback, so an ActivityNotFoundException reaches the
     * caller when nothing handles the link.
     */
    public static void openLink(Context context,String link)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        main = null;
    }
    /**
     * Every fragment in the manager is cast to list_fragment, so this expects no other fragment
     * type to be present; each is cleared before its removal is committed.
     */
    void destroyFragments()
    {

        for(Fragment fragment_: getSupportFragmentManager().getFragments())
        {
            ((list_fragment)fragment_).clearMemroy();
            getSupportFragmentManager().beginTransaction().remove(fragment_).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        main = this;
    }
    /**
     * Builds a fresh ad object on each call and starts loading it; errors are only logged and no
     * new load is started for them.
     */
    void loadInter() {
        Log.e("fbAds", "loadInter");
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
                Log.e("fbAds", "errpr " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                Log.e("fbAds", "adLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                // Reloads after dismissal so a new ad can be loading for the next show.
                loadInter();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        interstitialAd.loadAd();

    }



    /**
     * Shows either the settings fragment or the single list fragment, reusing the one found by
     * tag, then removes every other fragment from the manager so only the chosen one stays.
     */
    public void initFragment(String cat,String emptyText) {

        lastCat = cat;
        lastEmptyText = emptyText;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The settings branch never calls setCategorie, so cat and emptyText are only recorded.
        if (cat.equals(Config.Settings)) {
            fragment = fragmentManager.findFragmentByTag("SettingFragment");
            oldFragment = fragmentManager.findFragmentByTag("ListFragmentTag");
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (oldFragment != null && oldFragment instanceof list_fragment) {
                    transaction.remove(oldFragment);
                }
                fragment = new settings_fragment();
                transaction.add(R.id.fragmentHolder, fragment, "SettingFragment");
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state has been saved.
                transaction.commitAllowingStateLoss();

            }

            for(Fragment fragment_: getSupportFragmentManager().getFragments())
            {
                if(fragment_ != fragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment_).commit();
                }
            }

        } else {
            // An existing list fragment is reused and only its category changes, which keeps tab
            // switches from creating new fragments.
            fragment = fragmentManager.findFragmentByTag("ListFragmentTag");
            oldFragment = fragmentManager.findFragmentByTag("SettingFragment");
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (oldFragment != null && oldFragment instanceof settings_fragment) {
                    transaction.remove(oldFragment);
                }
                fragment = new list_fragment();
                transaction.add(R.id.fragmentHolder, fragment, "ListFragmentTag");
                transaction.commitAllowingStateLoss();
                ((list_fragment)fragment).setCategorie(cat,emptyText);
            } else {
                Log.e("tag1", "fragment updated without creating new one");
                ((list_fragment)fragment).setCategorie(cat,emptyText);
            }

            for(Fragment fragment_: getSupportFragmentManager().getFragments())
            {
                if(fragment_ != fragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment_).commit();
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    static void removeShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Accessibility is restored once the value is written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // Either failure is only logged and the bar keeps its default shifting behavior.
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }
    /**
     * The dialog offers exit, which dismisses it and finishes the activity, or rate, which opens
     * the store page.
     */
    private void showExitDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_rate);
        // Touches outside do not close it, so the user must pick a button or use back.
        dialog.setCanceledOnTouchOutside(false);

        Button btn_exit = (Button)dialog.findViewById(R.id.btn_exit);
        View btn_rate = dialog.findViewById(R.id.btn_rate);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String appPackageName = MainActivity.this.getPackageName();
                try
                {
                    // Started from the activity itself, so no FLAG_ACTIVITY_NEW_TASK is needed
                    // here.
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }
                catch (ActivityNotFoundException anfe)
                {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the dialog instead of finishing; the activity ends only through its
        // exit button.
        showExitDialog();
    }
}
