package Adapters;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.Surface;
import android.view.WindowManager;

/**
 * A convenience class to interpret sensor events that produce rotation vector values.
 */
public class SensorInterpreter {
    private static final String TAG = "Adapters.SensorInterpreter";

    private float mTiltVector[] = new float[3];
    private boolean mTargeted = false;

    private float mTargetMatrix[] = new float[16];
    private float mRotationMatrix[] = new float[16];
    private float mOrientedRotationMatrix[] = new float[16];

    private float[] mTruncatedRotationVector;

    /*
     * Multiplier applied to the normalized tilt values
     */
    private float mTiltSensitivity = 2;


    /**
     * @param eventValues rotation vector values
     * @return the current tilting vector, or null if the target was just set.
     */
    public float[] interpretSensorEvent(@NonNull Context context,float[] eventValues) {
        /*
         * On the first iteration, we don't have a delta to work with.
         */
        if(!mTargeted) {
            setTargetVector(eventValues);
            // Callers get null on the first event and on the first event after reset(), so they
            // must check for it.
            return null;
        }

        // The matrix arrays hold 16 entries, so this fills the 4x4 form of the rotation matrix for
        // the current reading.
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, eventValues);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayRotation = windowManager.getDefaultDisplay().getRotation();

        switch (displayRotation) {
            //Portrait
            case Surface.ROTATION_0:
                break;
            //Landscape
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(mRotationMatrix,
                        SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                        mOrientedRotationMatrix);
                break;
            //Reverse Landscape
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(mRotationMatrix,
                        SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                        mOrientedRotationMatrix);
                break;
            //Reverse Portrait
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(mRotationMatrix,
                        SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, mOrientedRotationMatrix);
                break;
        }
        /*
         * If we're on 0, we can just use mRotationMatrix
         */
        if(displayRotation == Surface.ROTATION_0) {
            // Fills mTiltVector with the angle changes in radians between the current orientation
            // and the reference captured in setTargetVector.
            SensorManager.getAngleChange(mTiltVector, mRotationMatrix, mTargetMatrix);
        }
        else {
            SensorManager.getAngleChange(mTiltVector, mOrientedRotationMatrix, mTargetMatrix);
        }

        /*
         * Normalize by PI, scale by the sensitivity and clamp to [-1, 1]
         */
        for(int i = 0; i < mTiltVector.length; i++) {
            // Example at the default sensitivity of 2: a change of PI/4 becomes 0.25, then 0.5,
            // and PI/2 or more ends at 1 after clamping.
            mTiltVector[i] = (float) (mTiltVector[i] / Math.PI);
            mTiltVector[i]*= mTiltSensitivity;

            if(mTiltVector[i] > 1) {
                mTiltVector[i] = 1;
            }
            else if(mTiltVector[i] < -1) {
                mTiltVector[i] = -1;
            }
        }

        // This is the same internal array on every call and is overwritten by the next event, so
        // callers must copy it to keep values.
        return mTiltVector;
    }

    /**
     * Truncates the rotation vector of the event to its first four elements if it has more.
     *
     * @param event a rotation vector event from the SensorManager
     * @return an array of at most four elements
     */
    @NonNull
    @VisibleForTesting
    float[] getRotationVectorFromSensorEvent(@NonNull SensorEvent event) {
        // Only the first four values (x, y, z and the scalar part) are kept; any further values
        // are dropped.
        if(event.values.length > 4) {
            if(mTruncatedRotationVector == null) {
                mTruncatedRotationVector = new float[4];
            }

            System.arraycopy(event.values, 0, mTruncatedRotationVector, 0, 4);
            // This buffer is shared between calls, so the next longer event overwrites what was
            // returned here.
            return mTruncatedRotationVector;
        }
        else {
            // Four or fewer values are returned as the event's own array, not a copy.
            return event.values;
        }
    }

    /**
     * Sets the reference orientation that later tilt values are measured against.
     *
     * @param rotationVector a vector of at least three values representing rotation
     */
    protected void setTargetVector(float[] rotationVector) {
        // Every later tilt is measured relative to this matrix until reset() is called.
        SensorManager.getRotationMatrixFromVector(mTargetMatrix, rotationVector);
        mTargeted = true;
    }

    /**
     * The next interpretSensorEvent call captures a new reference and returns null.
     */
    public void reset() {
        mTargeted = false;
    }

    /**
     * Get the tilt sensitivity for the rotation vector sensor. By default it is 2.
     *
     * @return tilt sensitivity
     */
    public float getTiltSensitivity() {
        return mTiltSensitivity;
    }

    /**
     * Set the tilt sensitivity for the rotation vector sensor.
     * <br>
     * Larger values make the tilt reach its limits with less rotation.
     *
     * @param tiltSensitivity tilt sensitivity for the rotation vector sensor, must be positive
     */
    public void setTiltSensitivity(float tiltSensitivity) {
        // Zero and negative values are rejected, and the current sensitivity is kept when this
        // throws.
        if (tiltSensitivity <= 0.0f) {
            throw new IllegalArgumentException("Tilt sensitivity must be positive");
        }
        mTiltSensitivity = tiltSensitivity;
    }
}
