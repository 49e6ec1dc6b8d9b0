/*
 * Shows a singer's albums two per list row. getCount halves the album count, rounding up, and
 * getView binds items 2p and 2p+1 into the left and right halves of one inflated row layout. Each
 * half's cover comes from ImageLoader, using a local path built from DirectoryPaths.ALBUM_DIR and
 * the URL's file name; when no bitmap comes back, a placeholder is shown. Clicks on either half go
 * to one shared AlbumClickListener, which reads the bound MusicItem and the singerInfo set through
 * setSingerInfo.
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
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.tv.android.R;

public class SingerAlbumAdapter extends AnimatedListAdapter {

    /**
     * Package-private so that AlbumClickListener can reach getBaseActivity and startFragment.
     */
    DelegateFragment fragment;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public SingerAlbumAdapter(DelegateFragment fragment) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.fragment.getBaseActivity());
        this.imageLoader = new ImageLoader(this.fragment.getBaseActivity(), 35);
        // One listener instance serves every half of every row; it tells the items apart by the
        // view tag that getView sets.
        albumClickListener = new AlbumClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder[] holders;
        // A newly inflated row gets two holders, one per half, stored together as an array in the
        // row's tag. Recycled rows reuse that array, so the findViewById lookups run once per row
        // view.
        if (convertView == null) {
            holders = new AlbumViewHolder[] { new AlbumViewHolder(this), new AlbumViewHolder(this) };
            convertView = inflater.inflate(R.layout.singer_detail_album_listview_item, null);
            holders[0].itemView = convertView.findViewById(R.id.album_item_left);
            holders[0].albumImage = (KGImageView) holders[0].itemView.findViewById(R.id.album_head_img);
            holders[0].titleText = (TextView) holders[0].itemView.findViewById(R.id.album_title_text);
            holders[0].singerNameText = (TextView) holders[0].itemView.findViewById(R.id.singer_name_text);
            holders[0].albumImage.setDefaultImageResource(R.drawable.album_img_default);
            holders[0].albumImage.setImageResource(R.drawable.album_img_default);
            holders[1].itemView = convertView.findViewById(R.id.album_item_right);
            holders[1].albumImage = (KGImageView) holders[1].itemView.findViewById(R.id.album_head_img);
            holders[1].titleText = (TextView) holders[1].itemView.findViewById(R.id.album_title_text);
            holders[1].singerNameText = (TextView) holders[1].itemView.findViewById(R.id.singer_name_text);
            holders[1].albumImage.setDefaultImageResource(R.drawable.album_img_default);
            holders[1].albumImage.setImageResource(R.drawable.album_img_default);
            convertView.setTag(holders);
        } else {
            holders = (AlbumViewHolder[]) convertView.getTag();
        }
        // Row p shows items 2p and 2p+1; for example, row 2 binds items 4 and 5. For any row below
        // getCount, the left index is in range.
        if (items != null && position * 2 < items.size()) {
            MusicItem item1 = (MusicItem) getItem(position * 2);
            holders[0].titleText.setText(item1.name);
            holders[0].singerNameText.setText(item1.sortKey);
            String imageUrl;
            // A missing url becomes an empty string, which takes the default-image branch below
            // instead of calling buildImageUrl.
            if (item1.url == null) {
                imageUrl = "";
            } else {
                imageUrl = CommonUtils.buildImageUrl(fragment.getBaseActivity(), item1.url, 2, false);
            }
            holders[0].albumImage.setTag(imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                String fileName = StringUtil.extractFileNameFromUrl(imageUrl);
                // The second argument is the remote URL and the third is the local path under the
                // album directory, named after the URL's file name. A null return leaves the grid
                // placeholder in place.
                Bitmap bitmap = imageLoader.loadImage(position, imageUrl, (new StringBuilder(String.valueOf(imageUrlPrefix))).append(fileName).toString(),
                        holders[0].albumImage);
                if (bitmap == null) {
                    holders[0].albumImage.setImageResource(R.drawable.kg_grid_item_bg);
                } else {
                    holders[0].albumImage.setImageBitmap(bitmap);
                    fadeIn(holders[0].albumImage);
                }
            } else {
                holders[0].albumImage.setImageResource(R.drawable.album_img_default);
                LogUtil.logDebug("SingerAlbumAdapter", (new StringBuilder("imge null:")).append(item1.name).toString());
            }
            // AlbumClickListener reads the item stored in this tag when the half is clicked.
            holders[0].itemView.setTag(item1);
            holders[0].itemView.setOnClickListener(albumClickListener);
        }
        // With an odd album count the last row has no right item, so the right half is set
        // INVISIBLE, which keeps its space in the layout.
        if (items != null && position * 2 + 1 < items.size()) {
            holders[1].itemView.setVisibility(View.VISIBLE);
            MusicItem item2 = (MusicItem) getItem(position * 2 + 1);
            holders[1].titleText.setText(item2.name);
            holders[1].singerNameText.setText(item2.sortKey);
            String imageUrl;
            if (item2.url == null) {
                imageUrl = "";
            } else {
                imageUrl = CommonUtils.buildImageUrl(fragment.getBaseActivity(), item2.url, 2, false);
            }
            holders[1].albumImage.setTag(imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                String fileName = StringUtil.extractFileNameFromUrl(imageUrl);
                Bitmap bitmap = imageLoader.loadImage(position, imageUrl, (new StringBuilder(String.valueOf(imageUrlPrefix))).append(fileName).toString(),
                        holders[1].albumImage);
                if (bitmap == null) {
                    holders[1].albumImage.setImageResource(R.drawable.kg_grid_item_bg);
                } else {
                    holders[1].albumImage.setImageBitmap(bitmap);
                    fadeIn(holders[1].albumImage);
                }
            } else {
                holders[1].albumImage.setImageResource(R.drawable.album_img_default);
            }
            holders[1].itemView.setTag(item2);
            holders[1].itemView.setOnClickListener(albumClickListener);
        } else {
            holders[1].itemView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            // Two albums per row, rounding up: 5 albums give 5/2 + 5%2 = 3 rows.
            return items.size() / 2 + items.size() % 2;
        }
    }

    /**
     * Empties the ImageLoader cache; a null loader is skipped.
     */
    public void recycleImages() {
        LogUtil.logDebug("Album", "recycle");
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }

    /**
     * Unlike getCount, this counts albums rather than rows.
     */
    public int getAlbumCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setSingerInfo(SingerInfo singerInfo) {
        this.singerInfo = singerInfo;
    }

    /**
     * Read by AlbumClickListener; until it is set, album clicks do nothing.
     */
    SingerInfo singerInfo;
    /**
     * Static, so all instances share it; joined with the image file name to form the local path
     * passed to loadImage.
     */
    private static String imageUrlPrefix = DirectoryPaths.ALBUM_DIR;
    private View.OnClickListener albumClickListener;

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
