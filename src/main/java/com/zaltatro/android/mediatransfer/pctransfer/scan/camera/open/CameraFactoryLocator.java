/*
 * Registry whose default CameraFactory is a new DefaultCameraFactory, which
 * CameraManager.openDriver uses.
 */
package com.zaltatro.android.mediatransfer.pctransfer.scan.camera.open;

import com.zaltatro.android.mediatransfer.pctransfer.common.ProviderRegistry;

public final class CameraFactoryLocator extends ProviderRegistry {

  public CameraFactoryLocator() {
    super(CameraFactory.class, new DefaultCameraFactory());
  }

}
