/*
 * Draws the selected theme as a live wallpaper. Each time it becomes visible, the engine rereads
 * the invert and strength settings, reloads the theme only if the saved "themeId" has changed,
 * starts the rotation vector sensor and draws. Sensor events become pixel offsets that drawFrame
 * passes to every layer.
 */
package com.raltavia;

import Adapters.SensorInterpreter;

import Objects.Theme;

import Statics.AppData;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import utils.prefloader;

/**
 * The live wallpaper: the selected theme's layers, shifted by the device tilt while visible.
 */
public class MyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ParallaxEngine();
    }

    class ParallaxEngine extends Engine implements SensorEventListener {
        SensorInterpreter sensorInterpreter = new SensorInterpreter();
        Theme theme;
        /**
         * The id of the loaded theme, compared with the "themeId" pref to skip reloading.
         */
        String themeId = "";
        boolean invert;
        /**
         * A percentage from the "fgColorPref" setting, 100 by default, that scales the tilt
         * offset.
         */
        int strength;
        double offsetX = 0;
        double offsetY = 0;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Sensors run only while visible. Hiding also resets the interpreter, so the tilt
            // after returning is measured from where the device is then.
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (visible) {
                // The settings screen may have changed these while the wallpaper was hidden.
                prefloader.init(MyWallpaperService.this);
                invert = prefloader.preferences.getBoolean("invert", false);
                strength = prefloader.preferences.getInt("fgColorPref", 100);
                loadSelectedTheme();
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
                // Draws at once, so the theme shows before any sensor event arrives.
                draw();
            } else {
                sensorManager.unregisterListener(this);
                sensorInterpreter.reset();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        @Override
        public void onDestroy() {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
            super.onDestroy();
        }

        /**
         * Theme.setAsWallpaper writes selected.txt and the "themeId" pref: a new id replaces the
         * theme shown.
         */
        void loadSelectedTheme() {
            String id = prefloader.LoadPrefString("themeId", MyWallpaperService.this);
            // theme != null covers the first call, when themeId is still empty and an unset pref
            // also reads as empty.
            if (theme != null && id.equals(themeId)) {
                return;
            }
            Theme selected = AppData.getSelectedTheme(MyWallpaperService.this);
            // A null result keeps the previous theme and id, so the next visibility change tries
            // again.
            if (selected != null) {
                // onSensorChanged scales by Uscreen.width, which is filled here.
                Uscreen.Init(MyWallpaperService.this);
                selected.loadLayersFromStorage(MyWallpaperService.this);
                theme = selected;
                themeId = id;
            }
        }

        /**
         * A tilt of 1 moves a layer by a tenth of the screen width times its factor, at full
         * strength (100).
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] tilt = sensorInterpreter.interpretSensorEvent(MyWallpaperService.this, event.values);
            // On a 1080 pixel wide screen at strength 100, scale is 108, so a tilt of 0.5 shifts
            // by 54 pixels. Strength 50 halves that, and invert flips the sign.
            double scale = (invert ? -1 : 1) * Uscreen.width / 10.0 * strength / 100.0;
            // A null tilt, from the first event after a reset, puts the layers back at rest.
            offsetX = tilt == null ? 0 : tilt[2] * scale;
            offsetY = tilt == null ? 0 : tilt[1] * scale;
            draw();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas gives null while the surface is not ready, and the frame is then skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                drawFrame(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        void drawFrame(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            if (theme != null) {
                for (Urect layer : theme.layers) {
                    layer.draw(canvas, offsetY, offsetX);
                }
            }
        }
    }
}
