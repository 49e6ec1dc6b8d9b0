/*
 * Binds each comment, held as an ImageUrlInfo in a list shared with the owning fragment, to a
 * my_comment_item row. getView fills in the name, the HTML-rendered content, the formatted time
 * and a source label, then picks the sex icon and a background by isWatermarked. Avatars load
 * through one ImageLoader kept for the adapter's life. Each row's avatar and label carry their
 * position under tag_key and get the two listeners passed in, which use that position to look the
 * comment up again.
 */
package com.zaltatro.android.musiczone.comment;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter
{
	/**
	 * This is the caller's list object itself, not a copy, so items the loaders add appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList comments;
	private LayoutInflater inflater;
	private View.OnClickListener userImageClickListener, commentClickListener;
	private ImageLoader imageLoader;

	public CommentListAdapter(DelegateFragment fragment, ArrayList array,
			View.OnClickListener userImageClickListener,
			View.OnClickListener commentClickListener)
	{
		super();
		this.userImageClickListener = userImageClickListener;
		this.commentClickListener = commentClickListener;
		this.comments = array;
		this.inflater = fragment.getLayoutInflater(null);
		this.imageLoader = new ImageLoader(fragment.getBaseActivity(), 20);
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused as they are, so every field, tag and listener below is set on
		// each call; otherwise a row would keep an earlier comment's data.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.my_comment_item, null);
		ImageUrlInfo info = (ImageUrlInfo) comments.get(position);
		View itemView = convertView.findViewById(R.id.my_comment_item);
		TextView listName = (TextView) convertView
				.findViewById(R.id.my_comment_playlist);
		ImageView readImage = (ImageView) convertView
				.findViewById(R.id.my_comment_read_imageview);
		ImageView iconImage = (ImageView) convertView
				.findViewById(R.id.user_head_pix_image);
		ImageView sexImage = (ImageView) convertView
				.findViewById(R.id.user_sex_image);
		TextView commentUserName = (TextView) convertView
				.findViewById(R.id.comment_user_name_text);
		TextView commentContent = (TextView) convertView
				.findViewById(R.id.playlist_comment_content_text);
		TextView commentTime = (TextView) convertView
				.findViewById(R.id.playlist_comment_time_text);

		commentUserName.setText(info.getUrl());
		commentContent.setText(Html.fromHtml(info.getThumbUrl()));
		commentTime.setText(StringUtil.formatDateString(info.getLargeUrl()));
		// An empty getFormat() gives a label without a list name; otherwise the name goes inside
		// angle brackets.
		if (TextUtils.isEmpty(info.getFormat()))
			listName.setText("\u6765\u81ea\u6b4c\u5355\u7684\u8bc4\u8bba:");
		else
			listName.setText("\u6765\u81ea\u6b4c\u5355<" + info.getFormat() + ">\u7684\u8bc4\u8bba:");

		// Only a getQuality() of 0 gives the female icon; any other value shows the male icon.
		if (info.getQuality() == 0)
			sexImage.setImageResource(R.drawable.user_sex_female);
		else
			sexImage.setImageResource(R.drawable.user_sex_male);

		readImage.setVisibility(info.isWatermarked() ? View.GONE : View.VISIBLE);
		// Watermarked items get the white background and no read marker; others get the yellow
		// background with the marker visible.
		if (info.isWatermarked())
		{
			itemView.setBackgroundResource(R.drawable.playlist_comment_white);
			readImage.setVisibility(View.GONE);
		}
		else
		{
			itemView.setBackgroundResource(R.drawable.playlist_comment_yellow);
			readImage.setVisibility(View.VISIBLE);
		}

		String path = StringUtil
				.buildImagePath(info.formatUrl(60));
		// The plain tag holds the 60-size avatar URL, while the tag_key slot below holds the
		// position.
		iconImage.setTag(info.formatUrl(60));
		Bitmap bitmap = imageLoader.loadImage(position,
				info.formatUrl(60), path, iconImage);
		// A null bitmap leaves the default image in place.
		if (bitmap != null)
			iconImage.setImageBitmap(bitmap);
		else
			iconImage.setImageResource(R.drawable.img_navigation_login_default);
		iconImage.setTag(R.id.tag_key, Integer.valueOf(position));
		listName.setTag(R.id.tag_key, Integer.valueOf(position));
		iconImage.setOnClickListener(userImageClickListener);
		listName.setOnClickListener(commentClickListener);

		return convertView;
	}

	public ImageLoader getImageLoader()
	{
		return imageLoader;
	}
}
