/*
 * Cursor adapter for a multi-choice dialog that takes each row's label and checked state from
 * cursor columns named in AlertParams.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.zaltatro.tv.android.R;

class CheckedCursorAdapter
  extends CursorAdapter
{
  final AlertParams params;
  private final AlertController.RecycleListView listView;
  private final int checkColumn;
  private final int labelColumn;
  
  CheckedCursorAdapter(AlertParams params, Context context, Cursor cursor, boolean autoRequery, AlertController.RecycleListView listView)
  {
    super(context, cursor, autoRequery);
    this.params = params;
    this.listView = listView;
    Cursor current = getCursor();
    // Both column indexes are resolved once here; getColumnIndexOrThrow throws if either name is
    // missing, and the adapter must be given a non-null cursor.
    this.labelColumn = current.getColumnIndexOrThrow(params.labelColumn);
    this.checkColumn = current.getColumnIndexOrThrow(params.checkColumn);
  }
  
  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    ((CheckedTextView)view.findViewById(R.id.text1)).setText(cursor.getString(this.labelColumn));
    // Only a column value of exactly 1 counts as checked; 0, 2 or any other value unchecks the
    // row.
    this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkColumn) == 1);
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // Inflated without attaching, so the list itself adds the row to parent.
    return this.params.inflater.inflate(R.layout.select_dialog_multichoice, parent, false);
  }
}
