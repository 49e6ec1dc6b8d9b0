/*
 * Shows a list of SongInfo entries as rows with each song name. Inflated rows are reused through a
 * PlaylistViewHolder kept in the view tag.
 */
package com.zaltatro.android.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SharePlaylistAdapter extends BaseListAdapter {
    private Context context;

    public SharePlaylistAdapter(Context context, ArrayList data) {
        super(data);
        this.context = context;
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistViewHolder holder;
        // A new row is inflated with no parent and gets a new holder; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.weixin_playlist_item, null);

            holder = new PlaylistViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.pl_title);
            convertView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) convertView.getTag();
        }

        // Items must be SongInfo instances, or this cast fails.
        SongInfo bill = (SongInfo) getItem(position);
        holder.title.setText(bill.getSongName());
        return convertView;
    }
}
