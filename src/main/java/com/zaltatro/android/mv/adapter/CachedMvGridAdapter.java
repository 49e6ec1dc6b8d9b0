/*
 * Binds MV entries to grid cells, showing the file name, the singer name and a cover image.
 * getView inflates a new cell or reuses a recycled one. It then derives two image sources from the
 * item's hash: a local cover file path and a server thumbnail URL sized for the screen. Both go to
 * the adapter's single ImageLoader, along with the image view. A bitmap returned at once is shown
 * with a fade-in; otherwise the default icon is shown. clearCache and getBitmapCache expose that
 * same loader to callers.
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
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class CachedMvGridAdapter extends AnimatedListAdapter{
	private Context context = null;
	private ImageLoader bitmapCache;
	private boolean cacheEnabled = false;
	private LayoutInflater inflater = null;
    private ViewGroup parentView = null;
	private String coverDir = null;
	
	public CachedMvGridAdapter(Context context){
		super();
		this.context = context;
		// coverDir is a server base address, not a local folder; it is only used when building the
		// thumbnail URL.
		coverDir = ServerConfig.getInstance().getMvThumbnailUrl();
		bitmapCache = new ImageLoader(context,100);
		if(context instanceof Activity){
			inflater = ((Activity)context).getLayoutInflater();
		}
		else{
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public long getItemId(int position) {
		// Every item is assumed to be an MV; any other object makes the cast throw
		// ClassCastException.
		Object obj = getItem(position);
		MV song = (MV)obj;
		return song.getId();	
	}

	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CachedMvGridViewHolder mvHolder = null;
		if(convertView == null){
			// parentView is recorded only when a new cell is inflated, so it stays null until a
			// getView call arrives without a convertView.
			this.parentView = parent;
			convertView = inflater.inflate(R.layout.mv_grid_item, null);
			mvHolder = new CachedMvGridViewHolder();
		    mvHolder.imageView = (KGImageView)convertView.findViewById(R.id.grid_item_image);
		    mvHolder.titleText = (TextView)convertView.findViewById(R.id.grid_item_text_title);
		    mvHolder.subtitleText = (TextView)convertView.findViewById(R.id.grid_item_text_small);
		    convertView.setTag(mvHolder);
		}
		else{
			mvHolder = (CachedMvGridViewHolder)convertView.getTag();
		}
		// Texts and image are set again on every call, so a recycled cell shows the current
		// position's item.
		MV mv = (MV)getItem(position);
		mvHolder.titleText.setText(mv.getFileName() == null? "": mv.getFileName());
		mvHolder.subtitleText.setText(mv.getSingerName() == null?"": mv.getSingerName());

		String hash = mv.getMvHash();
		String cachePath = buildCoverPath(hash);
		
		// thumbnail is requested at a 3:2 aspect ratio
		int imageSize = CommonUtils.getImageSize(context,2,false);
		// Width comes from getImageSize, and height is that width divided by 1.5 and truncated: a
		// width of 300 requests 300x200, and 301 requests 301x200.
		String serverPath = StringUtil.buildHashThumbnailUrl(hash, imageSize, (int)(imageSize/1.5), coverDir);
		// The tag is the same server URL that loadImage receives, which ties the view to the image
		// it currently wants.
		mvHolder.imageView.setTag(serverPath);
		Bitmap bmp = bitmapCache.loadImage(position,serverPath,cachePath,mvHolder.imageView);
		// A null bitmap shows the default icon; only a bitmap that is returned directly gets the
		// fade-in.
		if(null == bmp){
			mvHolder.imageView.setImageResource(R.drawable.default_mv_icon);
		}
		else{
			mvHolder.imageView.setImageBitmap(bmp);
			fadeIn(mvHolder.imageView);
		}
		return convertView;
	}
	
	// prefers a cached .jpg cover, otherwise uses the .png path
	private String buildCoverPath(String hash){
		String coverPath = DirectoryPaths.MV_IMAGE_DIR + hash + ".jpg";
		// When no .jpg exists, the .png path is returned whether or not that file exists. For
		// example, a hash of ab with neither file on disk yields MV_IMAGE_DIR + ab.png.
		if(!FileUtils.fileExists(coverPath)){
			coverPath = DirectoryPaths.MV_IMAGE_DIR + hash + ".png";
			if(FileUtils.fileExists(coverPath)){
				return coverPath;
			}
		}
		return coverPath;
	}
	
	/**
	 * Clears the one loader that every cell of this adapter shares.
	 */
	public void clearCache() {
		this.bitmapCache.clearCache();
	}
	
	public ImageLoader getBitmapCache(){
		return this.bitmapCache;
	}
}
