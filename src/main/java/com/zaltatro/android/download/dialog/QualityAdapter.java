/*
 * Feeds the quality rows to the list view. Each row shows a QualityItem's title, a radio button
 * checked only at the activity's selectedIndex, and a mark icon for super or highest quality. Row
 * views are reused through a QualityViewHolder kept as the view tag. Each radio button is tagged
 * with its position so RadioClickListener can update the selection.
 */
package com.zaltatro.android.download.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class QualityAdapter extends BaseAdapter {
    final MusicSelectActivity activity;
    private LayoutInflater inflater;
    private ArrayList items;

    QualityAdapter(MusicSelectActivity musicSelectActivity, Context context, ArrayList arrayList) {
        this.activity = musicSelectActivity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder caches the children so reused rows skip
            // lookups.
            convertView = this.inflater.inflate(R.layout.music_down_select_item, null);
            holder = new QualityViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.select = (RadioButton) convertView.findViewById(R.id.select);
            holder.qualityIcon = (ImageView) convertView.findViewById(R.id.quality_icon);
            convertView.setTag(holder);
        } else {
            holder = (QualityViewHolder) convertView.getTag();
        }
        holder.title.setText(((QualityItem) this.items.get(position)).title);
        // Both states are set explicitly because a recycled row keeps the checked state of the
        // position it showed before.
        if (this.activity.selectedIndex == position) {
            holder.select.setChecked(true);
        } else {
            holder.select.setChecked(false);
        }
        // Both branches use 8 (View.GONE), so the image is hidden on every row whatever the
        // condition gives.
        if (PlayerBridge.getQualityLevelStrict() != 65530 && this.activity.hasHighest && position == 0) {
            holder.image.setVisibility(8);
        } else {
            holder.image.setVisibility(8);
        }
        if (((QualityItem) this.items.get(position)).quality == SongQuality.QUALITY_SUPER) {
            // 0 is View.VISIBLE; other qualities reset the icon to GONE so recycled rows drop an
            // old mark.
            holder.qualityIcon.setVisibility(0);
            holder.qualityIcon.setImageResource(R.drawable.ic_audio_item_sq_mark);
        } else if (((QualityItem) this.items.get(position)).quality == SongQuality.QUALITY_HIGHEST) {
            holder.qualityIcon.setVisibility(0);
            holder.qualityIcon.setImageResource(R.drawable.ic_audio_item_hq_mark);
        } else {
            holder.qualityIcon.setVisibility(8);
        }
        // Re-tagged on every call because a recycled button may now stand for a different
        // position. The listener reads this tag as the new selection.
        holder.select.setTag(new Integer(position));
        holder.select.setOnClickListener(this.activity.radioClickListener);
        return convertView;
    }
}
