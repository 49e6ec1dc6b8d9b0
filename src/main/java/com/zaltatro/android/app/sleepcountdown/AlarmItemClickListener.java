/*
 * Opens the alarm editor for a tapped alarm row and passes the alarm as a parcelable under the
 * "alarm" key. When no local songs exist, it shows a dialog instead.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
    final MusicAlarmActivity activity;

    AlarmItemClickListener(MusicAlarmActivity paramMusicAlarmActivity) {
        this.activity = paramMusicAlarmActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ClickEvent.reportAlarmClick(R.id.alarm_listview, this.activity.getActivity());
        if (activity.localSongCount == 0) {
            activity.showNoLocalSongDialog();
        } else {
            // The position indexes the activity's alarms list directly, so that list must stay in
            // step with the adapter rows.
            KGAlarm alarm = (KGAlarm) activity.alarms.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("alarm", alarm);
            activity.startFragment(MusicAlarmEditorActivity.class, bundle);
        }
    }
}
