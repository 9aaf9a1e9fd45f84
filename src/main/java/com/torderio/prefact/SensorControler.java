package com.torderio.prefact;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torderio.ap.vmo.MainApplication;

/**
 * Refocuses the camera after the phone has been moved: the accelerometer is watched, and once a
 * movement has settled the focus listener is called, unless a focus is in progress (locked).
 */
public class SensorControler implements SensorEventListener {

    /** Change of any axis, in m/s², counted as a movement. */
    private static final float MOVE_THRESHOLD = 1.4f;
    /** Time the phone must stay still after a movement before refocusing. */
    private static final long SETTLE_MILLIS = 500;

    private static SensorControler instance;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private CameraFocusListener cameraFocusListener;
    private boolean focusLocked;
    private boolean moving;
    private long lastMoveTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean hasLast;

    private SensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static SensorControler getInstance() {
        if (instance == null) {
            instance = new SensorControler(MainApplication.getInstance());
        }
        return instance;
    }

    /**
     * Starts watching the accelerometer for this listener; the previous listener is replaced. A
     * null listener stops the watching.
     */
    public void setCameraFocusListener(CameraFocusListener listener) {
        this.cameraFocusListener = listener;
        hasLast = false;
        moving = false;
        if (sensorManager != null && accelerometer != null) {
            sensorManager.unregisterListener(this);
            if (listener != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void lockFocus() {
        focusLocked = true;
    }

    public void unlockFocus() {
        focusLocked = false;
    }

    public boolean isFocusLocked() {
        return focusLocked;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = System.currentTimeMillis();
        if (hasLast) {
            float delta = Math.max(Math.abs(x - lastX), Math.max(Math.abs(y - lastY), Math.abs(z - lastZ)));
            if (delta > MOVE_THRESHOLD) {
                moving = true;
                lastMoveTime = now;
            } else if (moving && now - lastMoveTime > SETTLE_MILLIS) {
                moving = false;
                if (!focusLocked && cameraFocusListener != null) {
                    cameraFocusListener.onFocus();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CameraFocusListener {
        void onFocus();
    }
}
