/*
 * A two-mode confirmation dialog. dialogType picks both the layout and what the buttons do: 0
 * shows a fixed download question, and 1 shows an edit field filled with the song's display name
 * for renaming. Any other type gets the rename layout but no view setup, and cancel goes to
 * BaseDialog. For type 1, confirming runs renameSong, which rewrites the song's name fields, saves
 * them through LocalSongStore, and then updates the playback queue, sends broadcasts and may add
 * the song to a playlist. Views are looked up in onCreate, so the click handlers rely on onCreate
 * having run.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.Timer;

public class CommonConfirmDialog extends BaseDialog {
    private TextView contentView, titleView;
	private EditText nameEdit;
	/**
	 * position is the playlist index given to addSongToPlaylist after a rename; a value of -1 or
	 * lower skips that step.
	 */
	private int dialogType, position;
	private KGSong song;

	public CommonConfirmDialog(Context context, int dialogType, int position,KGSong song) {
		super(context);
		this.dialogType = dialogType;
		this.position = position;
		this.song = song;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// applyLayout must come first, because findViewById only sees views from the layout that
		// is already set.
		applyLayout();
		titleView = (TextView) findViewById(R.id.common_dialog_title_text);
		initViews();
	}

	private void applyLayout() {
		switch (dialogType) {
		// 下载确认对话框
		case 0:
			setContentView(R.layout.dialog_common_confirm_activity);
			break;
			//修改歌曲名称
			case 1:
				setContentView(R.layout.dialog_changename_confirm_activity);
				break;
		// Other types share the rename layout, but initViews sets nothing up for them, so nameEdit
		// stays null.
		default:
			setContentView(R.layout.dialog_changename_confirm_activity);
			break;
		}
	}

	private void initViews() {
		switch (dialogType) {
		case 0:
			titleView.setText("下载");
			contentView = (TextView) findViewById(R.id.dialog_common_confirm_textview);
			contentView.setText("确定下载全部网络歌曲？");
			break;
		
			//修改歌曲名称
		case 1:
			titleView.setText("修改歌曲名称");
		nameEdit = (EditText) findViewById(R.id.dialog_common_confirm_edittext);
		showKeyboardDelayed(nameEdit);
		nameEdit.setText(song==null?"":song.getDisplayName());
		nameEdit.requestFocus();
		// Whenever the edit field loses focus, the keyboard is hidden through this dialog.
		nameEdit.setOnFocusChangeListener(new FocusLostListener(this));
		break;
		default:
			break;
		}
	}

	@Override
	protected void onConfirmClick(View v) {
		switch (dialogType) {
		case 1:
		    // The trimmed name is checked for emptiness inside renameSong. The dialog is dismissed
		    // whatever the outcome, and with a null song nothing is saved.
		    String name = nameEdit.getText().toString().trim();
		    if(song!=null){
		        renameSong(song, name);
		        nameEdit.clearFocus();
		        hideKeyboard(v);
		    }
		    dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCancelClick(final View v) {
		switch (dialogType) {
		case 1:
            // Type 1 clears focus and hides the keyboard before dismissing, instead of using
            // BaseDialog's cancel handling.
            nameEdit.clearFocus();
            hideKeyboard(v);
            dismiss();
			break;
		default:
			super.onCancelClick(v);
			break;
		}

	}
    
    // 修改歌曲名称：更新数据库记录，通知服务并广播结果
    private void renameSong(KGSong song, String newName){
        if (newName == null || newName.length() == 0){
            showToast("文件名称不能为空");
            return;
        }
        
        // Example: name "Singer - Title" with extension "mp3" gives "Singer - Title.mp3". The dash
        // is at 7 and the last dot at 14, so substring(8, 14).trim() is "Title". With no dash, or
        // a dash at index 0, the track name keeps the extension, such as "Title.mp3".
        String prefix = newName + "." + song.getExtName();
        int spliterIndex = prefix.indexOf("-");
        int suffixStart = prefix.lastIndexOf(".");
        if (spliterIndex > 0 && suffixStart > spliterIndex){
            prefix = prefix.substring(spliterIndex + 1, suffixStart).trim();
        }
        // The artist field gets whatever SongTitleParser extracts from the full new name, before
        // the extension is added.
        String songName = SongTitleParser.getInstance(getContext()).getSingerName(newName);
        song.setDisplayName(newName);
        song.setTrackName(prefix);
        song.setArtistName(songName);
        // The queue, broadcasts and playlist steps run only if the database update succeeds. The
        // first broadcast carries the song id and new display name as _id and display_name.
        if (LocalSongStore.updateSongInfo(song)){
            ServiceUtil.setQueueSongName(song.getId(), song.getDisplayName());
            getContext().sendBroadcast( new Intent("com.zaltatro.android.song.change.name.success").putExtra("_id", song.getId()).putExtra("display_name", song.getDisplayName()));
            getContext().sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
            // The playlist step runs only when PlayerBridge reports a non-empty list and position
            // is 0 or more. If it is skipped, no success toast is shown.
            if (PlayerBridge.getListSize() != 0 && position > -1){
                if(PlaylistManager.getInstance()
                        .addSongToPlaylist(getContext(), position, song)){
                    showToast("修改成功");
                }else{
                    showToast("修改失败");
                }
            }
        }else{
            showToast("文件重命名失败！");
        }
    }
	
	/**
	 * Schedules a SoftInputTask for the view on a new Timer after 100 ms, so it runs on the
	 * Timer's thread.
	 */
	public void showKeyboardDelayed(View view) {
        new Timer().schedule(new SoftInputTask(this, view), 100);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's application window token with no flags.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}
