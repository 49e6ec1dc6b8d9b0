/*
 * Asks for an artist name and a track name to search lyrics with. The caller prefills both fields,
 * and fillResult writes the edited text into the result bundle under artist_name and track_name.
 */
package com.zaltatro.android.app.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

public class SearchLyricDialog extends BaseDialog {
	private EditText artistNameInput;
	private EditText trackNameInput;
	private View errorView;

	public SearchLyricDialog(Activity context,DialogCallback callback) {
		super(context,callback);
		//设置点击周围可取消
		setCanceledOnTouchOutside(true);
        // The layout has to be in place before initViews looks up its views.
        setContentView(R.layout.search_lyric_dialog);
        initViews();
	}
	
	private void initViews(){
		artistNameInput = (EditText) findViewById(R.id.search_artist_name);
		trackNameInput = (EditText) findViewById(R.id.search_track_name);
		
		TextView textTitle = (TextView) findViewById(R.id.common_dialog_title_text);
		textTitle.setText(R.string.player_lyric_menu_lyric_search);
		
		errorView = findViewById(R.id.lyric_send_error);
	}

	/**
	 * The error view is found in the constructor, so this can be called at any time after the
	 * dialog is built.
	 */
	public void setErrorClickListener(View.OnClickListener listener){
	    errorView.setOnClickListener(listener);
	}
	
	/**
	 * Selecting all of the prefilled text lets the first keystroke replace it.
	 */
	public void setArtistName(String artistName){
		artistNameInput.setText(artistName);
		artistNameInput.selectAll();
	}
	
	public void setTrackName(String trackName){
		trackNameInput.setText(trackName);
		trackNameInput.selectAll();
	}
	
	@Override
	protected void fillResult(Bundle bundle) {
		// Both values are taken exactly as typed, including empty text.
		String artistName =artistNameInput.getText().toString();
		String trackName = trackNameInput.getText().toString();
	    bundle.putString("artist_name", artistName);
        bundle.putString("track_name", trackName);
	}
}
