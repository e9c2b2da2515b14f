/*
 * Tests of the storage helpers on the Robolectric app's internal storage. They cover UCachUtils
 * trimming the cache folder to the size picked by the "cach" pref and DownloadedSystemAdapter
 * keeping and writing the downloaded list. They also cover ImageUtils saving, reading, checking
 * and removing files.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Config.Config;

import Objects.Theme;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Each file is 400,000 zero bytes, so the folder size counts files.
     */
    void cacheFiles(String... names) throws Exception {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(ImageUtils.getFolderPath(Config.cachFolderName, context), name))) {
                out.write(new byte[400000]);
            }
        }
    }

    @Test
    public void cacheTrimmingDropsTheOldestUntilTheChosenSizeFits() throws Exception {
        int low = Config.lowCachSize;
        // Config.lowCachSize is a static shared by all tests, so it is restored in finally even
        // when an assertion fails.
        Config.lowCachSize = 1;
        try {
            prefloader.SavePref("cach", "0", context);
            cacheFiles("a", "b", "c");
            UCachUtils.cachedFiles = new ArrayList<>(Arrays.asList("a", "b", "c"));
            UCachUtils.fixCachSize(context);
            // With choice 0 and lowCachSize 1, three files (1,200,000 bytes) are too many and two
            // (800,000) fit; trimming works from the head of cachedFiles, so "a" goes first.
            assertEquals(Arrays.asList("b", "c"), UCachUtils.cachedFiles);
            assertEquals(800000, ImageUtils.getFolderSize(context, Config.cachFolderName));

            // A name whose file is already gone is dropped, and trimming goes on with the next.
            cacheFiles("d");
            UCachUtils.cachedFiles.add(0, "gone");
            // The list is gone, b, c, with b, c and d on disk: gone has no file and is just
            // dropped, and deleting b leaves 800,000 bytes. d was never listed, so it stays on
            // disk outside cachedFiles.
            UCachUtils.fixCachSize(context);
            assertEquals(Arrays.asList("c"), UCachUtils.cachedFiles);

            prefloader.SavePref("cach", "3", context);
            cacheFiles("e", "f");
            UCachUtils.fixCachSize(context);
            // Choice 3 allows more, so c, d, e and f (1,600,000 bytes) all stay.
            assertEquals(1600000, ImageUtils.getFolderSize(context, Config.cachFolderName));
        } finally {
            Config.lowCachSize = low;
        }
    }

    @Test
    public void downloadedThemesKeepOneEntryAnIdAndRoundTripTheirFile() {
        Theme theme = new Theme("Lagoon", 41);
        theme.addImgLayer("0.jpg");
        assertTrue(DownloadedSystemAdapter.addThemeToDownloaded(theme));
        // Duplicates are found by id alone; the different name does not matter.
        assertFalse(DownloadedSystemAdapter.addThemeToDownloaded(new Theme("Lagoon again", 41)));
        DownloadedSystemAdapter.updateDownloaded(context);

        Theme back = null;
        for (Theme read : DownloadedSystemAdapter.getThemesFromFile(context, "downloaded.txt")) {
            // Keeps the last entry with id 41 from the file that updateDownloaded wrote.
            back = read.id == 41 ? read : back;
        }
        assertEquals("Lagoon", back.name);
        assertEquals(Arrays.asList("0.jpg"), back.imgPaths);

        ImageUtils.saveFile("{\"themes\":[{\"name\":\"no layers\",\"id\":3}]}", "downloaded.txt", context);
        // One theme without image layers makes the whole read return null.
        assertNull(DownloadedSystemAdapter.getThemesFromFile(context, "downloaded.txt"));
    }

    @Test
    public void storedImagesAreNeverOverwrittenAndCountForDownloads() {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xFF0000FF);
        assertTrue(ImageUtils.saveToInternalStorage(red, "5", "0.png", context).length() > 0);
        // An existing file is left alone: the second save returns an empty string and the pixel
        // stays red.
        assertEquals("", ImageUtils.saveToInternalStorage(blue, "5", "0.png", context));
        assertEquals(0xFFFF0000, ImageUtils.loadLayerFromStorage("5", "0.png", context).getPixel(0, 0));

        Theme theme = new Theme("Five", 5);
        theme.addImgLayer("0.png");
        assertTrue(ImageUtils.checkIfThemeDownloaded(context, theme));
        theme.addImgLayer("1.png");
        // A theme counts as downloaded only while every one of its layer files exists.
        assertFalse(ImageUtils.checkIfThemeDownloaded(context, theme));

        assertTrue(ImageUtils.removeFile(context, "5", "0.png"));
        assertFalse(ImageUtils.fileExist("0.png", "5", context));
        // Removing a file that is already gone reports false, and listing a missing folder gives
        // an empty array, not null.
        assertFalse(ImageUtils.removeFile(context, "5", "0.png"));
        assertEquals(0, ImageUtils.getFilesInDir("none", context).length);

        ImageUtils.saveFile("{}", "downloaded.json", context);
        // With downloaded.json holding only {}, getDownloaded is expected to return null.
        assertNull(ImageUtils.getDownloaded(context));
    }
}
