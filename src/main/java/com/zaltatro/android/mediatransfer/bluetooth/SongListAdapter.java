/*
 * List adapter over the loaded KGSong list for the Bluetooth screen. Each row shows a name,
 * extension and size, and its checkbox reflects whether PlaybackManager holds that row's position,
 * so calling notifyDataSetChanged after a selection change is what redraws the boxes. getPositions
 * and getSongIds build parallel arrays over all rows for the select-all path. The constructor also
 * records the index of the song that the playback service reports as current.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.content.Context;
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

    public LayoutInflater inflater;
    private final String lowQualityText;
    private final String highQualityText;
    private int playingIndex;
    private Context context;
    private View.OnClickListener clickListener;
    private final String highestQualityText;

    public SongListAdapter(Context context, ArrayList songs,
            View.OnClickListener clickListener) {
        super(songs);
        this.context = context;
        highQualityText = context.getString(R.string.high_quality);
        lowQualityText = context.getString(R.string.low_quality);
        highestQualityText = context.getString(R.string.highest_quality);
        this.clickListener = clickListener;
        // playingIndex stays 0 for a null or empty list, when ServiceUtil.isNetPlaying(), or when no
        // song matches; otherwise it is the first matching index.
        if (songs == null || songs.size() <= 0 || ServiceUtil.isNetPlaying()) {
            this.playingIndex = 0;
        } else {
            final int size = songs.size();
            for (int i = 0; i < size; i++) {
                if (ServiceUtil.isCurrentSong((KGSong) songs.get(i))) {
                    this.playingIndex = i;
                    break;
                }
            }
        }

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public long getItemId(int position) {
        KGSong song = (KGSong) getItem(position);
        return song.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SongViewHolder holder;
        // Rows are recycled: a new row is inflated and its views are cached in a SongViewHolder on
        // the tag, while a recycled row reuses its holder, so every field below must be set on
        // each call or it keeps another row's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.editmode_audio_list_item, null);
            holder = new SongViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.audio_item_icon);
            holder.extName = (TextView) convertView.findViewById(R.id.ext_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.line1);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.sizeText = (TextView) convertView.findViewById(R.id.song_size);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        KGSong song = (KGSong) getItem(position);
        holder.titleText.setText(song.getDisplayName());
        // The checked state comes from PlaybackManager rather than the view, so recycled rows show
        // the right state.
        holder.checkBox.setChecked(PlaybackManager.containsPosition(position));
        // The tag carries the row position that the activity's onClick reads.
        holder.checkBox.setTag(position);
        holder.extName.setText(song.getExtName());
        // m4a files take their size text from a separate getter on the song.
        if ("m4a".equalsIgnoreCase(song.getExtName())) {
            holder.sizeText.setText(song.getM4aSizeText());        
        } else {
            holder.sizeText.setText(song.getSizeText());  
        }
        // Type 1 gets the middle text color and type 0 the max color; any other type keeps
        // whatever color the recycled row had.
        if (song.getType() == 1) {
            holder.titleText.setTextColor(SkinManager.getMiddleTextColor());
            holder.icon.setVisibility(View.INVISIBLE);
        } else if (song.getType() == 0) {
            holder.titleText.setTextColor(SkinManager.getMaxTextColor());
            holder.icon.setVisibility(View.VISIBLE);
        }
        // 8 is View.GONE; as the last visibility call, it decides the icon's final state in each
        // row.
        holder.icon.setVisibility(8);
        return convertView;
    }

    public long[] getSongIds() {
        // Index i holds the id of row i, parallel to getPositions; an empty list gives an empty
        // array.
        final long[] list = new long[getItems().size()];
        for (int i = 0; i < getItems().size(); i++) {
            list[i] = ((KGSong) getItems().get(i)).getId();
        }
        return list;
    }

    public int[] getPositions() {
        // The positions are just 0 to n-1, e.g. [0, 1, 2] for three songs.
        final int[] list = new int[getItems().size()];
        for (int i = 0; i < getItems().size(); i++) {
            list[i] = i;
        }
        return list;
    }

}
