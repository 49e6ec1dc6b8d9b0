/*
 * Single-field text editor for a playlist's name or description, configured entirely from its
 * arguments: "intputvalue" gives the starting text, "title" is appended to the page title,
 * "playlist" is the object being edited and "type" chooses the mode. Type 2 selects description
 * mode; any other value keeps name mode. Confirmation goes through PlayListInputConfirmListener,
 * set as the title bar's OK listener.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.tv.android.R;

public class PlayListEditInputFragment extends DelegateFragment {

	EditText inputEdit;
	
	SongInfo playlist;
	
	PlayListSaveHandler loadTask;
	
	protected PlayListInputResultHandler inputTask;
	
	
	private String initialValue;
	
	String title;
	
	int inputType;
	
	/**
	 * Set again by setupEditText: 13 for a name, 30 for a description.
	 */
	int maxLength=13;
	
	private final int typeDefault=1;
	private final int typeZero=0;
	private final int typeOne=1;
	
	public boolean hasPlayingBar() {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_input_edit_main, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialValue=getArguments().getString("intputvalue");
		playlist=(SongInfo) getArguments().getSerializable("playlist");
		title=getArguments().getString("title");
		inputType=getArguments().getInt("type");
		
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle((CharSequence)("编辑歌单"+title));
		getTitleDelegate().setOkVisible(true);
		getTitleDelegate().setMenuVisible(false);
		getTitleDelegate().setOkListener(new PlayListInputConfirmListener(this));
		
		// Must follow the argument reads, since setupEditText uses initialValue and inputType.
		setupEditText();
		loadTask=new PlayListSaveHandler(this,getHandlerLooper());
		inputTask=new PlayListInputResultHandler(this);
		
		getTitleDelegate().setMenuVisible(false);
	}
	
	/**
	 * For example, type 2 gives the description hint, maxLength 30, at least five lines and top
	 * gravity; type 0 keeps the name hint and 13.
	 */
	private void setupEditText() {
		inputEdit = (EditText) findView(R.id.common_input_edit);
		inputEdit.setText(initialValue);
		
		inputEdit.setHint("请输入歌单名称");
		maxLength=13;
		// type 2 edits the description
		if (inputType==2) {
			inputEdit.setHint("请输入歌单描述");
			maxLength=30;
			inputEdit.setMinLines(5);
			inputEdit.setGravity(Gravity.TOP );
		}
		
		// Puts the cursor after the prefilled text, so typing continues at the end.
		inputEdit.setSelection(inputEdit.getText().toString().length());
	}

}
