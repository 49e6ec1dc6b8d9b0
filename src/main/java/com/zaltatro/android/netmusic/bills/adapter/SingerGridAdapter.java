/*
 * Binds singer entries to grid cells, reusing cells through SingerGridViewHolder. getView builds a
 * sized image URL, tags the cell's image with it and asks the shared loader for the bitmap under a
 * cache key of directory prefix plus file name. A bitmap already at hand is shown and faded in at
 * once; otherwise the default head image stays until a callback arrives.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
 * Grid of singers with a head image and a name. Images come from CallbackImageLoader and reach the cell
 * through GridImageCallback by URL tag.
 */
public class SingerGridAdapter extends AnimatedListAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private static String cacheKeyPrefix = DirectoryPaths.SMALL_SINGER_DIR;
    private CallbackImageLoader imageLoader;
    
    public SingerGridAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // One loader serves every cell, so its cache spans the whole grid until recycle.
        imageLoader = new CallbackImageLoader(this.context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SingerGridViewHolder holder;
        if (convertView == null)
        {
            holder = new SingerGridViewHolder();
            convertView = inflater.inflate(R.layout.singer_gridview_item, null);
            holder.headImage = (KGImageView) convertView
                    .findViewById(R.id.singer_head_img);
            // Default image and background are set once, when the cell is inflated.
            holder.headImage
                    .setDefaultImageResource(R.drawable.singer_default_head_img);
            holder.headImage
                    .setBackgroundResource(R.drawable.singer_default_head_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.singer_name_text);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (SingerGridViewHolder) convertView.getTag();
        }
        SingerInfo si = (SingerInfo) this.getItem(position);
        String url = si.imageUrl == null ? "" : CommonUtils.buildImageUrl(
        		context, si.imageUrl, 4, false);
        // Set on every bind, so a recycled cell drops its old URL and a late bitmap for that URL
        // no longer finds it.
        holder.headImage.setTag(url);
        if (!TextUtils.isEmpty(url))
        {
            // Cells whose URLs end in the same file name share one cache entry.
            String cacheKey = cacheKeyPrefix + StringUtil.extractFileNameFromUrl(url);
            // Each load gets a fresh callback bound to this grid's parent.
            Bitmap bitmap = imageLoader.load(url, cacheKey, new GridImageCallback(this, parent));
            if (bitmap == null)
            {
                holder.headImage
                        .setImageResource(R.drawable.singer_default_head_img);
            }
            else
            {
                holder.headImage.setImageBitmap(bitmap);
                this.fadeIn(holder.headImage);
            }
        }
        else
        {
            // A null or empty URL skips loading and shows the default head image.
            holder.headImage
                    .setImageResource(R.drawable.singer_default_head_img);
        }
        holder.nameText.setText(si.name);
        return convertView;
    }
    
    /**
     * Clears the CallbackImageLoader cache. Call this when the grid is no longer shown.
     */
    public void recycle()
    {
        if (imageLoader != null)
        {
            imageLoader.clearCache();
        }
    }
}
