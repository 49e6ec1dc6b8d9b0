/*
 * Adapter for the folder picker. It shows each display name with a folder icon, or with a back-up
 * icon on the first row when the list starts with a parent-directory entry. Row views are recycled
 * through a FolderViewHolder kept as the view's tag.
 */
package com.zaltatro.android.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class FolderListAdapter extends BaseListAdapter {

	/** 上下文实例 */
	private Context context;

	/** 是否包含父目录 */
	private boolean hasParentEntry;

	public FolderListAdapter(Context context, ArrayList list, boolean hasParentEntry) {
		super(list);
		this.context = context;
		this.hasParentEntry = hasParentEntry;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FolderViewHolder holder;

		// Inflates and caches child views only for a new row. Recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			// 获得inflater
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 读取布局
			convertView = inflater.inflate(R.layout.custom_download_directory_item, null);

			holder = new FolderViewHolder(this);

			holder.icon = (ImageView)convertView.findViewById(R.id.scan_folder_icon);
			holder.title = (TextView)convertView.findViewById(R.id.scan_folder_text);

			convertView.setTag(holder);

		} else {
			holder = (FolderViewHolder)convertView.getTag();
		}

		// Items must be CharSequence, such as the folder-name strings from navigateTo.
		holder.title.setText((CharSequence)getItem(position));
		// Only position 0 with a parent entry gets the back-up icon. Every other row gets the
		// current skin's folder icon.
		if (hasParentEntry) {
			if (position == 0) {
				holder.icon.setBackgroundResource(R.drawable.skin_image_btn_back_up);
			} else {
				holder.icon.setBackgroundResource(SkinManager.getCurrentSkin().getLocalFolderIcon());
			}
		} else {
			holder.icon.setBackgroundResource(SkinManager.getCurrentSkin().getLocalFolderIcon());
		}

		return convertView;
	}
}
