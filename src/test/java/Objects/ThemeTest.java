/*
 * Covers Theme's JSON forms, the Downloads category and MyEventObj dispatch, using Robolectric's
 * application context and its files.
 */
package Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Config.Config;

import Events.Event;
import Events.MyEventObj;

import Interfaces.EventHandler;

import Listner_you.Listner;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.DownloadedSystemAdapter;
import utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a theme with two image layers given as file names, which is the shape the JSON checks
     * compare.
     */
    static Theme theme(String name, int id) {
        Theme theme = new Theme(name, id);
        theme.addImgLayer("0.jpg");
        theme.addImgLayer("1.png");
        return theme;
    }

    /**
     * Tests three paths. getAsJson goes back through parseTheme. getjsonAsStr is saved as
     * selected.txt and read by DownloadedSystemAdapter. In a JSON array, parseArray drops an entry
     * that is not a theme instead of failing.
     */
    @Test
    public void themesRoundTripThroughBothJsonShapes() throws Exception {
        Theme back = Theme.parseTheme(theme("Dune", 12).getAsJson(), context);
        assertEquals("Dune", back.name);
        assertEquals(12, back.id);
        assertEquals(Arrays.asList("0.jpg", "1.png"), back.imgPaths);

        ImageUtils.saveFile(theme("Dune", 12).getjsonAsStr(), "selected.txt", context);
        Theme selected = DownloadedSystemAdapter.getSelectedThemesFromFile(context, "selected.txt");
        assertEquals("Dune", selected.name);
        assertEquals(Arrays.asList("0.jpg", "1.png"), selected.imgPaths);

        JSONArray mixed = new JSONArray().put(theme("Dune", 12).getAsJson()).put("not a theme");
        assertEquals(1, Theme.parseArray(mixed, context).size());
    }

    @Test
    public void downloadedCategoryListsNewestFirstAndGetStopsAtTheEnd() {
        // Starts from fresh categories before the downloads file is written.
        ThemesCategory.init();
        // Saved as Old then New, the themes come back reversed and marked downloaded. get returns
        // null past the end, and Explore stays empty.
        ImageUtils.saveDownloaded(new JSONArray().put(theme("Old", 1).getAsJson()).put(theme("New", 2).getAsJson()), context);
        ThemesCategory downloads = ThemesCategory.getCategorieByName(Config.downloadName, context);
        assertEquals("New", downloads.get(0).name);
        assertEquals("Old", downloads.get(1).name);
        assertTrue(downloads.get(0).downloaded);
        assertNull(downloads.get(2));
        assertEquals(0, ThemesCategory.getExplorer().size());
    }

    /**
     * The first draw handler removes the second before its turn, so only the first runs. The
     * "other" handler never runs. The two listeners that remain prove the removal happened.
     */
    @Test
    public void eventsReachTheListenersOfTheirNameStillRegistered() {
        MyEventObj event = new MyEventObj();
        final List<String> calls = new ArrayList<>();
        final Listner[] second = new Listner[1];
        event.addEventListner("draw", new EventHandler() {
            @Override
            public void callback(Event e) {
                calls.add("first " + e.object);
                // second[0] is read only while myCallback runs, and by then it has been set.
                event.removeEventListner(second[0]);
            }
        });
        second[0] = event.addEventListner("draw", new EventHandler() {
            @Override
            public void callback(Event e) {
                calls.add("second");
            }
        });
        event.addEventListner("other", new EventHandler() {
            @Override
            public void callback(Event e) {
                calls.add("other");
            }
        });
        event.myCallback("frame", "draw");
        assertEquals(Arrays.asList("first frame"), calls);
        assertEquals(2, event.listners.size());
    }
}
