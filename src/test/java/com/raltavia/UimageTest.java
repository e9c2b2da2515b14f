/*
 * Tests Uimage's JSON parsing against a fixed 1080x1920 screen, its drawing centred and scaled
 * about the layer's centre, and LogUtil's message formatting. layer builds one layer's JSON in
 * which only x, y, h and w vary. parse sets the static Uscreen size before each call because
 * parseFromjson sizes layers from it.
 */
package com.raltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UimageTest {

    static JSONObject layer(String x, String y, String h, String w) throws Exception {
        return new JSONObject().put("x", x).put("y", y).put("h", h).put("w", w)
                .put("name", "sky").put("rotate", 0).put("scale", 1).put("movementFactore", 0.5)
                .put("reverse", false).put("img", "layer.png");
    }

    static Uimage parse(String x, String y, String h, String w) throws Exception {
        Uscreen.width = 1080;
        Uscreen.height = 1920;
        Context context = RuntimeEnvironment.getApplication();
        return Uimage.parseFromjson(layer(x, y, h, w), context);
    }

    @Test
    public void parsesALayerFromJsonWithItsImageFromAssets() throws Exception {
        // fill and fillCenter: the screen's height, and the 100x50 image's aspect ratio.
        Uimage centred = parse("center", "center", "fill", "fillCenter");
        assertEquals(1920, centred.height, 0);
        assertEquals(3840, centred.width, 0);
        // Centring gives x = (1080 - 3840) / 2 = -1380 and y = (1920 - 1920) / 2 = 0.
        assertEquals(-1380, centred.x, 0);
        assertEquals(0, centred.y, 0);
        assertEquals(100, centred.img.getWidth());
        assertEquals(0.5, centred.factor, 0);

        // Numbers: h and w divide the screen width, x and y are fractions of it.
        Uimage placed = parse("0.1", "0.2", "2", "4");
        // h "2" gives 1080 / 2 = 540, w "4" gives 1080 / 4 = 270, x "0.1" gives 108 and y "0.2"
        // gives 216.
        assertEquals(540, placed.height, 0);
        assertEquals(270, placed.width, 0);
        assertEquals(108, placed.x, 0.001);
        assertEquals(216, placed.y, 0.001);
        assertEquals(1080, parse("center", "0", "fill", "fill").width, 0);
        // With w "4" the layer is 270 wide, so centring puts x at (1080 - 270) / 2 = 405.
        assertEquals(405, parse("center", "0", "4", "4").x, 0);

        // An unrecognised w value makes parsing return null.
        assertNull(parse("center", "center", "fill", "many"));

        // reverse moves the layer against the offset.
        Uimage reversed = Uimage.parseFromjson(layer("center", "center", "fill", "fill").put("reverse", true), RuntimeEnvironment.getApplication());
        reversed.draw(null, 0, 40);
        // The movement factor 0.5 times the offset 40 gives 20, negated by reverse.
        assertEquals(-20, reversed.offsetX, 0);
    }

    @Test
    public void aNarrowLayerIsCentredAndScaledAboutItsCentre() {
        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The 1x1 bitmap is stretched over a 50x50 rect from 25 to 75, so the frame's centre turns
        // red and (10, 10) stays transparent.
        Uimage layer = new Uimage("sun", 25, 25, 50, 50, 0, 0, 1, 0, false, red);
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(frame), 0, 0);
        assertEquals(Color.RED, frame.getPixel(50, 50));
        assertEquals(0, frame.getPixel(10, 10));

        layer.scale = 2;
        layer.draw(new Canvas(frame), 0, 0);
        // Scale 2 about the centre (50, 50) doubles the rect to span 0 to 100, covering both
        // corners tested.
        assertEquals(Color.RED, frame.getPixel(5, 5));
        assertEquals(Color.RED, frame.getPixel(95, 95));
    }

    @Test
    public void logUtilFormatsOnlyWithArgumentsAndKeepsVerboseQuiet() {
        // With no arguments the message is logged as is, since formatting "100%" would throw.
        LogUtil.i("100%");
        LogUtil.w("%d of %d", 1, 2);
        LogUtil.v("hidden %s", "x");
        LogUtil.e(new IllegalStateException("cause"), "failed %s", "load");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AttitudeIndicator");
        // Three entries, not four, because the verbose call is not logged.
        assertEquals(3, logs.size());
        assertEquals("100%", logs.get(0).msg);
        assertEquals("1 of 2", logs.get(1).msg);
        assertEquals("failed load", logs.get(2).msg);
        assertTrue(logs.get(2).throwable instanceof IllegalStateException);
    }
}
