package com.zaltatro.android.app;

class ReloadIntentTask
  implements Runnable
{
  final MediaMessageHandler2 handler;

  ReloadIntentTask(MediaMessageHandler2 paramMediaMessageHandler2)
  {
    this.handler = paramMediaMessageHandler2;
  }

  public void run()
  {
    this.handler.activity.createPlaylistFromIntent(this.handler.activity.getIntent());
  }
}
