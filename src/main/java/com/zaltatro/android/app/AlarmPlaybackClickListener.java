/*
 * Dispatches taps on the alarm playback screen by view id. Previous, play/pause and next drive
 * AlarmPlaybackManager and then refresh the activity's play button. Close ends the alarm. The
 * entry button starts a ServiceStartTask thread, finishes the alarm screen and opens
 * SplashActivity in a new task.
 */
package com.zaltatro.android.app;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.tv.android.R;

class AlarmPlaybackClickListener implements View.OnClickListener
{
    AlarmPlaybackClickListener(AlarmPlaybackActivity activity) {
        alarmActivity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Any id not matched by a case below falls to the default and does nothing.
        switch (paramView.getId())
        {
        default:
            return;

        case R.id.pre_btn:
            AlarmPlaybackManager.previousSong();
            alarmActivity.updatePlayButton();
            return;

        case R.id.play_btn:
            // Playback is toggled from its current state, so the play button refresh that follows
            // shows the new state.
            if (AlarmPlaybackManager.isPlaying())
                AlarmPlaybackManager.pausePlayback();
            else
                AlarmPlaybackManager.startPlayback();
            alarmActivity.updatePlayButton();
            return;

        case R.id.next_btn:
            AlarmPlaybackManager.nextSong();
            alarmActivity.updatePlayButton();
            return;

        case R.id.close_alarm_btn:
            alarmActivity.finishAlarm();
            return;

        case R.id.alarm_kugou_entry:
            // The service task gets its own thread before the alarm screen finishes, so it does
            // not depend on the activity staying alive.
            new Thread(new ServiceStartTask(this)).start();
            alarmActivity.finish();
            // An ACTION_MAIN intent in the LAUNCHER category, with NEW_TASK and
            // RESET_TASK_IF_NEEDED, opens the splash screen the way the home launcher would.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(alarmActivity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(cn);
            alarmActivity.startActivity(intent);
        }
    }

    /**
     * The screen whose buttons this serves. It is refreshed or finished after each action.
     */
    final AlarmPlaybackActivity alarmActivity;
}
