/*
 * Adapter for an alphabetic singer list where some positions are letter section headers. A
 * position is a header when it is one of the values in sectionPositions; header rows show the
 * item's name uppercased and are disabled, other rows show name and song count. getItem and
 * getItemId go through getSinger, which returns a new Singer in place of null. inflater is a
 * public field not set in this class, so it must be assigned before the first getView.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.netmusic.bills.entity.Singer;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 歌手排序列表的数据适配器
 * 
 */
public class SingerSortAdapter extends BaseListAdapter {
	/**
	 * Its values are the list positions of header rows; only values are read here.
	 */
	private HashMap sectionPositions;
    private ArrayList items2;
	public LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getSinger(arg0);
	}

	/**
	 * Never returns null, so getItemId and bindView can call methods on the result without checks.
	 */
	public Singer getSinger(int position) {
		Singer songList = (Singer) super.getItem(position);
		if (songList != null) {
			return songList;
		} else {
			return new Singer();
		}
	}

	@Override
	public long getItemId(int arg0) {
		return getSinger(arg0).getId();
	}

    @Override
    public void clearItems() {
        // Base items, extra list and section map are cleared together under the adapter's lock.
        synchronized (this) {
            super.clearItems();
            if (items2 != null) {
                items2.clear();
            }
            if (sectionPositions != null) {
                sectionPositions.clear();
            }
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}


	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		if (isSectionHeader(position)) {
			return false;
		}
		return true;
	}

	private View bindView(int position, View convertView, ViewGroup parent) {
		SortItemHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.singer_list_sort_item,
					null);
			holder = new SortItemHolder();

			holder.titleText = ((TextView) convertView.findViewById(R.id.title));
			holder.countText = ((TextView) convertView
					.findViewById(R.id.song_count));
			holder.letterItem = convertView.findViewById(R.id.letter_item);
			holder.letterText = ((TextView) convertView
					.findViewById(R.id.letter_text));
			holder.audioItem = convertView.findViewById(R.id.audio_item);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (SortItemHolder) convertView.getTag();
		}
		// Past the end the view is returned without binding.
		if (position >= getCount())
			return convertView;
		if (isSectionHeader(position)) {
			holder.letterItem.setVisibility(View.VISIBLE);
			holder.audioItem.setVisibility(View.GONE);
			// The header letter is the section item's name uppercased, for example "a" becomes
			// "A".
			holder.letterText.setText(getSinger(position).getName()
					.toUpperCase());
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.letterItem.setVisibility(View.GONE);
			holder.audioItem.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			Singer songList = getSinger(position);
			holder.titleText.setText(songList.getName());

			// The count is shown in parentheses, for example 12 gives "(12)".
			holder.countText.setText("(" + songList.getSongCount() + ")");
			
			// parent must be a ListView. Max width is list width minus the count view's width
			// minus 20, for example 720 - 60 - 20 = 640; before layout the count width can be 0.
			holder.titleText.setMaxWidth(((ListView)parent).getMeasuredWidth()-holder.countText.getWidth()-20);
			holder.titleText.setTextColor(SkinManager.getMaxTextColor());
			holder.countText.setTextColor(SkinManager.getMiddleTextColor());
		}

		return convertView;
	}

	/**
	 * containsValue scans every value of the map, so each check is linear in the number of
	 * sections.
	 */
	public boolean isSectionHeader(int position) {
		return (this.sectionPositions != null)
				&&( this.sectionPositions.containsValue(position));
	}
}
