/*
 * Runs in-list search for a host fragment next to a ListDelegate. inputMode is 0 when no search is
 * open; 1 shows the touch-input field and keeps keyboard listening on; 2 shows the soft-keyboard
 * field, whose text SearchTextWatcher copies into searchBuffer. refreshVisibility uses
 * searchBuffer and the result adapter's count to choose between the main list and the search
 * layout. initViews must run after the host view exists and after listDelegate can return its
 * list.
 */
package com.zaltatro.android.common.delegate;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.KeyboardListener;
import com.zaltatro.android.mymusic.playlist.PlaylistSongAdapter;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SearchDelegate extends DelegateHost {
	private ListDelegate listDelegate;
	private EditText searchEdit;
	private TextView noAudioText;
	private ListView searchListView;
	private ListView mainListView;
	private ImageView keyboardSwitch;
	LinearLayout searchLayout;
	protected PlaylistSongAdapter adapter;
	EditText touchEdit;
	/**
	 * 0, 1 or 2, as set by closeSearch and toggleInputMode and read by SearchTextWatcher.
	 */
	int inputMode;
	/**
	 * Guards addKeyboardListener and removeKeyboardListener, so each registration and removal
	 * happens once per change.
	 */
	boolean keyboardShown;
	Menu firstMenu;
	Menu secondMenu;
	private ImageView titleMenuButton;
	private DataSetObserver adapterObserver;
	private SearchListener searchCallback;
	private AdapterView.OnItemClickListener itemClickListener;
	private InputMethodManager inputMethodManager;
	/**
	 * The current query; emptying it makes refreshVisibility show the main list again.
	 */
	StringBuffer searchBuffer;
	private KeyboardListener keyboardListener;

	public void initViews() {
		this.inputMethodManager = ((InputMethodManager) getHostContext().getSystemService("input_method"));
		this.searchLayout = ((LinearLayout) this.fragmentHost.getView().findViewById(R.id.searchlayout));
		this.searchListView = ((ListView) this.fragmentHost.getView().findViewById(R.id.searchlist));
		this.noAudioText = ((TextView) this.fragmentHost.getView().findViewById(R.id.search_play_lists_no_audio));
		// The search area starts hidden (8 is View.GONE).
		findHostView(R.id.common_search_id).setVisibility(8);
		this.searchEdit = ((EditText) this.fragmentHost.getView().findViewById(R.id.edit_text_id));
		this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		this.touchEdit = ((EditText) findHostView(R.id.edit_text_id_4_9));
		this.touchEdit.setOnTouchListener(new EditTextTouchListener(this));
		this.keyboardSwitch = ((ImageView) findHostView(R.id.keyboard_switch_id));
		this.keyboardSwitch.setOnClickListener(new KeyboardSwitchListener(this));
		this.mainListView = this.listDelegate.getListView();
		// The results adapter reuses the list delegate's tag and menu listeners, so clicks on
		// result rows reach the same ListEventListener.
		this.adapter = new PlaylistSongAdapter(this.fragmentHost, new ArrayList<KGSong>(), null, this.listDelegate.getTagClickListener(), this.listDelegate.getMenuCallback(),
		                                       createOptionsMenu(),
		                                       getFirstMenu(), getSecondMenu(), false);
		adapter.registerDataSetObserver(this.adapterObserver);
		searchListView.setAdapter(adapter);
		searchListView.setOnItemClickListener(itemClickListener);
		android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
		displayMetrics = getHostContext().getResources().getDisplayMetrics();
		int paddingHeight = displayMetrics.heightPixels;
		// Same dp-to-pixel padding as the touch listener: 147 * densityDpi / 160 overwrites the
		// screen height read just above.
		paddingHeight = 147 * displayMetrics.densityDpi / 160;
		searchLayout.setPadding(0, 0, 0, paddingHeight);
		this.titleMenuButton = ((ImageView) findHostView(R.id.common_title_menu_button));
		this.titleMenuButton.setOnTouchListener(new TitleMenuTouchListener(this));
		findHostView(R.id.search_cancle_id).setOnClickListener(new SearchCancelListener(this));
	}

	/**
	 * Resets everything: both fields and the buffer are cleared, the main list comes back, the
	 * soft keyboard is hidden, and inputMode 0 makes isSearching false.
	 */
	public void closeSearch() {
		this.findHostView(R.id.common_search_id).setVisibility(8);
		removeKeyboardListener();
		this.touchEdit.getEditableText().clear();
		this.searchEdit.getEditableText().clear();
		this.searchBuffer.delete(0, this.searchBuffer.length());
		this.refreshVisibility();
		this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getApplicationWindowToken(), 2);
		this.searchEdit.setVisibility(View.VISIBLE);
		this.touchEdit.setVisibility(View.GONE);
		this.inputMode = 0;
		if (this.searchCallback != null) {
			this.searchCallback.onSearchClosed();
		}
	}

	/**
	 * Does nothing unless listening is on; otherwise it removes the listener and hides the menu
	 * panel. The base activity must be a MediaActivity, or the cast throws.
	 */
	public void removeKeyboardListener() {
		if (keyboardShown) {
			com.zaltatro.android.common.widget.keyboard.removeListener(keyboardListener);
			((MediaActivity) this.fragmentHost.getBaseActivity()).hideMenuPanel();
			keyboardShown = false;
		}
	}

	/**
	 * Does nothing if listening is already on; otherwise it registers the listener and calls
	 * tryGoBack on the base activity, which must be a MediaActivity.
	 */
	public void addKeyboardListener() {
		if (!keyboardShown) {
			com.zaltatro.android.common.widget.keyboard.addListener(keyboardListener);
			LogUtil.logDebug("addKeyboardListener : " + this);
			(((MediaActivity) this.fragmentHost.getBaseActivity())).tryGoBack();
			keyboardShown = true;
		}
	}

	/**
	 * Mode 1 goes to 2 and mode 2 goes to 1; in mode 0 nothing changes but 0 is still stored. The
	 * switch icon gets the _1 variant under the TEXT_COLOR_HIGH skin. Each switch clears the field
	 * being left and the buffer, so no old query carries over.
	 */
	public void toggleInputMode() {
		SkinColorSet skinType = SkinManager.getCurrentSkin();
		Drawable drawable = null;
		if (inputMode == 1) {
			inputMode = 2;
			if (skinType == SkinColorSet.TEXT_COLOR_HIGH) {
				drawable = this.getHostContext().getResources().getDrawable(R.drawable.keyboard_switch_1);
				keyboardSwitch.setImageDrawable(drawable);
			} else {
				drawable = this.getHostContext().getResources().getDrawable(R.drawable.keyboard_switch);
				keyboardSwitch.setImageDrawable(drawable);
			}
			removeKeyboardListener();
			this.searchEdit.setVisibility(0);
			focusEditText(this.searchEdit);
			// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
			inputMethodManager.showSoftInput(this.searchEdit, 1);
			this.touchEdit.getEditableText().clear();
			this.searchBuffer.delete(0, this.searchBuffer.length());
			this.refreshVisibility();
			this.touchEdit.setVisibility(8);
		} else if (inputMode == 2) {
			inputMode = 1;
			if (skinType == SkinColorSet.TEXT_COLOR_HIGH) {
				drawable = this.getHostContext().getResources().getDrawable(R.drawable.keyboard_switch_9_1);
				keyboardSwitch.setImageDrawable(drawable);
			} else {
				drawable = this.getHostContext().getResources().getDrawable(R.drawable.keyboard_switch_9);
				keyboardSwitch.setImageDrawable(drawable);
			}
			addKeyboardListener();
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 2);
			touchEdit.setVisibility(0);
			this.focusEditText(touchEdit);
			searchEdit.getEditableText().clear();
			searchBuffer.delete(0, searchBuffer.length());
			refreshVisibility();
			searchEdit.setVisibility(8);
		}
		// Stores the resulting mode, whichever branch ran.
		AppStateSettings.getInstance().setLocalSearchMode(inputMode);
	}

	public boolean isSearching() {
		return inputMode != 0;
	}

	private void focusEditText(EditText editText) {
		editText.setFocusable(true);
		editText.requestFocus();
		editText.findFocus();
	}

	public void dispatchSearchText(String text) {
		if (this.searchCallback != null) {
			this.searchCallback.onSearchTextChanged(text);
		}
	}

	/**
	 * An empty buffer shows the main list; a query with no results shows the search layout and the
	 * no-audio text; a query with results shows the layout without that text.
	 */
	protected void refreshVisibility() {
		if (this.searchBuffer.length() == 0) {
			mainListView.setVisibility(0);
			searchLayout.setVisibility(8);
		} else {
			if (adapter.getItemCount() == 0) {
				mainListView.setVisibility(8);
				searchLayout.setVisibility(0);
				noAudioText.setVisibility(0);
			} else {
				mainListView.setVisibility(8);
				searchLayout.setVisibility(0);
				noAudioText.setVisibility(8);
			}
		}
		this.listDelegate.notifyAdapter(adapter);
	}

	public Menu createOptionsMenu() {
		return CommonUtils.createMenu(this.getHostContext());
	}

	protected Menu getFirstMenu() {
		return firstMenu;
	}

	protected Menu getSecondMenu() {
		return secondMenu;
	}

	public ListView getSearchListView() {
		return this.searchListView;
	}

	/**
	 * True when either input field holds text; false only when both are empty.
	 */
	public boolean hasSearchText() {
		boolean nonEmpty = true;
		boolean result;
		if (touchEdit.getText().length() <= 0) {
			if (searchEdit.getText().length() <= 0) {
				result = false;
				return result;
			}
		}
		result = nonEmpty;
		return result;
	}

	protected SearchDelegate() {
		super((DelegateFragment) null);
	}

}
