/*
 * Binds ItemMeta entries to user search result rows. Each row has a head image, name, two optional
 * text lines and a sex icon. The artist field is the name. The summary and link follow the two tip
 * prefixes read once in the constructor. The count picks the sex icon, and the cover is the head
 * image URL. Head images come from one ImageLoader owned by this adapter, given a local path under
 * USER_HEAD_IMAGE_DIR.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.model.ItemMeta;
import com.zaltatro.tv.android.R;

public class UserResultAdapter extends BaseListAdapter {

	private Context context;
	private String tipsText;
	private String tipsText1;
	private ImageLoader imageLoader;
	
	public UserResultAdapter(Context context) {
		super();
		this.context = context;
		tipsText = this.context.getString(R.string.search_user_song_list_tips);
		tipsText1 = this.context.getString(R.string.search_user_song_list_tips1);
		imageLoader = new ImageLoader(context, 100);
	}

	/**
	 * Reuses convertView through its UserViewHolder tag; the default head resource is set once, on
	 * inflate.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_user_result_item,
					null);
			holder = new UserViewHolder();
			holder.headView = (KGImageView) convertView.findViewById(R.id.user_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.songListCountView = (TextView) convertView.findViewById(R.id.collect_song_list_textview);
			holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
			holder.sexView = (ImageView) convertView.findViewById(R.id.user_sex);
			holder.headView.setDefaultImageResource(R.drawable.kgzone_user_default);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		ItemMeta itemMeta = (ItemMeta) this.getItem(position);
		holder.nameView.setText(itemMeta.getArtist());
		// An empty summary hides the line so no bare prefix shows; the link below works the same
		// way.
		if (TextUtils.isEmpty(itemMeta.getSummary())) {
			holder.songListCountView.setVisibility(View.GONE);
		} else {
			holder.songListCountView.setVisibility(View.VISIBLE);
			holder.songListCountView.setText(tipsText + itemMeta.getSummary());
		}
		if (TextUtils.isEmpty(itemMeta.getLink())) {
			holder.signatureView.setVisibility(View.GONE);
		} else {
			holder.signatureView.setVisibility(View.VISIBLE);
			holder.signatureView.setText(tipsText1 + itemMeta.getLink());
		}
		// Only a count equal to ItemMeta.MODE_ON shows the man icon; every other value shows the
		// women icon.
		holder.sexView.setImageResource(itemMeta.getCount() == ItemMeta.MODE_ON ? R.drawable.user_man
				: R.drawable.user_women);
		
		// A null cover becomes an empty URL rather than being passed to toAbsoluteUrl.
		String headUrl = itemMeta.getCover() == null ? "" : CommonUtils.toAbsoluteUrl(itemMeta.getCover());
		String headLocalPath = DirectoryPaths.USER_HEAD_IMAGE_DIR + StringUtil.extractFileNameFromUrl(headUrl);
		// Set before loadImage on every bind, so a recycled view carries its current URL.
		holder.headView.setTag(headUrl);
		// A null result shows the default head; otherwise the returned bitmap is set at once.
		Bitmap faceBitmap = imageLoader.loadImage(position, headUrl, headLocalPath, holder.headView);
		if(faceBitmap == null){
			holder.headView.setImageResource(R.drawable.kgzone_user_default);
		}else{
			holder.headView.setImageBitmap(faceBitmap);
		}
		return convertView;
	}
	
	/**
	 * Only calls clearCache on this adapter's loader.
	 */
	public void cancelImageLoads() {
		imageLoader.clearCache();
	}

	/**
	 * Returns the same loader this adapter binds rows with.
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
