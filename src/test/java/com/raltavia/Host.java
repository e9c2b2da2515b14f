/*
 * Helpers shared by the Robolectric tests and the launcher. startServer serves a folder and points
 * Config's data and image links at it. runUntil alternates looper time with real sleeps.
 * nextStartedActivity polls the application's started intents through runUntil.
 */
package com.raltavia;

import static org.robolectric.Shadows.shadowOf;

import Config.Config;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import themeserver.ThemeServer;

/**
 * The host's part, for the launcher and the tests: the theme server stand-in and the main looper,
 * run with time passing as on a phone.
 */
public class Host {

    /**
     * Starts the theme server stand-in on a free port of this machine and points the app's links
     * at it.
     */
    public static HttpServer startServer(File folder) throws IOException {
        // Port 0 lets the system pick a free port, so tests can run while another server holds the
        // configured one.
        HttpServer server = ThemeServer.start(0, folder);
        String link = "http://localhost:" + server.getAddress().getPort();
        Config.dataLink = link + "/themes.json";
        Config.imagessLink = link + "/images";
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for 10 seconds at most.
     */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // Delayed looper tasks run, and background threads such as network fetches get real
            // time to finish. 1000 rounds of 10 ms make the 10 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Waits for the next activity the app starts.
     */
    public static Intent nextStartedActivity() throws InterruptedException {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found on the successful poll. The
        // result is null if none came in time.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
