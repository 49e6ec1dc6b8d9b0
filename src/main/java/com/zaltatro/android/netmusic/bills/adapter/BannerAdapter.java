/*
 * Adapter for the header banner rows. Each row inflates one image view with a default image, then
 * asks CallbackImageLoader for the banner image under a cache name in BANNER_IMAGE_DIR. A bitmap
 * returned at once is shown; otherwise the default stays, and BannerImageCallback sets the image
 * later by finding the view tagged with the same BannerInfo. releaseImages clears the loader's
 * cache.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.netmusic.bills.classfication.entity.BannerInfo;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 	
 *	列表头横幅的数据适配器
 *
 */
public class BannerAdapter extends BaseListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private CallbackImageLoader imageLoader;
	private String cachePrefix=ServerConfig.getInstance().getThumbnailUrl();

	
	/**
	 * 
	 * 构造函数实例化相应的图片加载类
	 * 
	 * @param context
	 *            上下文
	 * @param mList
	 *            横幅的数据源
	 */
	public BannerAdapter(Context context,ArrayList mList) {
		// The banner list is held by the base adapter; getItem reads from it.
		super(mList);
		this.context = context;
		// 该方法来加载布局文件
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 图片加载类
		imageLoader = new CallbackImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 封装holder类
		BannerHolder holder;
		BannerInfo banner=(BannerInfo) getItem(position);
		if (convertView == null) {
			holder = new BannerHolder();
			// 加载指定的布局文件
			convertView = inflater.inflate(R.layout.lable_recommend_header_item,null);
			// 横幅图片
			holder.banner = (KGImageView) convertView.findViewById(R.id.banner_image);

			// 加载默认图片
			holder.banner.setDefaultImageResource(R.drawable.banner_default);

			// The holder is kept as the view's tag so a recycled view skips inflation and lookups.
			convertView.setTag(holder);
		} else {
			holder = (BannerHolder) convertView.getTag();
		}
		// For a null item the view is returned as is, so a recycled view keeps the image it last
		// showed.
		if(banner!=null){
			String url=CommonUtils.buildImageUrl(context,banner.getImgUrl(),1,false);
			// 图片缓存路径
			String cacheName = DirectoryPaths.BANNER_IMAGE_DIR+ StringUtil.extractFileNameFromUrl(url);
			// The BannerInfo tag is how the callback finds this view; once a recycled view is
			// tagged with another banner, a late callback for the old one finds nothing.
			holder.banner.setTag(banner);
			Bitmap bitmap = imageLoader.load(url, cacheName,new BannerImageCallback(this, parent,banner));
			if(bitmap==null){
				// A miss shows the default again, clearing any image a recycled view still showed.
				holder.banner.setImageResource(R.drawable.banner_default);
			}else{
				holder.banner.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}
	public void releaseImages() {

		// Clears the loader's cache; getView can still be called afterwards and will load again.
		imageLoader.clearCache();
	}

}
