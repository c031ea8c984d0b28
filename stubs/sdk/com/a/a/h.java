// Stand-in for the unnamed orientation-sensor library (ProGuard name com.a.a.h): orientation sensor on SensorManager.
package com.a.a;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device orientation (azimuth, pitch, roll in degrees) from the accelerometer and the magnetic
 * field sensor. Observers hear it when some angle moved at least its threshold since the last
 * report. The member names are the library's obfuscated ones.
 */
public class h implements SensorEventListener {

    private final SensorManager sensorManager;
    private final List<i> observers = new ArrayList<>();
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private double[] thresholds = {1, 1, 1};
    private double[] last;

    public h(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Whether the device has the sensors needed (is supported). */
    public boolean a() {
        return sensorManager != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    /** Sets the least change, in degrees, of azimuth, pitch and roll that is reported. */
    public void a(double azimuth, double pitch, double roll) {
        thresholds = new double[]{azimuth, pitch, roll};
    }

    /** Starts listening, at a SensorManager.SENSOR_DELAY_* rate (on). */
    public void a(int sensorDelay) {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sensorDelay);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), sensorDelay);
    }

    /** Stops listening (off). */
    public void b() {
        sensorManager.unregisterListener(this);
        hasGravity = false;
        hasGeomagnetic = false;
        last = null;
    }

    /** Adds an observer. */
    public synchronized void a(i observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Removes an observer. */
    public synchronized void b(i observer) {
        observers.remove(observer);
    }

    /** Removes all observers. */
    public synchronized void d() {
        observers.clear();
    }

    /** Stops listening and forgets all observers (dispose). */
    public void f() {
        b();
        d();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] angles = SensorManager.getOrientation(rotation, new float[3]);
        double[] degrees = {Math.toDegrees(angles[0]), Math.toDegrees(angles[1]), Math.toDegrees(angles[2])};
        if (last != null && Math.abs(degrees[0] - last[0]) < thresholds[0]
                && Math.abs(degrees[1] - last[1]) < thresholds[1] && Math.abs(degrees[2] - last[2]) < thresholds[2]) {
            return;
        }
        last = degrees;
        List<i> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
        }
        for (i observer : current) {
            observer.onOrientationChanged(degrees[0], degrees[1], degrees[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
