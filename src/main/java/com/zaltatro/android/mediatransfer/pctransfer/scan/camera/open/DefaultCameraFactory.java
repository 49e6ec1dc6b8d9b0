/*
 * Calls Camera.open(), which returns null when no back-facing camera exists.
 */
package com.zaltatro.android.mediatransfer.pctransfer.scan.camera.open;

import android.hardware.Camera;

final class DefaultCameraFactory implements CameraFactory {

  @Override
  public Camera openCamera() {
    return Camera.open();
  }
}
