/*
 * Binds MV entries to grid cells, taking each cover from the item's own image URL. getView
 * resolves a sized server URL through CommonUtils.buildImageUrl. It also builds a local path from
 * MV_IMAGE_DIR plus that URL rewritten with the item's hash, then asks the ImageLoader for a
 * bitmap. MvImageLoadCallback reads parentView and fadeIn from this adapter to find a cell by its
 * tag and update it.
 */
package com.zaltatro.android.mv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class MvGridAdapter extends AnimatedListAdapter{
	private Context context;
	private ImageLoader bitmapCache;
	private String cacheDir;
	private LayoutInflater inflater = null;
    /**
     * Package-private so that MvImageLoadCallback can search it. It is set only when a cell is
     * inflated, so it is null before that.
     */
    ViewGroup parentView = null;
    /**
     * Holds a back-reference to this adapter, because the callback depends on parentView and
     * fadeIn.
     */
    private ImageCallback imageListener = new MvImageLoadCallback(this);
	
	public MvGridAdapter(Context context){
		super();
		this.context = context;
		bitmapCache = new ImageLoader(context,100);
		cacheDir = ServerConfig.getInstance().getThumbnailUrl();
		if(context instanceof Activity){
			inflater = ((Activity)context).getLayoutInflater();
		}
		else{
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MvGridViewHolder holder;
		if(convertView == null){
			this.parentView = parent;
			convertView = inflater.inflate(R.layout.mv_grid_item, null);
		    holder = new MvGridViewHolder();
		    holder.imageView = (KGImageView)convertView.findViewById(R.id.grid_item_image);
		    holder.titleText = (TextView)convertView.findViewById(R.id.grid_item_text_title);
		    holder.subtitleText = (TextView)convertView.findViewById(R.id.grid_item_text_small);
		    convertView.setTag(holder);
		}
		else{
			holder = (MvGridViewHolder)convertView.getTag();
		}
		MV mv = (MV)getItem(position);
		
		holder.titleText.setText(mv.getFileName() == null? "": mv.getFileName());
		holder.subtitleText.setText(mv.getSingerName() == null?"": mv.getSingerName());
		// Both sources start from the same item URL: CommonUtils sizes the remote one, while
		// replaceImageHost with the hash names the local file under MV_IMAGE_DIR.
		String mvUrl = CommonUtils.buildImageUrl(context, mv.getImageUrl(), 2, false);
		String mvLocalUrl = DirectoryPaths.MV_IMAGE_DIR + StringUtil.replaceImageHost(mv.getImageUrl(), mv.getMvHash());
		
		// the tag lets the load callback find this view again
		holder.imageView.setTag(mvUrl);
		Bitmap bmp = bitmapCache.loadImage(position,mvUrl,mvLocalUrl, holder.imageView);
		// With no bitmap yet, the cell shows the default icon. A cell reused for another item gets
		// a new tag, so an image reported under an older URL no longer matches it.
		if(null == bmp){
			holder.imageView.setImageResource(R.drawable.default_mv_icon);
		} else {
			holder.imageView.setImageBitmap(bmp);
			fadeIn(holder.imageView);
		}
		return convertView;
	}
	
	public void clearCache() {
		this.bitmapCache.clearCache();
	}
	
	public ImageLoader getBitmapCache(){
		return bitmapCache;
	}
}
