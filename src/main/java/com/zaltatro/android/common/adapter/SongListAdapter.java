/*
 * Adds a select-mode flag and an id array to the list adapter; subclasses supply prepareData and
 * getPositions.
 */
package com.zaltatro.android.common.adapter;

import com.zaltatro.android.common.entity.KGSong;

import java.util.List;

public abstract class SongListAdapter extends BaseListAdapter  {
	
	private boolean selectMode = false;
	
	public SongListAdapter(List songs) {
		setItems(songs);
	}

	public SongListAdapter() {}
	
	public boolean isSelectMode() {
		return selectMode;
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	/**
	 * Every row must be a KGSong; rows with ids 7 and 9 give {7, 9}, and no rows give an empty
	 * array.
	 */
	public long[] getSongIds() {
		final long[] songIds = new long[getItems().size()];
		for (int i = 0; i < getItems().size(); ++i) {
			songIds[i] = ((KGSong)getItems().get(i)).getId(); 
		}
		return songIds;
	}
	
	public int getItemCount() {
		return getCount();
	}
	
	public abstract void prepareData();
	
	public abstract int[] getPositions();
}
