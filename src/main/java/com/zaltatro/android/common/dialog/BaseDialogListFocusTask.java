/*
 * Runnable that tells the activity's list view a focusable view is available, naming the list
 * itself, so the list can take focus when the task runs.
 */
package com.zaltatro.android.common.dialog;

import android.widget.ListView;

class BaseDialogListFocusTask implements Runnable {
    final BaseDialogListActivity listActivity;

    BaseDialogListFocusTask(BaseDialogListActivity baseDialogListActivity) {
        this.listActivity = baseDialogListActivity;
    }

    @Override
    public void run() {
        ListView listView = this.listActivity.listView;
        ListView focusedView = this.listActivity.listView;
        listView.focusableViewAvailable(focusedView);
    }
}
