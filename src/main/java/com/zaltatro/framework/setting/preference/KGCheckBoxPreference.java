package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

/**
 * A preference with a check box; the state is stored as a boolean under its key. A tap toggles
 * it before the click listener runs.
 */
public class KGCheckBoxPreference extends Preference {

	private boolean checked;

	public KGCheckBoxPreference(Context context) {
		super(context);
	}

	public KGCheckBoxPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checked = getPersistedBoolean(Boolean.parseBoolean(defaultValue));
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			persistBoolean(checked);
			notifyChanged();
		}
	}

	@Override
	protected void onClick() {
		setChecked(!checked);
	}

	@Override
	protected void onCreateWidget(LayoutInflater inflater, ViewGroup widgetFrame) {
		super.onCreateWidget(inflater, widgetFrame);
		if (widgetFrame.findViewById(android.R.id.checkbox) == null) {
			CheckBox checkBox = new CheckBox(getContext());
			checkBox.setId(android.R.id.checkbox);
			// The row handles the tap, so the box itself does not take focus or clicks.
			checkBox.setFocusable(false);
			checkBox.setClickable(false);
			widgetFrame.addView(checkBox);
			widgetFrame.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View checkBox = view.findViewById(android.R.id.checkbox);
		if (checkBox instanceof Checkable) {
			((Checkable) checkBox).setChecked(checked);
		}
	}
}
