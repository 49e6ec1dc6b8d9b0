/*
 * Reads and writes alarm rows through the content resolver at AlarmsTable.contentUri, turning each
 * row into a KGAlarm and each KGAlarm back into column values. Every method is static and reaches
 * the resolver through the application context, so no instance or setup is needed. Queries order
 * by _id, lookups and deletes build an "_id=" selection from the id, and insert and update write
 * the same ten columns.
 */
package com.zaltatro.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.sleepcountdown.KGAlarm;

import java.util.ArrayList;

public class AlarmStore {
    /**
     * getAlarms hands this empty list back when the query yields no cursor, and it is the same
     * instance each time.
     */
    public static ArrayList alarms = new ArrayList(0);

    public static ArrayList getAlarms() {
        Cursor query = KugouApplication.getAppContext().getContentResolver().query(AlarmsTable.contentUri, (String[]) null, (String) null, (String[]) null, "_id");
        try {
            if (query != null) {
                ArrayList arrayList = new ArrayList();
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and an empty list is returned.
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    arrayList.add(new KGAlarm(query));
                    query.moveToNext();
                }
                return arrayList;
            }
            return alarms;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public static KGAlarm getAlarm(int i) {
        KGAlarm kGAlarm = null;
        // For i = 7 the selection is "_id=7"; the id is concatenated into the clause, not bound as
        // an argument.
        String str = "_id=" + i;
        Cursor query = KugouApplication.getAppContext().getContentResolver().query(AlarmsTable.contentUri, (String[]) null, str, (String[]) null, "_id");
        try {
            if (query != null) {
                // Only the first matching row is read; null comes back when no row matches or the
                // cursor is null.
                if (query.moveToNext()) {
                    kGAlarm = new KGAlarm(query);
                }
            }
            return kGAlarm;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * The returned cursor is left open at its initial position, so the caller must move it and
     * close it.
     */
    public static Cursor getEnabledAlarms() {
        return KugouApplication.getAppContext().getContentResolver().query(AlarmsTable.contentUri, (String[]) null, "enabled=1", (String[]) null, "_id");
    }

    public static int deleteAlarm(int i) {
        // Negative ids return 0 without touching the resolver; otherwise the row is looked up
        // first and deleted only if it exists, so the result is the deleted-row count or 0.
        if (i >= 0) {
            String str = "_id=" + i;
            if (getAlarm(i) != null) {
                return KugouApplication.getAppContext().getContentResolver().delete(AlarmsTable.contentUri, str, null);
            }
            return 0;
        }
        return 0;
    }

    public static void updateAlarm(KGAlarm kGAlarm) {
        if (kGAlarm != null) {
            ContentValues contentValues = new ContentValues(4);
            // Booleans are stored as 1 or 0 and the days of week as their mask integer; the alert
            // is stored as its string form, so getAlert must not return null.
            contentValues.put("enabled", Integer.valueOf(kGAlarm.isEnabled() ? 1 : 0));
            contentValues.put("hour", Integer.valueOf(kGAlarm.getHour()));
            contentValues.put("minutes", Integer.valueOf(kGAlarm.getMinutes()));
            contentValues.put("days_of_week", Integer.valueOf(kGAlarm.getDaysOfWeek().getMask()));
            contentValues.put("alarm_time", Long.valueOf(kGAlarm.getAlarmTime()));
            contentValues.put("vibrate", Integer.valueOf(kGAlarm.isVibrate() ? 1 : 0));
            contentValues.put("message", kGAlarm.getMessage());
            contentValues.put("alert", kGAlarm.getAlert().toString());
            contentValues.put("times", Integer.valueOf(kGAlarm.getTimes()));
            contentValues.put("interval", Integer.valueOf(kGAlarm.getInterval()));
            // Rows are matched by the alarm's id, so an alarm whose id has no row changes nothing.
            KugouApplication.getAppContext().getContentResolver().update(AlarmsTable.contentUri, contentValues, "_id=" + kGAlarm.getId(), null);
        }
    }

    public static Uri insertAlarm(KGAlarm kGAlarm) {
        if (kGAlarm != null) {
            ContentValues contentValues = new ContentValues(4);
            contentValues.put("enabled", Integer.valueOf(kGAlarm.isEnabled() ? 1 : 0));
            contentValues.put("hour", Integer.valueOf(kGAlarm.getHour()));
            contentValues.put("minutes", Integer.valueOf(kGAlarm.getMinutes()));
            contentValues.put("days_of_week", Integer.valueOf(kGAlarm.getDaysOfWeek().getMask()));
            contentValues.put("alarm_time", Long.valueOf(kGAlarm.getAlarmTime()));
            contentValues.put("vibrate", Integer.valueOf(kGAlarm.isVibrate() ? 1 : 0));
            contentValues.put("message", kGAlarm.getMessage());
            contentValues.put("alert", kGAlarm.getAlert().toString());
            contentValues.put("times", Integer.valueOf(kGAlarm.getTimes()));
            contentValues.put("interval", Integer.valueOf(kGAlarm.getInterval()));
            // Returns the resolver's URI for the new row; a null alarm returns null without
            // inserting.
            return KugouApplication.getAppContext().getContentResolver().insert(AlarmsTable.contentUri, contentValues);
        }
        return null;
    }
}
