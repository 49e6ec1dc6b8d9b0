/*
 * Binds ranking entries to grid cells and starts playback of a whole ranking. getView reuses
 * recycled cells through a GridViewHolder kept in the view tag. It loads each cover through the
 * shared ImageLoader, with a placeholder while no bitmap is returned, and gives the play button a
 * RankItemPlayListener. That listener calls songOperator, which was built with this adapter as its
 * PlaybackListener, and onSongsLoaded plays the returned songs from the first one. The owning
 * fragment clears the cached images when it stops and calls release when its view is destroyed.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.quickplay.PlaybackListener;
import com.zaltatro.framework.netmusic.quickplay.QuickPlayRequester;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class RankingGridAdapter extends AnimatedListAdapter implements PlaybackListener 
{

	/** 上下文 */
	private Context context;
	
	private LayoutInflater inflater;
	
	private ImageLoader imageCache;
	
	/** 图片缓存目录 */
	private String cacheDir;
	
	/**
	 * Built with this adapter as its listener and with sourceTag; release unregisters its receiver
	 * and must be called when the owner goes away.
	 */
	QuickPlayRequester songOperator;
	
	/**
	 * Handed to songOperator and attached to every play-click report.
	 */
	String sourceTag;
	
	public RankingGridAdapter(Context context, String sourceTag)
	{
		this.context = context;
		
		imageCache =  new ImageLoader(this.context, 100);
		
		songOperator = new QuickPlayRequester(this.context, this, sourceTag);
		
		this.inflater = (LayoutInflater)this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		
		this.cacheDir = DirectoryPaths.RANKLIST_IMAGE_DIR;
		
		this.sourceTag = sourceTag;
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		// Only a freshly inflated cell gets a new holder; a recycled cell already carries one in
		// its tag.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.rank_list_grid_item, null);
			
			GridViewHolder holder = new GridViewHolder();
			holder.coverImage = (KGImageView)convertView.findViewById(R.id.grid_item_image);
			holder.coverOverlay = (ImageView)convertView.findViewById(R.id.grid_item_image_cover);
			holder.titleView = (TextView)convertView.findViewById(R.id.grid_item_text);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.grid_item_play);
			
			convertView.setTag(holder);
		}
		
		GridViewHolder holder = (GridViewHolder)convertView.getTag();
		
		RankingItem item = (RankingItem) getItem(index);
		if (item != null) 
		{
			String imagePath = CommonUtils.buildImageUrl(context, item.getListImageUrl(), 2, false);
			
			// The cover view's tag holds the URL it is now bound to, and it is set before the view
			// is handed to loadImage.
			holder.coverImage.setTag(imagePath);
			// The disk cache name is cacheDir plus the file name taken from the raw list image
			// URL, not from the built imagePath.
			Bitmap loadedBitmap = imageCache.loadImage(index, imagePath, cacheDir + StringUtil.extractFileNameFromUrl(item.getListImageUrl()), holder.coverImage);
			if(loadedBitmap == null)
			{
				// With no bitmap yet, the placeholder replaces whatever cover a recycled cell was
				// still showing.
				holder.coverImage.setImageResource(R.drawable.kg_grid_item_bg);
			}else
			{
				holder.coverImage.setImageBitmap(loadedBitmap);
			}
			
			holder.titleView.setText(item.getName());
			
			// A new listener is made on every bind so that a recycled play button uses this cell's
			// index.
			holder.playButton.setOnClickListener(new RankItemPlayListener(this, index));
		}
		
		return convertView;
	}

	public ImageLoader getImageCache()
	{
		return imageCache;
	}

	public void clearImages()
	{
		this.imageCache.clearCache();
	}
	
	@Override
	public void onListLoaded(ArrayList arraylist) 
	{
		//不处理
	}

	@Override
	public void onSongsLoaded(KGSong[] songs) 
	{
		// A null or empty result starts nothing; otherwise every song is queued and playback
		// starts at index 0.
		if(songs != null && songs.length > 0)
		{
			ServiceUtil.playAllRepeat(context, songs, 0, -3L);
		}
	}

	@Override
	public void onSongsLoadedRange(KGSong[] songs, int arg1, int arg2) 
	{
		//不处理
	}

	public void release()
	{
		songOperator.unregisterMetaReceiver();
	}
}
