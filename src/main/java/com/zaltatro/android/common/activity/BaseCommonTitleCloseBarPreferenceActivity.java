/*
 * Preference activity that wires a common title bar each time its content changes. It looks up the
 * title, back icon, close button, divider and menu controls by id; only the close, menu and text
 * buttons are null-checked before use. The close button finishes the activity through
 * CloseClickListener. The menu button shows only when isMenuButtonVisible returns true and opens
 * the popup through MenuClickListener, which reads the menu and titleAdapter fields.
 */
package com.zaltatro.android.common.activity;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.TitleMenuPopup;
import com.zaltatro.android.skin.base.PreferenceSkinActivity;
import com.zaltatro.tv.android.R;

public class BaseCommonTitleCloseBarPreferenceActivity extends
		PreferenceSkinActivity {

	Menu menu;
	TitleMenuPopup titleAdapter;
	private TextView titleText;
	private View titleTextContainer;
	private ImageView backIcon;
	private ImageView closeButton;
	private View divider;
	private ImageButton menuButton;
	private Button menuTextButton;
	
	private boolean autoClose = false;
	private final KeyEvent backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	
	private View.OnClickListener closeClickListener = new CloseClickListener(this);

	private View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		titleText = (TextView) findViewById(R.id.common_title_text);
		backIcon = (ImageView) findViewById(R.id.common_title_back_icon);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		if(closeButton != null) {
			closeButton.setOnClickListener(closeClickListener);
		}
		divider = findViewById(R.id.common_title_divider);
		titleTextContainer = findViewById(R.id.common_title_text_container);

		menuButton = (ImageButton) findViewById(R.id.common_title_menu_button);
		if(menuButton != null) {
			// Visibility is computed only here, so a later change in isMenuButtonVisible's answer
			// takes effect at the next content change.
			menuButton.setVisibility(isMenuButtonVisible() ? View.VISIBLE : View.GONE);
			menuButton.setOnClickListener(menuClickListener);
		}
		
		menuTextButton = (Button) findViewById(R.id.common_title_menu_text_button);
		if(menuTextButton != null) {
			onMenuTextButtonReady(menuTextButton);
		}
	}
	
	protected boolean isMenuButtonVisible() {
		return false;
	}

	/**
	 * MenuClickListener calls this before reading the menu; the base version empties it, so the
	 * popup never opens unless an override leaves items in it.
	 */
	protected void clearMenu(Menu menu) {
		menu.clear();
	}
	
	protected void onMenuTextButtonReady(Button menuTextButton) {
		
	}

}
