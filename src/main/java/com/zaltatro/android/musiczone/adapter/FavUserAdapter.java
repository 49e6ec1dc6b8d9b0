/*
 * List adapter for users who favourited a playlist; each item is an ImageUrlTemplate supplying
 * nickname, playlist count, sex and a head-picture URL. getView inflates a row when none is
 * recycled, fills in the text and sex icon, then asks its ImageLoader for the size-60 avatar. When
 * no bitmap comes back it shows a default image instead. getImageLoader exposes the loader to the
 * owner.
 */
package com.zaltatro.android.musiczone.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class FavUserAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; every element must be an ImageUrlTemplate or the cast in
     * getView fails.
     */
    private ArrayList items;
    private LayoutInflater mInflater;
    private ImageLoader mLoader;

    public FavUserAdapter(DelegateFragment fragment, ArrayList items) {
        this.items = items;
        this.mInflater = fragment.getLayoutInflater(null);
        this.mLoader = new ImageLoader(fragment.getBaseActivity(), 20);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup group) {
        // No view holder is stored, so each call repeats the findViewById lookups on the row.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.playlist_fav_user_item, null);
        }
        ImageUrlTemplate item = (ImageUrlTemplate) this.items.get(position);
        ImageView mHeadPix = (ImageView) convertView.findViewById(R.id.user_head_pix_image);
        ImageView mSex = (ImageView) convertView.findViewById(R.id.user_sex_image);
        TextView mName = (TextView) convertView.findViewById(R.id.fav_user_name_text);
        TextView mPlaylistNumber = (TextView) convertView.findViewById(R.id.fav_playlist_count_text);
        mName.setText(item.getNickname());
        // Shows the playlist count between fixed text, for example 5 becomes 拥有5张歌单.
        mPlaylistNumber.setText("拥有" + item.getPlaylistCount() + "张歌单");
        // Only sex 0 gets the female icon; any other value shows the male icon.
        if (item.getSex() == 0) {
            mSex.setImageResource(R.drawable.user_sex_female);
        } else {
            mSex.setImageResource(R.drawable.user_sex_male);
        }
        // The same size-60 URL is built for the local file path, the view tag and the loader
        // request.
        String absoluteName = StringUtil.buildImagePath(item.buildUrl(60));
        mHeadPix.setTag(item.buildUrl(60));
        // When loadImage returns null, the default login avatar is shown in its place.
        Bitmap bitmap = this.mLoader.loadImage(position, item.buildUrl(60), absoluteName, mHeadPix);
        if (bitmap != null) {
            mHeadPix.setImageBitmap(bitmap);
        } else {
            mHeadPix.setImageResource(R.drawable.img_navigation_login_default);
        }
        return convertView;
    }

    public ImageLoader getImageLoader() {
        return this.mLoader;
    }
}
