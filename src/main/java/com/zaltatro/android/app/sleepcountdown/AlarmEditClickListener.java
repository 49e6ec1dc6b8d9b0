/*
 * Handles the Save and Delete buttons of the alarm editor, and logs every click first. Save
 * chooses between updating and inserting from the editor's mode and then closes the editor. Delete
 * opens a confirmation dialog whose positive button hands off to DeleteConfirmListener, which does
 * the actual deletion.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;

import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class AlarmEditClickListener implements View.OnClickListener {
    final MusicAlarmEditorActivity activity;

    AlarmEditClickListener(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public void onClick(View paramView) {
        // The click is reported for any view id, including ids the switch ignores.
        ClickEvent.reportAlarmClick(paramView.getId(), this.activity.getAppContext());
        switch (paramView.getId()) {
            default:
                break;
            case R.id.save_alarm_btn:
                // Mode 2 updates the alarm being edited; any other mode saves it as a new alarm.
                if (activity.editMode == 2)
                    activity.updateAlarm();
                else
                    activity.saveNewAlarm();

                activity.finishFragment();
                break;
            case R.id.delete_alarm_btn:
                // With no alarm loaded there is nothing to delete, so a failure message is shown
                // instead of the dialog.
                if (activity.editingAlarm != null) {
                    CommonDialog dialog = new CommonDialog(this.activity.getHostActivity());
                    dialog.setTitleText("提示");
                    dialog.setMessage("是否确定删除该闹钟？");
                    dialog.setPositiveListener(new DeleteConfirmListener(this));
                    dialog.show();
                } else {
                    activity.showMessage("删除失败");
                }
                break;
        }
    }
}
