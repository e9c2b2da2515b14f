/*
 * Two Robolectric tests of the settings UI. The first drives each control of the settings activity
 * and checks the shared preference it writes: the invert flag and strength that the wallpaper
 * engine's tests read back, and the cache choice used by cache trimming. It then checks the link
 * each button opens. The second checks that the main activity swaps its list fragment for the
 * settings fragment.
 */
package com.raltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsScreenSavesWhatTheWallpaperAndTheCacheRead() {
        // setup() takes the activity through create, start and resume, so views exist and their
        // listeners are attached before anything is clicked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.invert).performClick();
        assertTrue(prefloader.preferences.getBoolean("invert", false));

        SeekBar strength = settings.findViewById(R.id.seekBar);
        assertEquals(100, strength.getProgress());
        strength.setProgress(40);
        // setProgress alone never calls onStopTrackingTouch, so the release is simulated through
        // the registered listener; the value is expected to be saved on release.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        assertEquals(40, prefloader.preferences.getInt("fgColorPref", 100));
        assertEquals("40", ((TextView) settings.findViewById(R.id.strenghtValue)).getText().toString());

        Spinner cacheSize = settings.findViewById(R.id.cachSize);
        assertEquals(4, cacheSize.getCount());
        cacheSize.setSelection(3);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // saved value is read, which is the index 3 of the fourth entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefloader.LoadPref("cach", settings));

        settings.findViewById(R.id.rateUs).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        assertEquals("market://details?id=com.raltavia", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.moreApps).performClick();
        assertEquals("market://dev?id=" + Config.devName, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.privacyPolicy).performClick();
        assertEquals(Config.privacyPolicyLink, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainScreenSwapsItsListForTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.initFragment(Config.Settings, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SettingFragment").isVisible());
        // Null, not merely hidden: the list fragment is expected to be removed from the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ListFragmentTag"));
    }
}
