/*
 * Turns accelerometer readings into a skip command, but only while the player or the alarm player
 * is playing. Each reading is compared with the last stored one, axis by axis, against the
 * detector's sensitivity. Once at least two axes pass it, the reading becomes the new baseline and
 * the shake time is stored. The action runs only when more than 1500 ms have passed since the
 * previous shake. For example, with sensitivity 10, a baseline of (0, 0, 9.8) and a new reading of
 * (12, -11, 9.8), x moves 12 and y moves 11, so it counts as a shake.
 */
package com.zaltatro.framework.service.handler;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;

class ShakeListener implements SensorEventListener {
   final ShakeDetector detector;

   ShakeListener(ShakeDetector detector) {
      this.detector = detector;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      // Readings are ignored entirely when neither player is playing, and the baseline is not
      // updated then.
      if (ServiceUtil.isPlaying() || AlarmPlaybackManager.isPlaying()) {
         if (detector.sensitivity == -1) {
            detector.sensitivity = AppSettings.getInstance().getSwingAccuracy();
         }

         float x = event.values[0];
         float y = event.values[1];
         float z = event.values[2];
         // a shake needs at least two axes to move beyond the sensitivity
         if (Math.abs(x - detector.lastX) > detector.sensitivity && (Math.abs(y - detector.lastY) > detector.sensitivity || Math.abs(z - detector.lastZ) > detector.sensitivity) || Math.abs(y - detector.lastY) > detector.sensitivity && (Math.abs(x - detector.lastX) > detector.sensitivity || Math.abs(z - detector.lastZ) > detector.sensitivity) || Math.abs(z - detector.lastZ) > detector.sensitivity && (Math.abs(x - detector.lastX) > detector.sensitivity || Math.abs(y - detector.lastY) > detector.sensitivity)) {
            // The baseline moves only on a detected shake, so small drifts keep being measured
            // against the last shake's reading.
            detector.lastX = x;
            detector.lastY = y;
            detector.lastZ = z;
            long now = System.currentTimeMillis();
            LogUtil.logInfo("Service", "onSensorChanged : " + AlarmPlaybackManager.isStartedAndNetPlay());
            // Shakes at 0 ms and 1200 ms give one action; a third at 2800 ms is 1600 ms after the
            // second, so it acts again.
            if (now - detector.lastShakeTime > 1500L) {
               // While the alarm is started and streaming (or its service is not bound), a shake
               // goes to the alarm's previous song. Otherwise the player skips to the next song.
               if (AlarmPlaybackManager.isStartedAndNetPlay()) {
                  AlarmPlaybackManager.previousSong();
               } else {
                  ServiceUtil.skipToNext();
               }
            }

            // Stored on every detected shake, not only on acted-on ones, so shakes less than 1500
            // ms apart keep holding off the next action.
            detector.lastShakeTime = now;
         }
      }

   }
}
