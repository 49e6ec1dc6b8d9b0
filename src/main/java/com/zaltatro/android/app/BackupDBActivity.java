/*
 * Shows a backup title screen and, one second after creation, posts a RestoreDbTask through a
 * RestoreDbHandler that holds this activity. initMiniLyric builds a DatabaseHelperV5, opens its
 * writable database and closes the helper straight away.
 */
package com.zaltatro.android.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.framework.database.old.DatabaseHelperV5;
import com.zaltatro.tv.android.R;

public class BackupDBActivity extends AbsBaseActivity{

    private TextView titleText=null;
    boolean backupFinished=false;
    Handler handler=new RestoreDbHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_db_activity);
        titleText=(TextView) findViewById(R.id.backup_title_text);
        titleText.setText(R.string.backup_db_title);
        // The task runs on the handler's thread about 1000 ms after the title is set.
        handler.postDelayed(new RestoreDbTask(this), 1000);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the superclass key handling is skipped for every
        // key while this screen is shown.
        return false;
    }

    final void initMiniLyric(){
        DatabaseHelperV5 helper=new DatabaseHelperV5(getApplicationContext());
        helper.getWritableDatabase();
        helper.close();
    }
    
}
