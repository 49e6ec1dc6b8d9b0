/*
 * Opens the statistics database named and versioned by KugouStatisticalProvider's DB_NAME and
 * DB_VERSION, creating the play-record table on first open. The upgrade and downgrade hooks do
 * nothing, so version changes keep the existing table as it is, and overriding onDowngrade stops
 * SQLiteOpenHelper from throwing when a lower version is requested.
 */
package com.zaltatro.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KugouStatisticalProvider$DatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    final KugouStatisticalProvider provider;

    public KugouStatisticalProvider$DatabaseHelper(KugouStatisticalProvider provider, Context context) {
        super(context, KugouStatisticalProvider.DB_NAME, (SQLiteDatabase.CursorFactory) null, KugouStatisticalProvider.DB_VERSION);
        this.provider = provider;
        this.context = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // IF NOT EXISTS leaves an already present table and its rows untouched.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record (_id INTEGER PRIMARY KEY,audioid INTEGER,type INTEGER,position INTEGER,duration INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,add_date INTEGER,modified_date INTEGER);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
