/*
 * Binds lyric candidates to list rows as "singer - song" with a formatted duration, and a radio
 * button checked only on the dialog's selectedIndex. New rows store a ViewHolder as the view tag,
 * and recycled rows reuse it.
 */
package com.zaltatro.android.lyric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.lyric.search.LyricCandidate;
import com.zaltatro.tv.android.R;

class LyricResultAdapter extends BaseListAdapter {
    
    final LyricSearchResultDialog dialog;
    
    LyricResultAdapter(final LyricSearchResultDialog dialog) {
        this.dialog = dialog;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder(this);

            // Inflated with no parent; only the row's own views are looked up.
            convertView = dialog.getLayoutInflater().inflate(R.layout.dialog_lyric_search_item, null);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.text);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.time);
            viewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.radio);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        LyricCandidate result = (LyricCandidate) getItem(position);
        if (result != null) {
            viewHolder.titleText.setText(result.getSinger() + " - " + result.getSong());
            // getDuration is divided by 1000 before formatting; for example, 215000 is passed as
            // 215.
            viewHolder.timeText.setText(TimeUtil.formatDuration(dialog, result.getDuration() / 1000));
            // Both branches are needed because a recycled row keeps the checked state of whichever
            // candidate it showed before.
            if (position == dialog.selectedIndex) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
        }
        return convertView;
    }

}
