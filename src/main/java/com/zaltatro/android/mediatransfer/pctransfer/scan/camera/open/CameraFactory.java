/*
 * Opens the device camera; CameraManager obtains its implementation through CameraFactoryLocator.
 */
package com.zaltatro.android.mediatransfer.pctransfer.scan.camera.open;

import android.hardware.Camera;

public interface CameraFactory {

  /**
   * @see android.hardware.Camera#open()
   */
  Camera openCamera();

}
