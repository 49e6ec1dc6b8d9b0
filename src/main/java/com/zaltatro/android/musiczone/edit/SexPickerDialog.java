/*
 * Shows a titled dialog with a two-row single-choice list. Row clicks go straight to the listener
 * passed in, and setSelectedItem marks a row before the dialog is shown.
 */
package com.zaltatro.android.musiczone.edit;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 性别选择：row 0 女, row 1 男 (the server's sex codes). The chosen row stays checked.
 */
class SexPickerDialog extends Dialog {

	private final ListView listView;

	SexPickerDialog(Context context, AdapterView.OnItemClickListener listener) {
		super(context);
		setTitle("性别");
		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, new String[] { "女", "男" }));
		listView.setOnItemClickListener(listener);
		setContentView(listView);
	}

	/**
	 * In CHOICE_MODE_SINGLE, checking a row unchecks the previous one, so only this position stays
	 * marked.
	 */
	void setSelectedItem(int position) {
		listView.setItemChecked(position, true);
	}
}
