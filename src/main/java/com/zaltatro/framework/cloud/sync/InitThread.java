/*
 * Runs owner.syncLocalPlaylists(force) on its own thread. PlaylistManager.canSync becomes true
 * only if that call returns without throwing.
 */
package com.zaltatro.framework.cloud.sync;

class InitThread extends Thread {
  final PlaylistManager owner;
  private final boolean force;

  InitThread(PlaylistManager owner2, boolean force2) {
    owner = owner2;
    force = force2;
  }

  public void run() {
    try {
      owner.syncLocalPlaylists(force);
      PlaylistManager.canSync = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
