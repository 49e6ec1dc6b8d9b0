package com.zaltatro.framework.setting.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A support-v4 Fragment that can also show a preference tree. Every page derives from it; only
 * the pages that call addPreferencesFromResource (or setPreferenceScreen) use the tree. Their
 * layout must hold a ListView with the id android.R.id.list. The tree is bound to that list after
 * onActivityCreated has returned, and initPreferences() then runs once per created view; the tree
 * is dropped with the view.
 */
public class PreferenceFragment extends Fragment {

	private PreferenceScreen preferenceScreen;
	private ListView list;
	private Handler bindHandler;
	private final Runnable bindPreferencesTask = new Runnable() {
		@Override
		public void run() {
			bindPreferences();
		}
	};

	public void addPreferencesFromResource(int preferencesResId) {
		setPreferenceScreen(PreferenceManager.inflateFromResource(getActivity(), preferencesResId,
				preferenceScreen));
	}

	public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
		this.preferenceScreen = preferenceScreen;
		postBindPreferences();
	}

	public PreferenceScreen getPreferenceScreen() {
		return preferenceScreen;
	}

	public Preference findPreference(CharSequence key) {
		if (preferenceScreen == null) {
			return null;
		}
		return preferenceScreen.findPreference(key);
	}

	/**
	 * Hook run when the tree has been bound to the list.
	 */
	public void initPreferences() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (preferenceScreen != null) {
			postBindPreferences();
		}
	}

	@Override
	public void onDestroyView() {
		if (bindHandler != null) {
			bindHandler.removeCallbacks(bindPreferencesTask);
		}
		list = null;
		// The tree belongs to the view: a page that adds its preferences in onActivityCreated
		// inflates them afresh for its next view.
		preferenceScreen = null;
		super.onDestroyView();
	}

	private void postBindPreferences() {
		if (bindHandler == null) {
			bindHandler = new Handler(Looper.getMainLooper());
		}
		bindHandler.removeCallbacks(bindPreferencesTask);
		bindHandler.post(bindPreferencesTask);
	}

	private void bindPreferences() {
		if (preferenceScreen == null || getView() == null) {
			return;
		}
		ListView listView = ensureList();
		final PreferenceAdapter adapter = new PreferenceAdapter(preferenceScreen);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof Preference) {
					((Preference) item).performClick();
				}
			}
		});
		initPreferences();
	}

	/**
	 * The ListView (android.R.id.list) of this fragment's view that shows the preferences.
	 */
	protected ListView getListView() {
		return ensureList();
	}

	private ListView ensureList() {
		if (list == null) {
			View root = getView();
			if (root == null) {
				throw new IllegalStateException("Content view not yet created");
			}
			View listView = root.findViewById(android.R.id.list);
			if (!(listView instanceof ListView)) {
				throw new RuntimeException(
						"Content has no ListView whose id attribute is 'android.R.id.list'");
			}
			list = (ListView) listView;
		}
		return list;
	}

	/**
	 * Shows the tree as a flat list: each category row is followed by its children.
	 */
	static class PreferenceAdapter extends BaseAdapter {
		private final PreferenceScreen screen;
		private final List<Preference> rows = new ArrayList<Preference>();

		PreferenceAdapter(PreferenceScreen screen) {
			this.screen = screen;
			screen.collectRows(rows, this);
		}

		void rebuild() {
			rows.clear();
			screen.collectRows(rows, this);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Preference getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return !(rows.get(position) instanceof PreferenceCategory);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows differ by preference class and layout, so each is built afresh.
			return rows.get(position).getView(null, parent);
		}
	}
}
