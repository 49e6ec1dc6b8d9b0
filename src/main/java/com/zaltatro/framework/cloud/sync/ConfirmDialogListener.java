/*
 * Confirmation-dialog callback for removing songs. Confirm deletes the stored songs from the
 * stored playlist id through the owner, passing true.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;

import java.util.ArrayList;

class ConfirmDialogListener implements DialogCallback {
  final PlaylistManager owner;
  private final Activity activity;
  private final ArrayList songs;
  private final long playlistId;

  ConfirmDialogListener(PlaylistManager owner2, Activity activity2,
      ArrayList songs2, long playlistId2) {
    owner = owner2;
    activity = activity2;
    songs = songs2;
    playlistId = playlistId2;
  }

  /**
   * Cancel deletes nothing and leaves the dialog's outcome unreported.
   */
  @Override
  public void onCancel(Bundle args) {

  }

  @Override
  public void onConfirm(Bundle args) {
    owner.deleteSongsFromPlaylist(activity, songs, playlistId, true);
  }
}
