/*
 * Confirms deleting songs or whole lists. deleteType picks the title, the message and which of the
 * two checkboxes stay visible. Songs arrive through setSongList, which copies them into
 * PlaybackManager's shared song array, and updateTitle reads them back from there. Each onStart
 * creates a DELETE_SONG HandlerThread with a DeleteWorkerHandler on its looper, and onStop quits
 * it, so the worker exists only while the dialog is started. Confirming shows a non-cancelable
 * progress dialog and posts a Message whose what equals deleteType, with the checkbox choices
 * carried in arg1 and arg2.
 */
package com.zaltatro.android.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public class DialogDelete extends BaseDialog {
	private TextView messageView;
	/**
	 * localCheck reports its changes to a DeleteCheckListener; in type 4 playlistCheck's state
	 * goes into arg2 and localCheck's into arg1.
	 */
	CheckBox localCheck,playlistCheck;
	private ProgressDialog progressDialog = null;
	/**
	 * Recreated on every onStart and bound to deleteThread's looper.
	 */
	private DeleteWorkerHandler workerHandler;
	private HandlerThread deleteThread;
	private List songList;
	private String listName;
	long queryId;
	private long sourceId;
	private boolean editMode;
	int sourceType,deleteType;
	/**
	 * Outside edit mode, for types 2, 3 and 8, this picks between naming one song and the generic
	 * all-songs message.
	 */
	int songCount = 0;

	public DialogDelete( Activity activity,List songList,String listName,long queryId,
			long sourceId, boolean editMode,int deleteType, int sourceType,int songCount) {
		super(activity);
		// setSongList runs in the constructor, so the shared song array is filled before onCreate
		// calls updateTitle.
		this.setSongList(songList);
		this.setListName(listName);
		this.setQueryId(queryId);
		this.setSourceId(sourceId);
		this.setEditMode(editMode);
		this.setDeleteType(deleteType);
		this.setSourceType(sourceType);
		this.setSongCount(songCount);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_activity);
		playlistCheck = (CheckBox) findViewById(R.id.dialog_delete_playlist_audio);
		localCheck = (CheckBox) findViewById(R.id.dialog_delete_local_audio);
		localCheck.setOnCheckedChangeListener(new DeleteCheckListener(this));
		messageView = (TextView) findViewById(R.id.dialog_delete_textview);
		// Types 5 and 6 act on a whole list, so neither per-song checkbox applies.
		if(deleteType == 5){
			this.setTitleText(getContext().getString(R.string.dialog_delete_clear_playlist));
			messageView.setText(getContext().getString(R.string.dialog_clear_list_question));
			playlistCheck.setVisibility(View.GONE);
			localCheck.setVisibility(View.GONE);
		}else if(deleteType == 6){
			this.setTitleText(getContext().getString(R.string.menu_delete_list));
			messageView.setText(getContext().getString(R.string.dialog_remove_local_playlist_question, listName));
			playlistCheck.setVisibility(View.GONE);
			localCheck.setVisibility(View.GONE);
		}else{
			this.setTitleText(getContext().getString(R.string.dialog_delete_delete_song));
			// Replacing null here only changes the field. PlaybackManager.getSongs() stays null,
			// so updateTitle changes nothing and the message keeps what the layout gives it.
			if(songList==null){
				songList = new ArrayList(0);
			}
			updateTitle();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start begins a new DELETE_SONG thread. Its looper runs the delete work away from
		// the UI thread.
		deleteThread = new HandlerThread("DELETE_SONG");
		deleteThread.start();
		workerHandler = new DeleteWorkerHandler(DialogDelete.this,
				deleteThread.getLooper());
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (deleteThread != null) {
			deleteThread.quitSafely();
			deleteThread = null;
		}
	}
	
	private void updateTitle(){
		// Songs with an id of 0 or less are saved first and take the returned id. The array holds
		// the same KGSong objects as songList, so both see the new ids.
		KGSong[] songArray = PlaybackManager.getSongs();
		if(songArray!=null){
			for(int i = 0;i<songArray.length;i++){
				if(songArray[i].getId()<=0){
					long tempId = LocalSongStore.saveSong(songArray[i]);
					songArray[i].setId(tempId);
				}
			}
			switch(deleteType){
			case 1:{
				// In edit mode the message gives the count of selected songs and the source name;
				// otherwise it names the first song.
				if(editMode){
					messageView.setText(getContext().getString(R.string.dialog_delete_edit_title, PlaybackManager.getSongs().length,getContext().getString(R.string.local_music)));
				}else{
					messageView.setText(getContext().getString(R.string.dialog_delete_title, songArray[0].getDisplayName()));
				}
				playlistCheck.setVisibility(View.GONE);
				localCheck.setText(R.string.dialog_delete_check1);
				break;
			}
			case 9:{
				if(editMode){
					messageView.setText(getContext().getString(R.string.dialog_delete_edit_title, PlaybackManager.getSongs().length,"下载管理"));
				}else{
					messageView.setText(getContext().getString(R.string.dialog_delete_title, songArray[0].getDisplayName()));
				}
				playlistCheck.setVisibility(View.GONE);
				localCheck.setText(R.string.dialog_delete_check1);
				break;
			}
			case 7:
			case 10:{
				String name = "最近播放";
				if(deleteType == 10){
					name = "试听列表";
				}
				
				if(editMode){
					messageView.setText(getContext().getString(R.string.dialog_delete_edit_title, PlaybackManager.getSongs().length,name));
				}else{
					messageView.setText(getContext().getString(R.string.dialog_delete_from_queue_title, songArray[0].getDisplayName()));
				}
				playlistCheck.setVisibility(View.GONE);
				localCheck.setVisibility(View.GONE);
				break;
			}
			case 8:
				this.setTitleText(getContext().getString(R.string.dialog_delete_clear_list));
				// 其余提示与按列表删除相同
			case 2:
			case 3:{
				if(editMode){
					messageView.setText(getContext().getString(R.string.dialog_delete_edit_title,PlaybackManager.getSongs().length,listName));
				}else{
					// songCount 1 names the first song, above 1 shows the generic all-songs text,
					// and 0 or less leaves the message as the layout set it.
					if(songCount ==1){
						messageView.setText(getContext().getString(R.string.dialog_delete_title, songArray[0].getDisplayName()));
					}else if(songCount >1){
						messageView.setText(getContext().getString(R.string.dialog_delete_all_title));
					}
				}
				playlistCheck.setVisibility(View.GONE);
				localCheck.setVisibility(View.GONE);
				break;
			}
			case 4:{
				if(editMode){
					messageView.setText(getContext().getString(R.string.dialog_delete_edit_title, PlaybackManager.getSongs().length,getContext().getString(R.string.dialog_delete_play_queue)));
				}else{
					messageView.setText(getContext().getString(R.string.dialog_delete_from_queue_title, songArray[0].getDisplayName()));
				}
				// A rank of -1 or 0 shows both checkboxes with generic labels. A positive rank
				// looks the list up by that id, names it on playlistCheck (or falls back to the
				// generic label if not found) and hides localCheck. Below -1 both are hidden.
				int rank = songArray[0].getRank();
				if(rank == -1||rank == 0){
					playlistCheck.setText(R.string.dialog_delete_check2);
					localCheck.setText(R.string.dialog_delete_check1);
				}else if(rank>0){
					SongInfo rankList = PlaylistDao.findById((long) rank);
					playlistCheck.setText(rankList == null ? getContext().getString(R.string.dialog_delete_check2) : getContext().getString(R.string.dialog_delete_remove_from_somelist, rankList.getSongName()));
					localCheck.setVisibility(View.GONE);
				}else{
					playlistCheck.setVisibility(View.GONE);
					localCheck.setVisibility(View.GONE);
				}
				
				// 来源歌曲编码标记为 1 时隐藏“删除本地文件”选项
				if (sourceId > 0){
				    KGSong currentSong = LocalSongStore.findSongById(sourceId, "未知来源"); 
				    if(currentSong!=null && 1==currentSong.getType()){
				    localCheck.setVisibility(View.GONE);
				    }
                }
				break;
			}
			}
		}
	}
	
	
	@Override
	protected void onConfirmClick(View v) {
		// Every type from 1 to 10 has a case below; any other value still shows the progress
		// dialog but queues nothing.
		showProgress();
		Message msg = new Message();
		// Each case removes any not-yet-handled message with the same code before sending, so fast
		// repeated confirms leave at most one queued. arg1 and arg2 are 1 for checked and 2 for
		// unchecked.
		switch(deleteType){
		case 1:{
			if(localCheck.isChecked()){
				msg.arg1 = 1;
			}else{
				msg.arg1 = 2;
			}
			msg.what = 1;
			workerHandler.removeMessages(1);
			workerHandler.sendMessage(msg);
			break;
		}
		case 9:{
			if(localCheck.isChecked()){
				msg.arg1 = 1;
			}else{
				msg.arg1 = 2;
			}
			msg.what = 9;
			workerHandler.removeMessages(9);
			workerHandler.sendMessage(msg);
			break;
		}
		case 7:{
			msg.what = 7;
			workerHandler.removeMessages(7);
			workerHandler.sendMessage(msg);
			break;
		}
		case 10:{
			msg.what = 10;
			workerHandler.removeMessages(10);
			workerHandler.sendMessage(msg);
			break;
			}
		case 3:{
			msg.what = 3;
			workerHandler.removeMessages(3);
			workerHandler.sendMessage(msg);
			break;
		}
		case 4:{
			if(playlistCheck.isChecked()){
				msg.arg2 = 1;
			}else{
				msg.arg2 = 2;
			}
			if(localCheck.isChecked()){
				msg.arg1 = 1;
			}else{
				msg.arg1 = 2;
			}
			msg.what = 4;
			workerHandler.removeMessages(4);
			workerHandler.sendMessage(msg);
			break;
		}
		case 5:{
			msg.what = 5;
			workerHandler.removeMessages(5);
			workerHandler.sendMessage(msg);
			break;
		}
		case 2:{
			msg.what = 2;
			workerHandler.removeMessages(2);
			workerHandler.sendMessage(msg);
			break;
		}
		case 8:{
			msg.what = 8;
			workerHandler.removeMessages(8);
			workerHandler.sendMessage(msg);
			break;
		}
		case 6:{
			msg.what = 6;
			workerHandler.removeMessages(6);
			workerHandler.sendMessage(msg);
			break;
		}
		}
	}
	
	
	private void showProgress() {
		// One ProgressDialog is reused per dialog. Back and outside touches cannot close it, so it
		// stays up until dismissProgress.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(
				R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	Handler messageHandler = new DeleteHandler(this);

	 /**
	  * Does nothing if showProgress never ran. It is package-private, so other classes in this
	  * package can call it.
	  */
	 final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	/**
	 * toArray fills a KGSong[], so every element must be a KGSong or an ArrayStoreException is
	 * thrown.
	 */
	public void setSongList(List songList) {
		this.songList = songList;
		// the worker and the result handler read the songs to delete from PlaybackManager
		PlaybackManager.setSongs(songList == null ? null : (KGSong[]) songList.toArray(new KGSong[songList.size()]));
	}
	public void setListName(String listName) {
		this.listName = listName;
	}
	public void setQueryId(long queryId) {
		this.queryId = queryId;
	}
	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	public void setDeleteType(int deleteType) {
		this.deleteType = deleteType;
	}
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	public void setSongCount(int songCount) {
		this.songCount = songCount;
	}
	
}
