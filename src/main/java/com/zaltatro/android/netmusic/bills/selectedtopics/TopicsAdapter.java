/*
 * Binds SpecialInfo topics to list rows, each showing a banner image and the topic name. A row
 * view is inflated once and reused, with its child views kept in a ViewHolder set as the view's
 * tag. Images come from one ImageLoader, which ScrollListener pauses and resumes and which the
 * fragment clears on stop. The item list itself lives in the AnimatedListAdapter base, and the
 * fragment fills it through setItems.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class TopicsAdapter extends AnimatedListAdapter {
	private Context context = null;
	private String imageUrlPrefix = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private ViewGroup parent;

	public TopicsAdapter(Context context1) {
		// Starts with an empty list, so the adapter holds no rows before the first page arrives.
		items = new ArrayList(0);
		context = context1;
		imageLoader = new ImageLoader(context, 100);
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		imageUrlPrefix = DirectoryPaths.SELECTED_TOPICS_IMAGE_DIR;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		if (contentView == null) {
			this.parent = parent;
			contentView = inflater.inflate(R.layout.selected_topics_list_item,
					null);

			ViewHolder holder = new ViewHolder();
			holder.image = (KGImageView) (contentView
					.findViewById(R.id.list_item_image));
			holder.cover = (ImageView) (contentView
					.findViewById(R.id.list_item_image_cover));
			holder.title = (TextView) (contentView
					.findViewById(R.id.list_item_text_title));
			contentView.setTag(holder);
		}
		// Both new and reused rows take their views from the tag set when the row was first
		// inflated.
		ViewHolder holder = (ViewHolder) contentView.getTag();
		SpecialInfo topInfo = (SpecialInfo) getItem(pos);
		if (topInfo != null) {
			String imageUrl = CommonUtils.buildImageUrl(context,
					topInfo.getImgUrl(), 1, false);
			holder.image.setTag(imageUrl);
			// The cache file name is the selected-topics directory plus the file name taken from
			// the raw image URL, while the download uses the URL built by buildImageUrl.
			String filename = imageUrlPrefix
					+ StringUtil.extractFileNameFromUrl(topInfo
							.getImgUrl());
			Bitmap bmp = imageLoader.loadImage(pos, imageUrl,
					filename, holder.image);
			// When loadImage returns null the default banner is shown; loadImage is also handed
			// the image view, so it may fill that view later.
			if (bmp == null) {
				holder.image
						.setImageResource(R.drawable.kg_topics_banner_bg);
			} else {
				holder.image.setImageBitmap(bmp);
			}
			holder.title.setText(topInfo.getName());
		}
		return contentView;
	}

	public void clearImageCache() {
		imageLoader.clearCache();
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}
