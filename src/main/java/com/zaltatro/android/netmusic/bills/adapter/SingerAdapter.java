/*
 * Adapter for singer grid cells, each showing a head image and a name. getView builds the image
 * URL from the singer's template, asks CallbackImageLoader for it under a cache name in
 * SMALL_SINGER_DIR, and tags the image view with that URL. A bitmap returned at once is shown;
 * otherwise a default head background shows until SingerImageCallback finds the view by that tag.
 * releaseLoader clears the loader's cache.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.tv.android.R;

/**
 * 
 * 歌手的数据适配器
 * 
 */
public class SingerAdapter extends AnimatedListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private CallbackImageLoader imageLoader;
	private static String cachePrefix = DirectoryPaths.SMALL_SINGER_DIR;


	public SingerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// 加载图片的封装类
		imageLoader = new CallbackImageLoader(this.context, 25);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingerGridHolder holder;
		if (convertView == null) {
			// The holder keeps the cell's views and is stored as the view's tag for reuse.
			holder = new SingerGridHolder(this);
			// 加载布局文件
			convertView = inflater.inflate( R.layout.singer_type_follow_gridview_item,null);
			// 头像
			holder.headImage = (KGImageView) convertView.findViewById(R.id.singer_head);
			// 姓名
			holder.nameText = (TextView) convertView.findViewById(R.id.singer_name);
			convertView.setTag(holder);
		} else {
			holder = (SingerGridHolder) convertView.getTag();
		}
		SingerInfo singer=(SingerInfo) getItem(position);

		String url="";
		// A null imageUrl becomes an empty URL. Otherwise the "{size}" placeholder is replaced with
		// the size parameter for type 3.
		if(singer.imageUrl==null){
			url= "";
		}else{
			url=singer.imageUrl.replace("{size}",""+ CommonUtils.getImageSize(context, 3, false));
		}

		// The cache name is the URL's file name in SMALL_SINGER_DIR; a null imageUrl gives an
		// empty URL here.
		String cacheName = DirectoryPaths.SMALL_SINGER_DIR + StringUtil.extractFileNameFromUrl(url);
		// Each call makes a new callback bound to this grid.
		Bitmap bitmap = imageLoader.load(url, cacheName,new SingerImageCallback(this, parent));
		// 以图片地址作为TAG，供加载回调查找对应的视图
		holder.headImage.setTag(url);
		if (bitmap != null) {
			holder.headImage.setImageBitmap(bitmap);
		} else {
			// The image is cleared and the default set as background, so a recycled cell does not
			// show another singer's head while loading.
			holder.headImage.setImageDrawable(null);
			holder.headImage.setBackgroundResource(R.drawable.singer_default_head_img);
		}
		holder.nameText.setText(singer.name);
		return convertView;
	}


	public void releaseLoader() {
		// Null-checked, so calling this more than once is harmless.
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}
	
}
