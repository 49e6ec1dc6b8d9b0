/*
 * Adapts folder items to rows that show a folder icon, the folder name, its display path and a
 * song count, reusing inflated rows through a FolderViewHolder kept in each view's tag.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class FolderListAdapter extends BaseListAdapter {
    public FolderListAdapter(Context context, ArrayList mItems) {
        super(mItems);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag gives the views without another findViewById.
        if (convertView == null) {
            holder = new FolderViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // Inflating with a null parent does not attach the row, and root layout params from
            // the XML are not applied.
            convertView = inflater.inflate(R.layout.folder_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.line1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.line2);
            holder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        // Items must be SortableItem instances; the icon is set as a background on each bind, not
        // as the image.
        SortableItem local = (SortableItem) getItem(position);
        holder.icon.setBackgroundResource(R.drawable.ic_local_folder);
        holder.title.setText(local.getFileName());
        holder.folderName.setText(local.getDisplayPath());
        // The item's count is the folder's song count.
        holder.subtitle.setText(context.getString(R.string.numofsongs, Integer.valueOf(local.getCount())));
        return convertView;
    }

    private Context context;
}
