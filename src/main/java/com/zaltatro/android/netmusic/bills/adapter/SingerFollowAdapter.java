/*
 * Shows at most three followed singers in a grid, each with a head image and name. Head images go
 * through a CallbackImageLoader, and each load gets a FollowImageCallback bound to the parent,
 * which later finds the cell by its URL tag and sets the bitmap. recycle clears the loader's
 * cache.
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

public class SingerFollowAdapter extends AnimatedListAdapter
{
    
    private LayoutInflater inflater;
    private Context context;
    private static String cacheKeyPrefix = DirectoryPaths.SMALL_SINGER_DIR;
    private CallbackImageLoader imageLoader;
    
    public SingerFollowAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Each adapter owns its own loader and cache.
        imageLoader = new CallbackImageLoader(this.context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SingerInfoHolder holder;
        if (convertView == null)
        {
            holder = new SingerInfoHolder(this);
            convertView = inflater.inflate(
                    R.layout.singer_type_follow_gridview_item, null);
            holder.headImage = (KGImageView) convertView
                    .findViewById(R.id.singer_head);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.singer_name);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (SingerInfoHolder) convertView.getTag();
        }
        SingerInfo si = (SingerInfo) this.getItem(position);
        // Every {size} placeholder in the URL is replaced by the number from getImageSize; a null
        // imageUrl becomes an empty string.
        String url = si.imageUrl == null ? "" : si.imageUrl.replace("{size}", ""
                + CommonUtils.getImageSize(context, 3, false));
        
        String cacheKey = DirectoryPaths.SMALL_SINGER_DIR + StringUtil.extractFileNameFromUrl(url);
        // A non-null return is a bitmap already at hand and is shown now; otherwise the callback
        // draws it later if a cell still carries this URL.
        Bitmap bitmap = imageLoader.load(url, cacheKey,
                new FollowImageCallback(this, parent));
        // The tag is the key FollowImageCallback looks up under the parent.
        holder.headImage.setTag(url);
        if (bitmap != null)
        {
            holder.headImage.setImageBitmap(bitmap);
        }
        else
        {
            holder.headImage
                    .setImageResource(R.drawable.singer_default_head_img);
            holder.headImage
                    .setBackgroundResource(R.drawable.singer_default_head_img);
        }
        holder.nameText.setText(si.name);
        return convertView;
    }
    
    @Override
    public int getCount()
    {
        // Caps the count at three: 5 singers give 3 cells and 2 give 2.
        return (super.getCount() < 3) ? super.getCount() : 3;
    }
    
    public void recycle()
    {
        if (imageLoader != null)
        {
            imageLoader.clearCache();
        }
    }
    
}
