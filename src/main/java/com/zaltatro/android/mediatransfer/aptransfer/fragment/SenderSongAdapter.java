/*
 * List adapter for the sender's song rows. Each row shows the title, upper-cased extension, size
 * and speed, plus a send button whose tag holds a fresh Command built from the song's path, name
 * and extension; the shared click listener reads that tag. The row's look then follows the
 * TransferProgress that the hotspot client holds for the song's path, if any. Redrawing the list
 * after progress events therefore refreshes every row.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.tv.android.R;

public class SenderSongAdapter extends BaseListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private HotspotClient transferManager;
    private OnClickListener clickListener;

    public SenderSongAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The client comes from HotspotManager once, at construction, and is queried again on
        // every getView.
        transferManager = HotspotManager.getClient(this.context);
        clickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; every position returns 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SenderSongViewHolder holder = null;

        if (null == convertView) {
            holder = new SenderSongViewHolder();
            convertView = inflater.inflate(R.layout.wifi_transfer_sender_item,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.file_title);
            holder.progress = (ProgressBar) convertView
                    .findViewById(R.id.file_progress);
            holder.format = (TextView) convertView
                    .findViewById(R.id.file_format);
            holder.size = (TextView) convertView.findViewById(R.id.file_size);
            holder.speed = (TextView) convertView
                    .findViewById(R.id.file_transfer_speed);
            holder.sendButton = (Button) convertView
                    .findViewById(R.id.file_send);
            // The click listener is set only when a row is inflated; recycled rows keep the one
            // they already have.
            holder.sendButton.setOnClickListener(clickListener);

            convertView.setTag(holder);

        } else {
            holder = (SenderSongViewHolder) convertView.getTag();
            // A recycled row can still show another song's progress, so progress is reset to 0
            // before rebinding.
            holder.progress.setProgress(0);
        }
        KGSong song = (KGSong) getItem(position);

        holder.title.setText(song.getDisplayName());
        holder.format.setText(song.getExtName().toUpperCase());
        // m4a files show their m4a size text, the same choice SendAllClick makes when it sums
        // sizes.
        if("m4a".equalsIgnoreCase(song.getExtName())) {
        	holder.size.setText(song.getM4aSizeText());
        } else {
        	holder.size.setText(song.getSizeText());
        }
        // Speed is cleared for every row and filled in only for a task in state 2.
        holder.speed.setText("");

        TransferProgress task = ((HotspotBase) transferManager).findNetwork(song
                .getFilePath());

        Command cmd = new Command(song.getFilePath(), song.getDisplayName(),
                song.getExtName());

        holder.sendButton.setTag(cmd);

        // Button text and background are reset for every row before the task state is applied, so
        // a recycled row never keeps another song's label or colour. With no task, the row stays
        // in this initial look.
        holder.sendButton.setText(R.string.wifi_transfer_init);
        holder.sendButton.setBackgroundDrawable(SkinUtils.getDarkLayerDrawable(context));

        if (task != null) {
            // State 1 changes only the label. State 2 also shows progress, a green background and
            // the speed, so a current speed of 120 displays "120K/S". State 3 shows the finished
            // label on grey. Any other state keeps the initial look.
            if (task.getState() == 1) {
                holder.sendButton
                        .setText(R.string.wifi_transfer_in_progress);
            } else if (task.getState() == 2) {
                holder.sendButton
                        .setText(R.string.wifi_transfer_in_progress);
                holder.progress.setProgress(task.getProgress());
                holder.sendButton
                        .setBackgroundColor(0xFF6CB73E);
                holder.speed.setText(task.getCurrentSpeed() + "K/S");
            } else if (task.getState() == 3) {
                holder.sendButton.setText(R.string.wifi_transfer_finished);
                holder.sendButton.setBackgroundColor(0xFF878787);
            }
        }
        return convertView;
    }
}
