/*
 * Toggles the repeat flag for the tapped weekday row and pushes the whole flag array back into the
 * adapter so the rows redraw.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;
import android.widget.AdapterView;

class RepeatDayClickListener implements AdapterView.OnItemClickListener {
    final MusicAlarmEditorActivity activity;

    RepeatDayClickListener(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes repeatDays directly, so the list rows and the array must line up one to
        // one.
        activity.repeatDays[position] = !activity.repeatDays[position];
        activity.repeatAdapter.setRepeatDays(activity.repeatDays);
        activity.repeatAdapter.notifyDataSetChanged();
    }
}
