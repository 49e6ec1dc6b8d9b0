/*
 * Shows a list of KGSong entries as share rows with each display name. It uses the same row layout
 * as the playlist adapter, with the menu toggle and the icon hidden. Rows are reused through a
 * SongViewHolder kept in the view tag.
 */
package com.zaltatro.android.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ShareSongAdapter extends BaseListAdapter {
    private Context context;

    public ShareSongAdapter(Context context, ArrayList data) {
        super(data);
        this.context = context;
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.weixin_playlist_item, null);
            holder = new SongViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.pl_title);

            // The toggle and the icon are hidden only when a row is inflated. Reused rows keep
            // that state because nothing here shows them again.
            View toggleMenuBtn = convertView.findViewById(R.id.pl_toggle_menu);
            toggleMenuBtn.setVisibility(View.INVISIBLE);
            View iconBtn = convertView.findViewById(R.id.pl_icon);
            iconBtn.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        // Items must be KGSong instances, or this cast fails.
        KGSong song = (KGSong) getItem(position);
        holder.title.setText(song.getDisplayName());
        return convertView;
    }
}
