/*
 * Binds received songs to receiver list rows, showing each file's name, format, size and live
 * transfer state. For each row it looks up the song's path on the hotspot server to get a
 * TransferProgress, then picks the icon from the transfer state and the current skin. One click
 * listener is shared by every row's remove button, and each button carries its row's
 * TransferProgress as a tag for DeleteClickListener to read.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.framework.wifi.hotspot.HotspotServer;
import com.zaltatro.tv.android.R;

import java.util.List;

public class ReceiverAdapter extends BaseListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The server is fetched from HotspotManager once at construction; getView queries it by file
     * path for each row's transfer.
     */
    HotspotServer connection;
    /**
     * Attached to each newly inflated row's remove button; the button's tag tells it which
     * transfer that row shows.
     */
    private View.OnClickListener itemClickListener;

    public ReceiverAdapter(Context context, List list,
            View.OnClickListener _itemClickListener) {
        super(list);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        connection = HotspotManager.getServer(this.context);
        this.itemClickListener = _itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row inflates the layout, looks up its views once, binds the remove listener and
        // stores the holder as the view's tag for later reuse.
        if (convertView == null) {
            holder = new ItemViewHolder();

            convertView = this.inflater.inflate(
                    R.layout.wifi_transfer_receiver_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.file_title);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.file_progress);
            holder.formatView = (TextView) convertView
                    .findViewById(R.id.file_format);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.file_size);
            holder.speedView = (TextView) convertView
                    .findViewById(R.id.file_transfer_speed);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.receive_item_icon);
            holder.removeButton = convertView
                    .findViewById(R.id.wifi_receive_remove);
            holder.removeButton.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
            // Recycled rows reset progress to 0 and clear the icon so an earlier row's value does
            // not show.
            holder.progressBar.setProgress(0);
            holder.iconView.setBackgroundDrawable(null);
        }
        // When the item is null, the texts and the remove tag keep whatever the view held before.
        KGSong data = (KGSong) getItem(position);
        if (data != null) {
            holder.titleView.setText(data.getDisplayName());
            // TransferTaskListener stores the file extension in extName, so "song.mp3" shows "MP3"
            // here.
            holder.formatView.setText(data.getExtName().toUpperCase());
            holder.sizeView.setText(data.getSizeText());
            // Speed is cleared first, so only a state 2 transfer shows a speed.
            holder.speedView.setText("");
            // 可能找不到
            TransferProgress transferInfo = ((HotspotBase) connection)
                    .findNetwork(data.getFilePath());
            // The skin is read once per row: TEXT_COLOR_HIGH picks the _1 icon variants, and any
            // other skin picks the plain icons.
            SkinColorSet skinColor = SkinManager.getCurrentSkin();
            if (transferInfo != null) {
                // States 1 and 2 share the in-progress icon. Only state 2 fills progress and
                // speed, e.g. speed 120 shows "120K/S". State 3 shows the finished icon, and other
                // states show none.
                if (transferInfo.getState() == 1) {
                    if (skinColor == SkinColorSet.TEXT_COLOR_HIGH) {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_in_progress_1);
                    } else {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_in_progress);
                    }

                } else if (transferInfo.getState() == 2) {

                    if (skinColor == SkinColorSet.TEXT_COLOR_HIGH) {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_in_progress_1);
                    } else {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_in_progress);
                    }
                    holder.progressBar.setProgress(transferInfo.getProgress());
                    holder.speedView.setText(transferInfo.getCurrentSpeed()
                            + "K/S");

                } else if (transferInfo.getState() == 3) {

                    if (skinColor == SkinColorSet.TEXT_COLOR_HIGH) {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_finished_1);
                    } else {
                        holder.iconView
                                .setBackgroundResource(R.drawable.skin_image_wifi_receive_item_finished);
                    }

                }
            }
            // The tag carries the row's own transfer for DeleteClickListener, null when none was
            // found.
            holder.removeButton.setTag(transferInfo);
        }
        // The same view is returned whether it was inflated or recycled, now holding this
        // position's data.
        return convertView;
    }

}
