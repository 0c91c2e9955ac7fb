/*
 * Listens to accelerometer readings between startSensing and stopSensing and compares each one
 * with the previous reading. It reports "move" or "static" to a MotionCallback and keeps the
 * latest result in a static flag.
 */
package com.jd.idcard.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 用加速度传感器判断手机是否拿稳：相邻两次读数变化超过阈值为 "move"，否则为 "static"。
 */
public class SensorMotionDetector implements SensorEventListener {

	/**
	 * Static, so it is shared by all detectors and keeps its last value after sensing stops.
	 */
	public static boolean moved = false;
	private static final float MOVE_THRESHOLD = 0.5f;

	private final SensorManager sensorManager;
	private MotionCallback listener;
	private float lastX, lastY, lastZ;
	private boolean hasLast = false;

	public SensorMotionDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setListener(MotionCallback listener) {
		this.listener = listener;
	}

	public void startSensing() {
		// Resets the baseline so the first reading after a restart is not compared with stale
		// values. A device without an accelerometer gets no callbacks at all.
		hasLast = false;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stopSensing() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (hasLast) {
			// Movement is any axis changing by more than 0.5 between consecutive readings, for
			// example x going from 9.8 to 10.4.
			moved = Math.abs(x - lastX) > MOVE_THRESHOLD || Math.abs(y - lastY) > MOVE_THRESHOLD
					|| Math.abs(z - lastZ) > MOVE_THRESHOLD;
			if (listener != null) {
				listener.onMotionChanged(moved ? "move" : "static");
			}
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		// The baseline advances on every reading, so slow drift that stays under the threshold at
		// each step is reported as static.
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
