/*
 * Checks SensorInterpreter with rotation vectors for turns about the device's y axis. The first
 * event after a reset sets the reference and gives null. Later events give the angle from that
 * reference divided by pi and multiplied by the sensitivity, clamped at 1. For example, 0.5 minus
 * 0.3 gives 0.2 radians, and 0.2 / pi * 2 is about 0.127.
 */
package Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorInterpreterTest {
    Context context = RuntimeEnvironment.getApplication();
    SensorInterpreter interpreter = new SensorInterpreter();

    /**
     * Rotation vector values of a rotation by the angle about the device's y axis.
     */
    static float[] aboutY(double angle) {
        // The vector part of a unit quaternion followed by its scalar part, the layout rotation
        // vector values use.
        return new float[] {0, (float) Math.sin(angle / 2), 0, (float) Math.cos(angle / 2)};
    }

    @Test
    public void tiltIsMeasuredFromTheFirstEventScaledAndClamped() {
        assertNull(interpreter.interpretSensorEvent(context, aboutY(0.3)));
        assertEquals(0.2 / Math.PI * 2, Math.abs(interpreter.interpretSensorEvent(context, aboutY(0.5))[2]), 0.001);
        // 2.7 radians from the reference would give about 1.72, so a result of 1 proves the clamp.
        assertEquals(1, Math.abs(interpreter.interpretSensorEvent(context, aboutY(3))[2]), 0);

        interpreter.reset();
        assertNull(interpreter.interpretSensorEvent(context, aboutY(3)));
    }

    @Test
    public void sensitivityMustBePositive() {
        assertThrows(IllegalArgumentException.class, () -> interpreter.setTiltSensitivity(0));
        // The rejected value leaves the default of 2 in place.
        assertEquals(2, interpreter.getTiltSensitivity(), 0);
        interpreter.setTiltSensitivity(4);
        interpreter.interpretSensorEvent(context, aboutY(0));
        assertEquals(0.1 / Math.PI * 4, Math.abs(interpreter.interpretSensorEvent(context, aboutY(0.1))[2]), 0.001);
    }
}
