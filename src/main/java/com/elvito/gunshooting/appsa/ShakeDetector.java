/*
 * Owners build one with a Context, set a SensorListener, then call resume and pause with their own
 * lifecycle. In between, the system feeds accelerometer readings to onSensorChanged, which turns
 * each reading into a magnitude in g and applies the threshold and the pause.
 */
package com.elvito.gunshooting.appsa;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer while resumed and calls the listener once per shake: a reading over
 * SHAKE_FORCE g, after which readings are ignored for SHAKE_PAUSE_MS.
 */
public class ShakeDetector implements SensorEventListener
{
    interface SensorListener
    {
        void onShake();
    }

    private static final float SHAKE_FORCE = 2.5f;
    private static final long SHAKE_PAUSE_MS = 500;

    private final SensorManager sensorManager;
    private SensorListener listener;
    /**
     * Starting 500 ms in the past lets the first strong reading count even when elapsedRealtime is
     * still small.
     */
    private long lastShake = -SHAKE_PAUSE_MS;

    public ShakeDetector(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    void setSensorListener(SensorListener listener)
    {
        this.listener = listener;
    }

    public void resume()
    {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing is registered, and onShake is never called.
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void pause()
    {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // A reading of (35, 20, 9.8) m/s² gives about 3.57, 2.04 and 1.0 g, a magnitude of 4.23,
        // which is a shake. A reading of (9, 3, 9.8) gives 1.39 and is ignored. Gravity alone is
        // about 1 g.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_FORCE && now - lastShake > SHAKE_PAUSE_MS)
        {
            lastShake = now;
            if (listener != null)
                listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
