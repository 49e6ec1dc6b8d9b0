/*
 * Shows an upgrade screen and, after a one-second delay, hands control to DbUpgradeTask. copyTable
 * is a static helper that copies one table's rows into the table of the same name in a database
 * attached as newdb.
 */
package com.zaltatro.android.app;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.framework.database.DatabaseHelperV6;
import com.zaltatro.tv.android.R;

//因数据库结构修改而需要将旧表数据复制到新数据库
public class UpgradeSixDBActivity extends AbsBaseActivity {

    DatabaseHelperV6 dbHelper;
    Handler handler = new UpgradeSixFinishHandler(this);
    private TextView titleText;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false without calling the superclass, so the base class's onKeyDown never runs
        // for any key on this screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_db_activity);
        titleText = (TextView) findViewById(R.id.backup_title_text);
        titleText.setText(R.string.upgrade_db_title);

        // The one-second delay lets the layout and title be set before DbUpgradeTask runs.
        handler.postDelayed(new DbUpgradeTask(this), 1000);
    }

    /**
     * Builds one comma list, for example columns {"_id","name"} give "_id,name", and uses it on
     * both sides of an INSERT ... SELECT. Every listed column must therefore exist under the same
     * name in both tables. A database must already be attached as newdb. Table and column names
     * are concatenated into the SQL, not bound.
     */
    static void copyTable(SQLiteDatabase db, String name, String[] columns) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < columns.length; j++) {
            if (j == columns.length - 1) {
                stringBuffer.append(columns[j]);
            } else {
                stringBuffer.append(columns[j]).append(",");
            }
        }
        db.execSQL("begin transaction");
        db.execSQL("insert into newdb." + name + "(" + stringBuffer.toString() + ")  select " + stringBuffer.toString() + " from " + name);
        db.execSQL("commit transaction");
    }

}
