/*
 * Registers ShakeListener on the first accelerometer (sensor type 1) at SENSOR_DELAY_NORMAL (rate
 * 3). It also holds the state the listener reads and writes: the last reading on each axis, the
 * last shake time and the sensitivity. register and unregister are synchronized on this object.
 * The registered flag keeps a second register from adding the listener again, though each call
 * still reloads the sensitivity.
 */
package com.zaltatro.framework.service.handler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zaltatro.framework.setting.operator.AppSettings;

import java.util.List;

public class ShakeDetector {
    private Context context = null;
    private boolean registered = false;
    float lastX = 0.0F;
    float lastY = 0.0F;
    float lastZ = 0.0F;
    long lastShakeTime = 0L;
    private final int shakeIntervalMs = 1500;
    /**
     * -1 means not loaded; the listener loads it from AppSettings on its next event.
     */
    int sensitivity = -1;
    private SensorEventListener listener = new ShakeListener(this);

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void register() {
        synchronized (this) {
            if (!this.registered) {
                SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                List sensors = sensorManager.getSensorList(1);
                if (sensors != null && sensors.size() > 0) {
                    // Set from registerListener's result, so a failed registration leaves it false
                    // and a later register tries again.
                    this.registered = sensorManager.registerListener(this.listener, (Sensor) sensors.get(0), 3);
                }
            }

            // 更新振动的灵敏度
            this.sensitivity = AppSettings.getInstance().getSwingAccuracy();
        }

    }

    public void unregister() {
        synchronized (this) {
            // Cleared before unregistering, so a later register adds the listener again.
            if (this.registered) {
                this.registered = false;
                SensorManager manager = (SensorManager) context.getSystemService("sensor");
                if (manager != null) {
                    manager.unregisterListener(this.listener);
                }
            }

            // 恢复振动灵敏度默认值
            sensitivity = -1;
        }
    }
}
