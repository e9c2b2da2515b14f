/*
 * Runs ParallaxImageView in a Robolectric activity with a fake rotation sensor. It checks that
 * setting the theme twice while attached keeps one draw listener, that a tilt changes the drawn
 * pixels, and that detaching drops both the draw listener and the sensor listener.
 */
package Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raltavia.Uimage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ParallaxImageViewTest {

    /**
     * Renders the view into a bitmap of its own size, so two frames can be compared with sameAs.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void previewFollowsTheTiltWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // The sensor must exist before the view attaches, because startListening looks it up only
        // then.
        sensors.addSensor(rotation);
        Config.init();
        ParallaxImageView view = new ParallaxImageView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        // Idling the looper lets layout give the view its 100 by 100 size.
        shadowOf(Looper.getMainLooper()).idle();

        // Each half of the image has a different colour, so a horizontal shift changes what the
        // view shows.
        Bitmap halves = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        halves.setPixel(0, 0, 0xFFFF0000);
        halves.setPixel(1, 0, 0xFF0000FF);
        Theme theme = new Theme("Halves", 1);
        theme.layers = new ArrayList<>();
        theme.layers.add(new Uimage("layer", 0, 0, 1, 1, 0, 0, 1, 0, false, halves));
        view.setTheme(theme, true);
        view.setTheme(theme, true);
        assertEquals(1, Config.event.listners.size());

        Bitmap still = draw(view);
        // The first event sets the reference. The second turns 0.5 radians about y, which gives a
        // nonzero tiltX.
        for (double angle : new double[] {0, 0.5}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                    .setValues(new float[] {0, (float) Math.sin(angle / 2), 0, (float) Math.cos(angle / 2)})
                    .setTimestamp(1).build());
        }
        assertFalse(still.sameAs(draw(view)));

        // Replacing the content detaches the view.
        activity.setContentView(new View(activity));
        assertEquals(0, Config.event.listners.size());
        assertTrue(sensors.getListeners().isEmpty());
    }
}
