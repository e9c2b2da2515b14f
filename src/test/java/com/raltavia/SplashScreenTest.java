/*
 * Robolectric tests of the splash activity's start-up against a local HTTP server that Host starts
 * over a folder of JSON. They cover the success path with its launch delay, replay of the saved
 * "homeData" response when the server is down, and the Retry and Close dialog. They also cover an
 * empty body and a theme that fails to parse. splashWithThemesFile serves one custom themes.json,
 * and failureDialog waits for the dialog that the error paths are expected to show.
 */
package com.raltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.Theme;
import Objects.ThemesCategory;

import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensMainOnceDataAndDelayAreDone() throws Exception {
        HttpServer server = Host.startServer(new File("stubs/data"));
        splashScreenActivity splash = Robolectric.buildActivity(splashScreenActivity.class).setup().get();
        // Polls up to 500 times, 10 ms apart (about 5 s), until the activity flags its data done;
        // idling the looper runs posted results, and sleeping lets work off the main thread
        // progress.
        for (int i = 0; i < 500 && !splash.dataProcessFinished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
        // Ready data is not enough, because main opens only after a delay, which idleFor advances
        // by one second of looper time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // After a first successful run the prefs hold firstStep 1, the cache choice 2 and the raw
        // response.
        assertEquals(1, prefloader.LoadPref("firstStep", splash));
        assertEquals(2, prefloader.LoadPref("cach", splash));
        assertTrue(prefloader.LoadPrefString("homeData", splash).contains("Night"));
        ThemesCategory explore = ThemesCategory.getExplorer();
        assertEquals(5, explore.size());
        Theme first = explore.get(0);
        assertEquals("Sunset", first.name);
        assertEquals(1, first.id);
        assertEquals("[0.jpg, 1.png, 2.png]", first.imgPaths.toString());
    }

    @Test
    public void serverDownReplaysSavedData() throws Exception {
        prefloader.SavePref("homeData", "{\"themes\":[{\"name\":\"Saved\",\"id\":9}]}", RuntimeEnvironment.getApplication());
        // A server started and stopped at once answers no request, so loading must fall back on
        // the saved response.
        Host.startServer(new File("stubs/data")).stop(0);
        Robolectric.buildActivity(splashScreenActivity.class).setup();
        assertNotNull(Host.nextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("working with last session data"));
        assertEquals("Saved", ThemesCategory.getExplorer().get(0).name);
    }

    @Test
    public void serverDownWithNothingSavedOffersRetry() throws Exception {
        File folder = new File("stubs/data");
        HttpServer down = Host.startServer(folder);
        down.stop(0);
        Robolectric.buildActivity(splashScreenActivity.class).setup();
        SweetAlertDialog dialog = failureDialog();
        assertEquals("Retry", dialog.getConfirmText());

        // A new server on the stopped one's port, so the Retry click repeats the same request and
        // this time succeeds.
        HttpServer server = themeserver.ThemeServer.start(down.getAddress().getPort(), folder);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertNotNull(Host.nextStartedActivity());
        server.stop(0);
    }

    @Test
    public void emptyBodyShowsToastAndDialogWhoseCloseFinishes() throws Exception {
        splashScreenActivity splash = splashWithThemesFile("");
        SweetAlertDialog dialog = failureDialog();
        assertEquals("Empty response from server", ShadowToast.getTextOfLatestToast());
        assertEquals("Close", dialog.getCancelText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void badJsonShowsToastAndOffersRetry() throws Exception {
        // The theme has no id, so parsing fails and no activity may start.
        splashWithThemesFile("{\"themes\":[{\"name\":\"No id\"}]}");
        assertEquals("Retry", failureDialog().getConfirmText());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("returned false from parse themes"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Serves a fresh temporary folder holding only themes.json with the given content, then builds
     * the activity, which starts loading during setup.
     */
    static splashScreenActivity splashWithThemesFile(String content) throws Exception {
        File folder = Files.createTempDirectory("themes").toFile();
        Files.write(new File(folder, "themes.json").toPath(), content.getBytes());
        Host.startServer(folder);
        return Robolectric.buildActivity(splashScreenActivity.class).setup().get();
    }

    static SweetAlertDialog failureDialog() throws InterruptedException {
        // Host.runUntil must report the condition met; otherwise the test fails here rather than
        // on a null cast.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
