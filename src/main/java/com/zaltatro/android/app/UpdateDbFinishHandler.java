/*
 * Finishes the database update screen when message 2 arrives, sent by UpdateDbHandler after
 * migration. After a one-second pause on this handler's thread, it switches the loading texts,
 * starts MediaActivity with the splash transition, broadcasts the playlist update action and
 * finishes the activity. The no-argument constructor binds it to the creating thread's looper.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class UpdateDbFinishHandler extends Handler {
    final UpdateDBActivity activity;

    UpdateDbFinishHandler(UpdateDBActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                activity.loadingTitle.setText(R.string.update_loading_title2);
                activity.loadingText.setText(R.string.update_loading_text2);

                // Copying getIntent keeps the launching Intent's extras and action, while setClass
                // retargets the copy to MediaActivity.
                Intent intent1 = new Intent(activity.getIntent());
                intent1.setClass(activity.getApplicationContext(), MediaActivity.class);
                activity.startActivity(intent1);
                activity.overridePendingTransition(R.anim.activity_splash_in,
                        R.anim.activity_splash_out);

                activity.sendBroadcast(new Intent("com.zaltatro.android.update_playlist"));

                activity.finish();
                break;
        }
    }
}
