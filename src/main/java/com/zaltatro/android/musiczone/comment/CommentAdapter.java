/*
 * Renders the comment list it shares with the owning fragment; it keeps the fragment's list, so
 * rows added there appear after notifyDataSetChanged. Each row shows nickname, HTML content,
 * formatted time, a sex icon and an avatar fetched through this adapter's ImageLoader, which the
 * fragments also pass to a ListScrollListener.
 */
package com.zaltatro.android.musiczone.comment;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	
	private ArrayList comments;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private View.OnClickListener clickListener;
	
	public CommentAdapter(DelegateFragment fragment, ArrayList items, View.OnClickListener listener) {
		this.clickListener = listener;
		comments = items;
		inflater = fragment.getLayoutInflater(null);
		imageLoader = new ImageLoader(fragment.getBaseActivity(),20);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; its child views are looked
			// up again on every call.
			convertView =  inflater.inflate(R.layout.playlist_comment_item, null);
		} 
		
		ImageUrlInfo item = (ImageUrlInfo) comments.get(position);
		ImageView headImage = (ImageView) convertView.findViewById(R.id.user_head_pix_image);
		ImageView sexImage = (ImageView) convertView.findViewById(R.id.user_sex_image);
		TextView nameText = (TextView) convertView.findViewById(R.id.comment_user_name_text);
		TextView contentText = (TextView) convertView.findViewById(R.id.playlist_comment_content_text);
		TextView timeText = (TextView) convertView.findViewById(R.id.playlist_comment_time_text);
		nameText.setText(item.getUrl());
		// Content is parsed as HTML, so markup in the comment text is rendered rather than shown
		// literally.
		contentText.setText(Html.fromHtml(item.getThumbUrl()));
		timeText.setText(StringUtil.formatDateString(item.getLargeUrl()));

		// Quality 0 selects the female icon; every other value, negatives included, selects the
		// male icon.
		if(item.getQuality() ==0){
			sexImage.setImageResource(R.drawable.user_sex_female);
		}else{
			sexImage.setImageResource(R.drawable.user_sex_male);
		}
		String strheadurl = null;
		Bitmap headImg = null;
		// Rows from the server use their own URL template at size 60 for the tag and cache path;
		// rows posted locally are marked loaded and use the current user's stored avatar URL with
		// the user image path.
		if (!item.isLoaded()) {
			headImage.setTag(item.formatUrl(60));
			strheadurl = StringUtil.buildImagePath(item.formatUrl(60));
			headImg = imageLoader.loadImage(position, item.formatUrl(60), strheadurl, headImage);
		} else {
			headImage.setTag(AppStateSettings.getInstance().getUserImageUrl());
			headImg = imageLoader.loadImage(position, AppStateSettings.getInstance().getUserImageUrl(), PathConstants.USER_IMAGE_PATH, headImage);
		}
		// When loadImage returns null, the placeholder image is shown.
		if (headImg != null) {
			headImage.setImageBitmap(headImg);
		} else {
			headImage.setImageResource(R.drawable.img_navigation_login_default);
		}
		// The position goes under tag_key, apart from the URL tag, so MyCommentFragment.onClick
		// can find the item in the list.
		headImage.setTag(R.id.tag_key, Integer.valueOf(position));
		headImage.setOnClickListener(this.clickListener);

		return convertView;
	}

	public ImageLoader getImageLoader(){
		return imageLoader;
	}
}
