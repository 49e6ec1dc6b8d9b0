/*
 * Binds category entries to grid cells that show a cover, a title and a play button, and reuses
 * cells through GridItemHolder. A play tap goes through PlayClickListener to the
 * QuickPlayRequester built here, with this adapter registered as its listener. onSongsLoaded then
 * starts repeat playback of the songs it is given, from the first.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.netmusic.bills.classfication.entity.CategoryInfo;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.quickplay.PlaybackListener;
import com.zaltatro.framework.netmusic.quickplay.QuickPlayRequester;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class BillsClassficationAdapter extends BaseListAdapter implements PlaybackListener {
    
    private Context context;
    private LayoutInflater  inflater;
    private ImageLoader imageLoader;
    
    QuickPlayRequester playManager;
    String source;
    
    public BillsClassficationAdapter(Context context, ArrayList models, String source) {
        super(models);
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One loader serves every cell; getImageLoader hands it out and clearImageCache empties
        // it.
        imageLoader = new ImageLoader(context, 100);
        // Built from the constructor argument, so it carries the same source tag as the field set
        // on the next line.
        playManager = new QuickPlayRequester(this.context, this, source);
        this.source = source;
    }
    
    @Override
    public int getCount() {
        return getItems().size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        // A fresh cell is inflated and its children looked up; a recycled cell gets its holder
        // back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bills_classfication_grid_item, null);
            holder = new GridItemHolder();
            holder.image = (KGImageView)convertView.findViewById(R.id.grid_item_image);
            holder.cover = (ImageView)convertView.findViewById(R.id.grid_item_image_cover);
            holder.title = (TextView)convertView.findViewById(R.id.grid_item_text);
            holder.playButton = (ImageButton)convertView.findViewById(R.id.grid_item_play);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder)convertView.getTag();
        }
        
        // A null item leaves a recycled cell showing whatever it last held.
        CategoryInfo m = (CategoryInfo)getItem(position);
        if (m != null) {
            String imageUrl = null;
            String title = null;
            imageUrl = m.getImgUrl();
            imageUrl = CommonUtils.buildImageUrl(context, imageUrl, 2, false);
            LogUtil.logInfo("BillsClassficationAdapter", imageUrl);
            // The cache path is the class-tag image directory plus the file name taken from the
            // URL after buildImageUrl has run.
            String cacheFile = DirectoryPaths.CLASSTAG_IMAGE_DIR
                    + StringUtil.extractFileNameFromUrl(imageUrl);
            holder.image.setTag(imageUrl);
            Bitmap b = imageLoader.loadImage(position, imageUrl,
                    cacheFile, holder.image);
            
            // Setting the placeholder when no bitmap is ready stops a recycled cell from showing
            // the previous item's picture.
            if (b == null) {
                holder.image.setImageResource(R.drawable.kg_grid_item_bg);
            } else {
                holder.image.setImageBitmap(b);
            }
            
            title = m.getName();
            holder.title.setText(title);
            // A new listener on each bind ties the button to this position, not to the position
            // the recycled cell had before.
            PlayClickListener l = new PlayClickListener(this, position);
            holder.playButton.setOnClickListener(l);
            
        }
        
        return convertView;
    }
    
    public void clearImageCache() {
        imageLoader.clearCache();
    }
    
    @Override
    public void onSongsLoaded(KGSong[] songs) {

        // A null or empty result is ignored; otherwise all songs play on repeat starting at index
        // 0.
        if (songs != null && songs.length > 0) {
            ServiceUtil.playAllRepeat(context, songs, 0, -3L);
        }
    }

    @Override
    public void onSongsLoadedRange(KGSong[] songs, int start, int end) {
    
    }

    @Override
    public void onListLoaded(ArrayList list) {

    }

    /**
     * Only unregisters the requester's meta receiver.
     */
    public void stopPlayback() {
        playManager.unregisterMetaReceiver();
    }

    public ImageLoader getImageLoader() {
    
        return imageLoader;
    }
}
