/*
 * Builds the rows of the playlist picker dialog. The constructor loads playlist rows from
 * PlaylistDao and picks the query's second argument by whether PlayerBridge reports a non-empty
 * list. It then appends one extra row marked with bitrate type -1 as the "create playlist" entry.
 * getView draws each SongInfo row through a ViewHolder stored in the row's tag, and uses the -1
 * marker to tell the create row from real playlists. Because that row is always appended, getCount
 * is never below 1 and the create entry is always last.
 */
package com.zaltatro.android.app.dialog.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 播放列表对话框数据适配器
 */
public class PlaylistPickerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds SongInfo rows, and getView casts each one back to SongInfo; the constructor replaces
	 * this empty list with the DAO result.
	 */
	private ArrayList playlists = new ArrayList();

	public PlaylistPickerAdapter(Context context) {
		this.context = context;
		if (PlayerBridge.getListSize() != 0)
			playlists = PlaylistDao.getPlaylistsByListTypeAndType(0, 2);
		else
			playlists = PlaylistDao.getPlaylistsByListTypeAndType(0, 1);
		SongInfo info = new SongInfo();
		// The -1 bitrate type is the marker getView checks to draw this row with the create icon
		// and no song count.
		info.setBitrateType(-1);
		info.setSongName("新建歌单");
		playlists.add(info);
	}

	@Override
	public int getCount() {
		return playlists.size();
	}

	@Override
	public Object getItem(int position) {
		return playlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongInfo info = (SongInfo) playlists.get(position);
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
			convertView = layoutInflater.inflate(R.layout.addmusic_dialog_item, null);
			holder = new ViewHolder(this);
			holder.icon = ((ImageView) convertView.findViewById(R.id.pl_icon));
			holder.title = ((TextView) convertView.findViewById(R.id.pl_title));
			holder.songCount = ((TextView) convertView.findViewById(R.id.pl_songNum));
			holder.toggleMenu = convertView.findViewById(R.id.pl_toggle_menu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(info.getSongName());
		// The count shown comes from the width field of SongInfo.
		holder.songCount.setText(String.valueOf(info.getWidth()));
		if (info.getBitrateType() != -1) {
			holder.icon.setImageResource(R.drawable.btn_playlist_icon);
			holder.songCount.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the count's space in the layout, so the create row lines up with the
			// playlist rows.
			holder.songCount.setVisibility(View.INVISIBLE);
			holder.icon.setImageResource(R.drawable.btn_playlist_icon_create);
		}
		holder.toggleMenu.setVisibility(View.VISIBLE);
		return convertView;
	}
}
