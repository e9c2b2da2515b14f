/*
 * End-to-end tests of the main screen under Robolectric. Each test serves a data folder, or a copy
 * of it missing some files, through Host.startServer. It runs the splash into MainActivity, then
 * clicks rows, tabs, menu items and dialogs, and waits with Host.runUntil for the list, previews,
 * files and preferences to change. Helpers read theme names, preview pixels and icon resources
 * from the visible rows.
 */
package com.raltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;

import Objects.ParallaxImageView;
import Objects.ThemesCategory;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.ImageUtils;
import utils.UCachUtils;
import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by open and stopped after each test, so every test must call open first.
     */
    HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    /**
     * The app's start: the splash fetches the themes from the server, then the main screen opens.
     */
    void open(File folder) throws Exception {
        // The links are redirected before the splash fetches. The wait ends once the list shows at
        // least one theme name.
        server = Host.startServer(folder);
        Robolectric.buildActivity(splashScreenActivity.class).setup();
        controller = Robolectric.buildActivity(MainActivity.class, Host.nextStartedActivity()).setup();
        main = controller.get();
        assertTrue(Host.runUntil(() -> names().length() > 0));
    }

    /**
     * A copy of the server's data without the named files.
     */
    static File dataWithout(String... missing) throws Exception {
        // Files.walk lists a directory before its contents, so each directory is copied, as an
        // empty one, before its files. The named files are then deleted from the copy.
        Path copy = Files.createTempDirectory("data");
        Path data = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(data.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (String name : missing) {
            Files.delete(copy.resolve(name));
        }
        return copy.toFile();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    View row(int position) {
        return list().getChildAt(position);
    }

    /**
     * Joins the names of the rows laid out, with single spaces, as in "Sunset Forest Ocean
     * Desert".
     */
    String names() {
        String names = "";
        for (int i = 0; i < list().getChildCount(); i++) {
            names += (i > 0 ? " " : "") + ((TextView) row(i).findViewById(R.id.ThemeName)).getText();
        }
        return names;
    }

    /**
     * A preview counts as shown when its thumbnails are ready and neither the loading view nor the
     * retry view is showing.
     */
    boolean previewShown(int position) {
        return ThemesCategory.getExplorer().get(position).thumbsIsReady()
                && row(position).findViewById(R.id.loading).getVisibility() == View.GONE
                && row(position).findViewById(R.id.retry).getVisibility() == View.GONE;
    }

    int previewColour(int position) {
        ParallaxImageView preview = row(position).findViewById(R.id.imageView2);
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        return bitmap.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
    }

    static void assertColour(int expected, int actual) {
        // Each channel may differ by at most 11 from the expected colour. A failure reports the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /**
     * Tabs are the top bar's children in order, and 1 opens the Downloads list.
     */
    void clickTab(int position) {
        ((ViewGroup) main.findViewById(R.id.topBar)).getChildAt(position).performClick();
    }

    /**
     * Waits until the dialog leaves its progress state, for success or error. It then dismisses
     * the dialog, so the next getLatestDialog call finds a new one.
     */
    void download(int position) throws Exception {
        row(position).findViewById(R.id.Download).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE));
        dialog.dismiss();
    }

    /**
     * Gives the drawable resource the row's icon was created from, which tells a download button
     * from a set-wallpaper one.
     */
    int iconOf(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId();
    }

    String nextStartedLink() {
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    /**
     * The first page lists four themes and the second lists one. On the last page next is hidden,
     * and prev is hidden on the first.
     */
    @Test
    public void exploreShowsPagesOfFourThemesWithTheirPreviews() throws Exception {
        open(new File("stubs/data"));
        assertEquals("Sunset Forest Ocean Desert", names());
        assertTrue(Host.runUntil(() -> previewShown(0) && previewShown(1)));
        assertColour(0xFFE65100, previewColour(0));
        assertColour(0xFF1B5E20, previewColour(1));
        assertEquals(R.drawable.ic_download, iconOf(0));
        View next = main.findViewById(R.id.next);
        View prev = main.findViewById(R.id.prev);
        assertEquals(View.GONE, prev.getVisibility());

        next.performClick();
        assertTrue(Host.runUntil(() -> names().equals("Night")));
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        // A click on the hidden next button leaves the page as it is.
        next.performClick();
        assertTrue(Host.runUntil(() -> names().equals("Night")));
        prev.performClick();
        assertTrue(Host.runUntil(() -> names().equals("Sunset Forest Ocean Desert")));
        assertEquals(View.VISIBLE, next.getVisibility());

        // A pause and resume within one frame keep the previews redrawing.
        int[] draws = new int[1];
        // The counter is reset after the pause and resume, so only ticks fired in the following 50
        // ms count.
        Config.event.addEventListner("draw", e -> draws[0]++);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        draws[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(draws[0] > 0);
    }

    /**
     * Without the first theme's thumbnail, the row offers retry. Restoring the file and retrying
     * fills the "1_preview" cache entry. Once the server has stopped, resuming still shows the
     * preview.
     */
    @Test
    public void failedPreviewOffersRetryAndALaterVisitUsesTheCache() throws Exception {
        File data = dataWithout("images/1/thumb.jpg");
        open(data);
        View retry = row(0).findViewById(R.id.retry);
        assertTrue(Host.runUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals("tap to retry", ((TextView) retry).getText());

        // Put back into the served folder, so the retry can succeed.
        Files.copy(new File("stubs/data/images/1/thumb.jpg").toPath(), new File(data, "images/1/thumb.jpg").toPath());
        retry.performClick();
        assertTrue(Host.runUntil(() -> previewShown(0) && UCachUtils.isFileAlreadyCached("1_preview")));
        assertColour(0xFFE65100, previewColour(0));

        // With the server gone, the preview has to come from the cache.
        server.stop(0);
        controller.pause().resume();
        assertTrue(Host.runUntil(() -> names().length() > 0 && previewShown(0)));
        assertColour(0xFFE65100, previewColour(0));
    }

    /**
     * Downloads starts empty and shows its empty text. After leaving through exploreButton,
     * downloading two themes and returning, the list shows them. The first tab change shows an
     * interstitial, and the later one does not.
     */
    @Test
    public void downloadsTabListsDownloadedThemesNewestFirst() throws Exception {
        open(new File("stubs/data"));
        InterstitialAd ad = main.interstitialAd;
        clickTab(1);
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.emptyContent).getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.downloadsisEmptyText), ((TextView) main.findViewById(R.id.textView3)).getText());
        // The interstitial was shown, and a new one loaded after its dismissal.
        assertNotSame(ad, main.interstitialAd);
        assertTrue(main.interstitialAd.isAdLoaded());

        main.findViewById(R.id.exploreButton).performClick();
        assertTrue(Host.runUntil(() -> names().equals("Sunset Forest Ocean Desert")));
        download(0);
        download(1);
        ad = main.interstitialAd;
        clickTab(1);
        // Forest was downloaded last, so it is listed first.
        assertTrue(Host.runUntil(() -> names().equals("Forest Sunset")));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.emptyContent).getVisibility());
        assertEquals(R.drawable.ic_wallpaper, iconOf(0));
        assertSame(ad, main.interstitialAd);
    }

    /**
     * Clicking the preview of a theme not yet downloaded asks first. Confirming shows a progress
     * dialog, which turns to success once the layers are stored and the theme is written to
     * downloaded.txt.
     */
    @Test
    public void downloadSavesTheLayersAndListsTheTheme() throws Exception {
        open(new File("stubs/data"));
        row(1).findViewById(R.id.imageView2).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download", ask.getConfirmText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, progress.getAlerType());
        assertTrue(Host.runUntil(() -> progress.getAlerType() == SweetAlertDialog.SUCCESS_TYPE));

        for (String layer : new String[] {"0.jpg", "1.png", "2.png"}) {
            // Layer files are kept per theme id, here "2" for Forest.
            assertTrue(layer, ImageUtils.fileExist(layer, "2", main));
        }
        assertEquals(R.drawable.ic_wallpaper, iconOf(1));
        assertEquals(2, ImageUtils.getDownloaded(main).getJSONObject(0).getInt("id"));
        assertTrue(ImageUtils.readFile(main, "downloaded.txt").contains("\"name\":\"Forest\""));
    }

    /**
     * With 1.png missing, theme 1's download fails there. 0.jpg was saved before it, 2.png was
     * never fetched, and the theme stays out of the downloaded list with its download icon.
     */
    @Test
    public void downloadStopsAtTheFirstMissingLayer() throws Exception {
        open(dataWithout("images/1/1.png"));
        row(0).findViewById(R.id.Download).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE));
        assertTrue(ImageUtils.fileExist("0.jpg", "1", main));
        assertFalse(ImageUtils.fileExist("2.png", "1", main));
        assertEquals(R.drawable.ic_download, iconOf(0));
        assertEquals(0, ImageUtils.getDownloaded(main).length());
    }

    /**
     * Clicking a downloaded theme's button asks the system to set MyWallpaperService. It also
     * stores the choice as the "themeId" pref and in selected.txt. A fresh engine then loads theme
     * 1 with its three layers.
     */
    @Test
    public void downloadedThemeIsSetAsTheLiveWallpaper() throws Exception {
        open(new File("stubs/data"));
        download(0);
        InterstitialAd ad = main.interstitialAd;
        row(0).findViewById(R.id.Download).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName("com.raltavia", MyWallpaperService.class.getName()),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertEquals("1", prefloader.LoadPrefString("themeId", main));
        assertTrue(ImageUtils.readFile(main, "selected.txt").contains("\"name\":\"Sunset\""));

        MyWallpaperService.ParallaxEngine engine = (MyWallpaperService.ParallaxEngine) Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        assertEquals(1, engine.theme.id);
        assertEquals(3, engine.theme.layers.size());

        // An interstitial on the first set, then on every 4th.
        assertNotSame(ad, ad = main.interstitialAd);
        // The first argument of assertNotSame above is read before the assignment, so it compares
        // the ad from before the set with the current one and keeps the current one. In this loop,
        // only the fourth preview click brings a new ad.
        for (int i = 1; i <= 4; i++) {
            row(0).findViewById(R.id.imageView2).performClick();
            assertEquals(i == 4, ad != main.interstitialAd);
        }
    }

    /**
     * Share starts a chooser wrapping the store link, rate opens the store app's link, and
     * settings opens SettingActivity with an interstitial the first time only.
     */
    @Test
    public void optionsMenuRatesSharesAndOpensSettings() throws Exception {
        open(new File("stubs/data"));
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.raltavia", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.action_rateUs);
        assertEquals("market://details?id=com.raltavia", nextStartedLink());
        // With no store app, the web page is opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws. Only the web
        // intent is made resolvable, which is what makes rate fall back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raltavia"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(main).clickMenuItem(R.id.action_rateUs);
        assertEquals(web.getDataString(), nextStartedLink());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        InterstitialAd ad = main.interstitialAd;
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotSame(ad, ad = main.interstitialAd);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertSame(ad, main.interstitialAd);
    }

    /**
     * Rate opens the store link and leaves the activity running. Exit finishes it.
     */
    @Test
    public void backAsksToRateOrExit() throws Exception {
        open(new File("stubs/data"));
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.raltavia", nextStartedLink());
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * After two recreations in a row, the new activity must still load and list the first page.
     */
    @Test
    public void mainScreenSurvivesBeingCreatedAgain() throws Exception {
        open(new File("stubs/data"));
        controller.recreate();
        controller.recreate();
        main = controller.get();
        assertTrue(Host.runUntil(() -> names().equals("Sunset Forest Ocean Desert")));
    }
}
