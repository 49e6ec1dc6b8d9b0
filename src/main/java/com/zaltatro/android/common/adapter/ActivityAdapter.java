/*
 * Base for song-list adapters tied to a skinned activity: it keeps the activity's LayoutInflater
 * for subclasses and treats every row as a KGSong when building arrays and ids.
 */
package com.zaltatro.android.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.skin.base.AbsSkinActivity;
import com.zaltatro.framework.common.utils.NumberUtil;

import java.util.ArrayList;

public abstract class ActivityAdapter extends SongListAdapter {

	private LayoutInflater inflater;
	private AbsSkinActivity activity;
	
	public ActivityAdapter(AbsSkinActivity activity) {
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();
	}
	
	/**
	 * Each element is replaced by its copy() result; a null or empty list returns the shared
	 * CommonConstants.EMPTY_SONGS instead of a new array.
	 */
	public KGSong[] getSongs() {
		final ArrayList items = getItems();
		if (items != null && items.size() > 0) {
			KGSong[] kgSong = new KGSong[items.size()];
			for (int i = 0; i < items.size(); ++i) {
				kgSong[i] = ((KGSong)items.get(i)).copy();
			}
			return kgSong;
		}
		return CommonConstants.EMPTY_SONGS;
	}

	@Override
	public long getItemId(int position) {
		final ArrayList items = getItems();
		// Invalid positions fall back to the parent implementation, which returns the position
		// itself.
		if (NumberUtil.isValidIndex(items, position)) {
			return ((KGSong)items.get(position)).getId();
		}
		return super.getItemId(position);
	}
	
	public LayoutInflater getInflater() {
		return inflater;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
    @Override
	public int[] getPositions() {
		// Identity mapping: with 3 rows it returns {0, 1, 2}.
		final int[] indexes = new int[this.getItems().size()];
		for (int i = 0; i < this.getItems().size(); ++i) {
			indexes[i] = i;
		}
		return indexes;
	}
}
