/*
 * Detects shakes from the accelerometer and calls a listener. The constructor registers for sensor
 * events at game rate, and stop unregisters. Between the two, onSensorChanged compares the
 * acceleration magnitude with a threshold and spaces out callbacks by checking lastShakeTime.
 */
package com.soldavel.ysaup.fly;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建即开始监听加速度传感器，合加速度超过阈值时回调 onShake（两次回调至少间隔 1 秒）。
 */
public class ShakeListener implements SensorEventListener {
    /** Total acceleration, in multiples of g, that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 2.2f;
    private static final long MIN_INTERVAL = 1000;

    private OnShakeListener onShakeListener;
    private long lastShakeTime;
    private SensorManager sensorManager;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // When there is no sensor service or no accelerometer, nothing is registered and onShake
        // never fires.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    /** Stops listening to the sensor; call when the owning screen is destroyed. */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        onShakeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude includes gravity, so a phone lying still reads about 1. A reading of about
        // 24.5 m/s² gives 24.5 / 9.81 ≈ 2.5, which is above 2.2.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading always passes the interval check.
        if (g > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
