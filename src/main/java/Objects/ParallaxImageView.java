/*
 * Draws a theme preview that follows the device tilt. Attaching registers an invalidate handler
 * under "draw" on Config.event and, when parallax is on, a rotation vector sensor listener.
 * Detaching removes both through stopListening, and setTheme re-registers them. Sensor values pass
 * through SensorInterpreter into tiltX and tiltY, which onDraw turns into a pixel shift.
 */
package Objects;

import Adapters.SensorInterpreter;

import Config.Config;

import Events.Event;
import Events.MyEventObj;

import Interfaces.EventHandler;

import Listner_you.Listner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltavia.Urect;

/**
 * A theme's preview: its layer tree fitted to the view and, with parallax on, shifted by the
 * device tilt. It redraws on the "draw" tick of Config.event while attached.
 */
public class ParallaxImageView extends ImageView implements SensorEventListener {
    Theme theme;
    boolean parallax;
    SensorInterpreter sensorInterpreter = new SensorInterpreter();
    float tiltX = 0;
    float tiltY = 0;
    /**
     * Remembers the event object the handler went on, so stopListening removes it from that same
     * object even after Config.init has replaced Config.event.
     */
    MyEventObj drawEvent;
    Listner drawListner;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(Theme theme, boolean parallax) {
        this.theme = theme;
        this.parallax = parallax;
        // Only an attached view holds listeners. Stopping first keeps a second call from adding
        // another draw handler, and restarting applies a changed parallax flag.
        if (ViewCompat.isAttachedToWindow(this)) {
            stopListening();
            startListening();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopListening();
        super.onDetachedFromWindow();
    }

    void startListening() {
        drawEvent = Config.event;
        // Without Config.init the view gets no redraw ticks.
        if (drawEvent != null) {
            drawListner = drawEvent.addEventListner("draw", new EventHandler() {
                @Override
                public void callback(Event e) {
                    invalidate();
                }
            });
        }
        if (parallax) {
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    void stopListening() {
        if (drawEvent != null) {
            drawEvent.removeEventListner(drawListner);
        }
        drawEvent = null;
        ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        // Unregistering happens even with parallax off. The reset makes the next start take its
        // first sensor event as the new rest position.
        sensorInterpreter.reset();
        tiltX = 0;
        tiltY = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] tilt = sensorInterpreter.interpretSensorEvent(getContext(), event.values);
        // null comes back for the first event after a reset, which only sets the reference, so the
        // current tilt is kept.
        if (tilt != null) {
            // Index 2 drives the horizontal shift and index 1 the vertical one, as in
            // MyWallpaperService.
            tiltX = tilt[2];
            tiltY = tilt[1];
            invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The plain background shows until the theme's layers are loaded. Each layer is sized to cover
     * the view with a margin that the tilt shift uses up.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (theme == null || theme.layers == null) {
            return;
        }
        // For a 100 by 100 view, shift is 10 and size is 120. Each layer then overhangs 10 pixels
        // on every side, and a tilt of 1 moves it exactly that far.
        float shift = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.max(getWidth(), getHeight()) + 2 * shift;
        // Uimage.draw centres a layer on the whole canvas, which is larger than this view when a
        // window is drawn in software: move that centre onto the view, then shift it by the tilt.
        canvas.translate((getWidth() - canvas.getWidth()) / 2f + tiltX * shift,
                (getHeight() - canvas.getHeight()) / 2f + tiltY * shift);
        for (Urect layer : theme.layers) {
            layer.width = size;
            layer.height = size;
            layer.draw(canvas, 0, 0);
        }
    }
}
