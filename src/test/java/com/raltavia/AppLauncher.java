/*
 * Runs the real start-up path against the theme server. The splash activity runs, then
 * MainActivity is built from the intent the splash started, then the looper runs until the list's
 * loading views are all hidden. anyShown and printTexts walk the view tree depth first.
 */
package com.raltavia;

import Config.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import themeserver.ThemeServer;

/**
 * Starts the app as its host would: the theme server stand-in on the port Config names (unless
 * it runs already), then the launcher activity (the splash), the main looper until the main
 * screen shows; prints the texts that screen shows and saves it as target/main-screen.png. Run by
 * name (see README): its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        HttpServer server = null;
        try {
            // The port comes from Config.dataLink, so the app's links need no change.
            server = ThemeServer.start(new URL(Config.dataLink).getPort(), new File("stubs/data"));
        } catch (BindException alreadyStarted) {
            // The theme server started by its own command (README) answers on that port.
        }
        Robolectric.buildActivity(splashScreenActivity.class).setup();
        // Host.nextStartedActivity waits for the intent the splash starts, and MainActivity is
        // built from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.nextStartedActivity()).setup().get();
        final View list = main.findViewById(R.id.recyclerView);
        // Requires at least one loading view to exist first. Otherwise an empty list, before any
        // rows appear, would already pass as having nothing shown.
        Host.runUntil(() -> list.findViewById(R.id.loading) != null && !anyShown(list, R.id.loading));
        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(image));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a server started here is stopped. One that was already running is left alone.
        if (server != null) {
            server.stop(0);
        }
    }

    static boolean anyShown(View view, int id) {
        // Returns at the first visible match. A VISIBLE view inside a hidden parent still counts.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (anyShown(((ViewGroup) view).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void printTexts(View view) {
        // Unlike anyShown, a hidden view keeps its whole subtree out of the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isSelected() ? "* " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
