package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference holding other preferences, in order: the base of PreferenceCategory and
 * PreferenceScreen.
 */
public abstract class PreferenceGroup extends Preference {

	private final List<Preference> preferences = new ArrayList<Preference>();

	public PreferenceGroup(Context context) {
		super(context);
	}

	public PreferenceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreferenceGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean addPreference(Preference preference) {
		if (preferences.contains(preference)) {
			return true;
		}
		preferences.add(preference);
		notifyHierarchyChanged();
		return true;
	}

	/**
	 * Removes a direct child; false when it is not one (or is null).
	 */
	public boolean removePreference(Preference preference) {
		boolean removed = preferences.remove(preference);
		if (removed) {
			preference.adapter = null;
			notifyHierarchyChanged();
		}
		return removed;
	}

	public void removeAll() {
		preferences.clear();
		notifyHierarchyChanged();
	}

	public int getPreferenceCount() {
		return preferences.size();
	}

	public Preference getPreference(int index) {
		return preferences.get(index);
	}

	/**
	 * Searches the whole subtree for the key; null when no preference has it.
	 */
	public Preference findPreference(CharSequence key) {
		if (key == null) {
			return null;
		}
		if (key.toString().equals(getKey())) {
			return this;
		}
		for (Preference preference : preferences) {
			if (key.toString().equals(preference.getKey())) {
				return preference;
			}
			if (preference instanceof PreferenceGroup) {
				Preference found = ((PreferenceGroup) preference).findPreference(key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Adds the rows this group shows to the flat list of the adapter, and links them to it.
	 */
	void collectRows(List<Preference> rows, PreferenceFragment.PreferenceAdapter adapter) {
		this.adapter = adapter;
		for (Preference preference : preferences) {
			preference.adapter = adapter;
			rows.add(preference);
			if (preference instanceof PreferenceGroup) {
				((PreferenceGroup) preference).collectRows(rows, adapter);
			}
		}
	}
}
