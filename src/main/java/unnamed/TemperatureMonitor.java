/*
 * Registers itself with every ambient-temperature sensor the system lists. It stores the first
 * value of each event in readings under the sensor's name, so a newer reading overwrites the older
 * one. stop unregisters it from all of those sensors.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;

/** The device's temperature sensors: the last reading (Celsius) of each, by sensor name. */
public final class TemperatureMonitor implements SensorEventListener {
    /**
     * Stays empty until an event arrives, and stays empty for good on a device with no such
     * sensor.
     */
    public final HashMap<String, Float> readings = new HashMap<>();
    public final SensorManager sensorManager;

    public TemperatureMonitor(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A null manager leaves the monitor inert, and stop makes the same check.
        if (this.sensorManager != null) {
            for (Sensor sensor : this.sensorManager.getSensorList(Sensor.TYPE_AMBIENT_TEMPERATURE)) {
                this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.readings.put(event.sensor.getName(), event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void stop() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }
}
