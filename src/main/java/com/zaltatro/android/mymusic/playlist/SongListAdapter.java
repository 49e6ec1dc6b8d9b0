/*
 * List adapter that renders KGSong items as edit-mode rows with display name, extension, size and
 * a checkbox. Rows reuse a PlaylistItemViewHolder kept in the view tag, and each checkbox state
 * comes from PlaybackManager.containsPosition for that row's position. The constructor reads three
 * quality labels and, when not playing from the network, finds the index of the current song.
 */
package com.zaltatro.android.mymusic.playlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SongListAdapter extends BaseListAdapter {

	private Activity activity;
	public LayoutInflater layoutInflater;

	private int playingIndex;

	/**
	 * Labels for the three quality levels, read once from resources in the constructor.
	 */
	private final String highQualityLabel;
	private final String lowQualityLabel;
	private final String highestQualityLabel;

	private View.OnClickListener itemClickListener;

	public SongListAdapter(Activity activity, ArrayList playlists,
			View.OnClickListener itemClickListener) {
		super(playlists);

		this.activity = activity;
		highQualityLabel = activity.getString(R.string.high_quality);
		lowQualityLabel = activity.getString(R.string.low_quality);
		highestQualityLabel = activity.getString(R.string.highest_quality);

		this.itemClickListener = itemClickListener;

		// The playing row is searched only while not playing from the network. With no match,
		// playingIndex stays at its default of 0.
		if (playlists != null && playlists.size() > 0
				&& !ServiceUtil.isNetPlaying()) {
			int size = playlists.size();

			for (int i = 0; i < size; i++) {
				KGSong song = (KGSong) playlists.get(i);

				if (ServiceUtil.isCurrentSong(song)) {
					playingIndex = i;
					break;
				}
			}
		} else {
			playingIndex = 0;
		}
		layoutInflater = activity.getLayoutInflater();
	}

	@Override
	public long getItemId(int position) {
		// The row id is the song's own id, not its position.
		KGSong proxy = (KGSong) getItem(position);
		return proxy.getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlaylistItemViewHolder holder = null;

		// A recycled row already carries its holder in the tag, so view lookups happen only for
		// new rows.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.editmode_audio_list_item, null);

			holder = new PlaylistItemViewHolder();
			holder.cover = (ImageView) convertView
					.findViewById(R.id.audio_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.ext_name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.line1);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.count = (TextView) convertView.findViewById(R.id.song_size);

			convertView.setTag(holder);
		} else {
			holder = (PlaylistItemViewHolder) convertView.getTag();
		}

		KGSong song = (KGSong) getItem(position);
		
		holder.subtitle.setText(song.getDisplayName());
		
		// Check state is looked up by position, and the position is also stored in the checkbox
		// tag.
		holder.checkBox.setChecked(PlaybackManager.containsPosition(position));
		holder.checkBox.setTag(Integer.valueOf(position));
		holder.title.setText(song.getExtName());
		
		// The high quality size is shown when getExtName() equals "m4a", ignoring case.
		if ("m4a".equalsIgnoreCase(song.getExtName())) {
			holder.count.setText(song.getM4aSizeText());
		} else {
			holder.count.setText(song.getSizeText());
		}

		// Type 1 gets the middle text color and type 0 the max color; any other type keeps a
		// recycled row's previous color.
		if (song.getType() == 1) {
			holder.subtitle.setTextColor(SkinManager.getMiddleTextColor());
			holder.cover.setVisibility(View.INVISIBLE);
		} else if (song.getType() == 0) {
			holder.subtitle.setTextColor(SkinManager.getMaxTextColor());
			holder.cover.setVisibility(View.VISIBLE);
		}

		// This runs after the type branch, so the cover ends GONE for every row.
		holder.cover.setVisibility(View.GONE);

		return convertView;
	}

}
