/*
 * Lays out MV entries two to a row, left and right, so list position n covers items 2n and 2n+1.
 * getView fills both halves from BillsHeader items, loads thumbnails through one ImageLoader and
 * tags each half's container with its item; a single MvItemClickListener reads that tag on click.
 * getCount reports rows while getRealCount reports items, and recycle clears the image cache.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.BillsHeader;
import com.zaltatro.tv.android.R;

public class SingerMvAdapter extends AnimatedListAdapter
{
    private LayoutInflater inflater;
    
    /**
     * Read by MvItemClickListener for the source tag, the local MV lookup and the show or download
     * calls.
     */
    DelegateFragment fragment;
    
    private static String cacheKeyPrefix = DirectoryPaths.MV_IMAGE_DIR;
    
    private ImageLoader imageLoader;
    /**
     * One listener for every cell; it tells cells apart by the BillsHeader in the view's tag.
     */
    private View.OnClickListener clickListener;
    
    public SingerMvAdapter(DelegateFragment fragment)
    {
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.fragment.getBaseActivity());
        imageLoader = new ImageLoader(this.fragment.getBaseActivity(), 35);
        clickListener = new MvItemClickListener(this);        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MvViewHolder[] holders;
        if (convertView == null)
        {
            // Each row view holds two holders, index 0 for the left half and index 1 for the
            // right.
            holders = new MvViewHolder[] {
                    new MvViewHolder(), new MvViewHolder()
            };
            convertView = inflater.inflate(R.layout.singer_mv_item, null);
            holders[0].container = convertView.findViewById(R.id.singer_mv_left);
            holders[0].image = (KGImageView) holders[0].container
                    .findViewById(R.id.mv_head_img);
            holders[0].titleText = (TextView) holders[0].container
                    .findViewById(R.id.mv_title_text);
            holders[0].nameText = (TextView) holders[0].container
                    .findViewById(R.id.singer_name_text);
            holders[0].image.setDefaultImageResource(R.drawable.mv_img_default);
            holders[0].image.setImageResource(R.drawable.mv_img_default);
            holders[1].container = convertView.findViewById(R.id.singer_mv_right);
            holders[1].image = (KGImageView) holders[1].container
                    .findViewById(R.id.mv_head_img);
            holders[1].titleText = (TextView) holders[1].container
                    .findViewById(R.id.mv_title_text);
            holders[1].nameText = (TextView) holders[1].container
                    .findViewById(R.id.singer_name_text);
            holders[1].image.setDefaultImageResource(R.drawable.mv_img_default);
            holders[1].image.setImageResource(R.drawable.mv_img_default);
            // The whole array is the tag, so a recycled row gets both halves back in one cast.
            convertView.setTag(holders);
        }
        else
        {
            holders = (MvViewHolder[]) convertView.getTag();
        }
        // Row n shows item 2n on the left; with 5 items, row 2 shows item 4 there.
        if (items != null && position * 2 < items.size())
        {
            BillsHeader item = (BillsHeader) getItem(position * 2);
            holders[0].titleText.setText(item.title);
            holders[0].nameText.setText(item.subtitle);
            // A null item url becomes an empty string and skips the loader, showing the default MV
            // image.
            String url = item.url == null ? "" : CommonUtils.buildImageUrl(fragment.getBaseActivity(), item.url, 2, false);
            holders[0].image.setTag(url);
            if(!TextUtils.isEmpty(url)){
                LogUtil.logDebug("SingerAlbumAdapter", "imge not null:" + item.title);
                String cacheKey = cacheKeyPrefix + StringUtil.extractFileNameFromUrl(url);
                Bitmap image = imageLoader.loadImage(position, url, cacheKey, holders[0].image);
                // While no bitmap is at hand the cell shows the grid item background instead of
                // the default MV image.
                if (image == null)
                {
                    holders[0].image.setImageResource(R.drawable.kg_grid_item_bg);
                }
                else
                {
                    holders[0].image.setImageBitmap(image);
                    fadeIn(holders[0].image);
                }
            }else{
                holders[0].image.setImageResource(R.drawable.mv_img_default);
                LogUtil.logDebug("SingerAlbumAdapter", "imge null:" + item.title);
            }            
            // Item and listener are set on every bind, so a recycled container opens the MV it now
            // shows.
            holders[0].container.setTag(item);
            holders[0].container.setOnClickListener(clickListener);
        }
        // With 5 items, row 2 asks for item 5, which does not exist, so the right half is hidden.
        if (items != null && (position * 2 + 1) < items.size())
        {
            holders[1].container.setVisibility(View.VISIBLE);
            BillsHeader item = (BillsHeader) getItem(position * 2
                    + 1);
            holders[1].titleText.setText(item.title);
            holders[1].nameText.setText(item.subtitle);
            String url = item.url == null ? "" : CommonUtils.buildImageUrl(fragment.getBaseActivity(), item.url, 2, false);
            holders[1].image.setTag(url);
            if(!TextUtils.isEmpty(url)){
                LogUtil.logDebug("SingerAlbumAdapter", "imge not null:" + item.title);
                String cacheKey = cacheKeyPrefix + StringUtil.extractFileNameFromUrl(url);
                Bitmap image = imageLoader.loadImage(position, url, cacheKey, holders[1].image);
                if (image == null)
                {
                    holders[1].image.setImageResource(R.drawable.kg_grid_item_bg);
                }
                else
                {
                    holders[1].image.setImageBitmap(image);
                    fadeIn(holders[1].image);
                }
            }else{
                holders[1].image.setImageResource(R.drawable.mv_img_default);
                LogUtil.logDebug("SingerAlbumAdapter", "imge null:" + item.title);
            }            
            holders[1].container.setTag(item);
            holders[1].container.setOnClickListener(clickListener);
        }
        else
        {
            // INVISIBLE hides the half but keeps its space in the layout; a later full row gets
            // VISIBLE back at the start of the branch above.
            holders[1].container.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }
    
    /**
     * 返回真实的个数
     */
    public int getRealCount()
    {
        // Counts items, not rows; a null or empty list gives 0.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }
    
    @Override
    public int getCount()
    {
        // Rounds up to whole rows: 5 items give 5 / 2 + 5 % 2 = 2 + 1 = 3 rows, and 4 items give
        // 2.
        return (items != null && items.size() > 0) ? items.size() / 2
                + items.size() % 2 : 0;
    }
    
    public void recycle()
    {
        LogUtil.logDebug("MV", "recycle");
        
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
