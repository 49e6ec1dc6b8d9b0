/*
 * Binds singer entries to list rows that show a head image, name and intro, reusing rows through
 * ArtistViewHolder. Images go through one ImageLoader shared by all rows, under a cache key made
 * of the small-singer directory prefix and the image file name. Each bind sets the image view's
 * tag to the image URL before the load, and recycle clears the loader's cache when the list is
 * done.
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
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.tv.android.R;

public class SingerArtistAdapter extends AnimatedListAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private static String cacheKeyPrefix = DirectoryPaths.SMALL_SINGER_DIR;
    private ImageLoader imageLoader;
    
    public SingerArtistAdapter(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One loader per adapter, and getImageLoader hands out this same instance.
        imageLoader = new ImageLoader(this.context, 15);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ArtistViewHolder holder;
        if (convertView == null)
        {
            holder = new ArtistViewHolder();
            convertView = inflater.inflate(
                    R.layout.singer_type_artist_list_item, null);
            holder.artistName = (TextView) convertView
                    .findViewById(R.id.singer_type_artist_name);
            holder.artistInfo = (TextView) convertView
                    .findViewById(R.id.singer_type_artist_info);
            holder.headImage = (KGImageView) convertView
                    .findViewById(R.id.singer_head_img);
            holder.headImage
                    .setDefaultImageResource(R.drawable.singer_default_head_img);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row keeps its holder in the view tag, set when the row was first
            // inflated.
            holder = (ArtistViewHolder) convertView.getTag();
        }
        
        SingerInfo si = (SingerInfo) this.getItem(position);
        holder.artistName.setText(si.name);
        holder.artistInfo.setText(si.intro);
        // Reset first so a recycled row never keeps the previous singer's bitmap while the new one
        // loads.
        holder.headImage.setImageResource(R.drawable.singer_default_head_img);
        // A null imageUrl becomes an empty string, which skips loading below and leaves the
        // default head image.
        String url = si.imageUrl == null ? "" : CommonUtils.buildImageUrl(
        		context, si.imageUrl, 4, false);
        holder.headImage.setTag(url);
        if (!TextUtils.isEmpty(url))
        {
            String cacheKey = cacheKeyPrefix + StringUtil.extractFileNameFromUrl(url);
            // A null return leaves the default image; a bitmap already at hand is shown at once
            // and faded in.
            Bitmap bitmap = imageLoader.loadImage(position, url, cacheKey,
                    holder.headImage);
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
            holder.headImage.setImageResource(R.drawable.singer_default_head_img);
        }
        return convertView;
    }
    
    public void recycle()
    {
        if (imageLoader != null)
        {
            imageLoader.clearCache();
        }
    }
    
    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }
    
}
