/*
 * Rebuilds the playlist from the activity's current intent, which is read when the task runs
 * rather than when it is created.
 */
package com.zaltatro.android.app;

class ReloadIntentTask
  implements Runnable
{
  final MediaUiHandler handler;

  ReloadIntentTask(MediaUiHandler paramMediaUiHandler)
  {
    this.handler = paramMediaUiHandler;
  }

  public void run()
  {
    this.handler.activity.createPlaylistFromIntent(this.handler.activity.getIntent());
  }
}
