package com.zaltatro.framework.setting.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A preference whose value is one of android:entryValues, picked from android:entries in a
 * single-choice dialog and stored as a string under its key. An optional foot text is shown under
 * the choices.
 */
public class KGListPreference extends Preference {

	private CharSequence[] entries;
	private CharSequence[] entryValues;
	private CharSequence dialogTitle;
	private String value;
	private String footText;

	public KGListPreference(Context context) {
		super(context);
	}

	public KGListPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int entriesId = attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
		if (entriesId != 0) {
			entries = context.getResources().getTextArray(entriesId);
		}
		int valuesId = attrs.getAttributeResourceValue(ANDROID_NS, "entryValues", 0);
		if (valuesId != 0) {
			entryValues = context.getResources().getTextArray(valuesId);
		}
		dialogTitle = getAttributeText(context, attrs, "dialogTitle");
		value = getPersistedString(defaultValue);
	}

	public void setEntries(CharSequence[] entries) {
		this.entries = entries;
	}

	public void setEntryValues(CharSequence[] entryValues) {
		this.entryValues = entryValues;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stores the value under the key, which reaches any registered
	 * OnSharedPreferenceChangeListener.
	 */
	public void setValue(String value) {
		this.value = value;
		persistString(value);
		notifyChanged();
	}

	public void setFootText(String footText) {
		this.footText = footText;
	}

	public int findIndexOfValue(String value) {
		if (value != null && entryValues != null) {
			for (int i = entryValues.length - 1; i >= 0; i--) {
				if (entryValues[i].toString().equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onClick() {
		if (entries == null || entryValues == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(dialogTitle != null ? dialogTitle : getTitle());
		builder.setSingleChoiceItems(entries, findIndexOfValue(value), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which >= 0 && which < entryValues.length) {
					setValue(entryValues[which].toString());
				}
				dialog.dismiss();
			}
		});
		if (footText != null) {
			TextView footView = new TextView(getContext());
			int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
			footView.setPadding(padding, padding, padding, padding);
			footView.setText(footText);
			builder.setView(footView);
		}
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}
}
