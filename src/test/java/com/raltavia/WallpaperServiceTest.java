/*
 * Robolectric tests of MyWallpaperService's ParallaxEngine. select leaves storage and prefs as a
 * chosen theme would, and tilt feeds rotation-vector events through the shadow sensor manager.
 * layerShifts draws one frame and reads each layer's offsetX. The tests toggle visibility to make
 * the engine take up a new theme or changed prefs, and hiding is expected to unregister its sensor
 * listener.
 */
package com.raltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.Theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import utils.ImageUtils;
import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * One opaque colour per layer, so a pixel's colour tells which layer was drawn over it.
     */
    static final int[] LAYER_COLOURS = {0xFF0D47A1, 0xFF4FC3F7, 0xFFFFFFFF};
    MyWallpaperService service;
    MyWallpaperService.ParallaxEngine engine;
    /**
     * Robolectric's sensor manager starts with no sensors; createService adds this one before the
     * engine is created.
     */
    Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);

    @Before
    public void createService() {
        service = Robolectric.setupService(MyWallpaperService.class);
        shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE)).addSensor(rotation);
        engine = (MyWallpaperService.ParallaxEngine) service.onCreateEngine();
    }

    /**
     * What a download and Theme.setAsWallpaper leave behind: the layers in storage, selected.txt
     * and the "themeId" pref.
     */
    void select(int id) {
        Theme theme = new Theme("Theme " + id, id);
        for (int i = 0; i < 3; i++) {
            Bitmap layer = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            layer.eraseColor(LAYER_COLOURS[i]);
            theme.addImgLayer(i + ".png");
            // Each layer is stored as id/i.png, for example 7/0.png.
            ImageUtils.saveToInternalStorage(layer, "" + id, i + ".png", service);
        }
        ImageUtils.saveFile(theme.getjsonAsStr(), "selected.txt", service);
        prefloader.SavePref("themeId", "" + id, service);
    }

    /**
     * A rotation vector event for a rotation by the angle about the device's y axis.
     */
    void tilt(double angle) {
        ShadowSensorManager sensors = shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {0, (float) Math.sin(angle / 2), 0, (float) Math.cos(angle / 2)})
                .setTimestamp(System.nanoTime()).build());
    }

    double[] layerShifts() {
        // Offsets are updated by drawFrame, so a frame is drawn before they are read.
        engine.drawFrame(new Canvas(Bitmap.createBitmap(Uscreen.width, Uscreen.height, Bitmap.Config.ARGB_8888)));
        double[] shifts = new double[3];
        for (int i = 0; i < 3; i++) {
            shifts[i] = engine.theme.layers.get(i).offsetX;
        }
        return shifts;
    }

    @Test
    public void drawsTheSelectedThemesLayersInOrder() {
        select(7);
        engine.onVisibilityChanged(true);
        assertEquals(7, engine.theme.id);
        Bitmap frame = Bitmap.createBitmap(Uscreen.width, Uscreen.height, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        // Layer 2 is drawn last and covers the centre, so the pixel must be white, not either of
        // the lower layers' blues.
        assertEquals(LAYER_COLOURS[2], frame.getPixel(Uscreen.width / 2, Uscreen.height / 2));
    }

    @Test
    public void tiltMovesTheLayersByTheirDepthScaledByStrengthAndInvert() {
        select(7);
        engine.onVisibilityChanged(true);
        tilt(0);
        // Zero tilt leaves layer 0 unshifted.
        assertEquals(0, layerShifts()[0], 0);
        tilt(0.2);
        double[] shifts = layerShifts();
        // All shifts are positive and fall from layer 0 to layer 2.
        assertTrue(shifts[0] > shifts[1] && shifts[1] > shifts[2] && shifts[2] > 0);

        prefloader.preferences.edit().putBoolean("invert", true).putInt("fgColorPref", 50).apply();
        // Hiding and showing again makes the engine reread the prefs. Strength 50 of 100 halves
        // the shift and invert flips its sign, so after the same two events layer 0 should move by
        // -shifts[0] / 2.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        tilt(0);
        tilt(0.2);
        assertEquals(-shifts[0] / 2, layerShifts()[0], 0.01);
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    @Test
    public void aNewSelectionReplacesTheThemeShown() {
        assertNull(engine.theme);
        select(7);
        engine.onVisibilityChanged(true);
        select(8);
        // A layer file that no longer decodes is left undrawn.
        ImageUtils.saveFile("not an image", "8/2.png", service);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(8, engine.theme.id);
        assertNull(((Uimage) engine.theme.layers.get(2)).img);
    }
}
