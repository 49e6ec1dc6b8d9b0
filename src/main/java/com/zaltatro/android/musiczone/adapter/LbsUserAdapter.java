/*
 * Adapter for nearby-user lists that renders LbsUser items in one of two layouts chosen by type.
 * Type 1 is the user list, with distance and last update time; any other type is a heat list
 * showing how often playlists were favourited. Rows keep an LbsUserViewHolder in the view tag.
 * Head images come from an ImageLoader whose files sit under the LBS user directory, with a
 * fade-in when a bitmap is returned at once. setNow supplies the reference time for relative
 * times, and cancelImages clears the loader cache.
 */
package com.zaltatro.android.musiczone.adapter;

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
import com.zaltatro.android.musiczone.entity.LbsUser;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class LbsUserAdapter extends AnimatedListAdapter {
    private String IMAGES_DIR = DirectoryPaths.LBS_USER_DIR;
    private DelegateFragment fragment;
    private LayoutInflater inflater;
    private ImageLoader loader;
    /**
     * Reference time for relative update times; it stays 0 until setNow is called.
     */
    private long now;
    /**
     * 1 selects the user layout and any other value the heat layout; because it is final, recycled
     * rows always come from the same layout.
     */
    private final int type;

    public LbsUserAdapter(DelegateFragment fragment, int type) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.fragment.getBaseActivity());
        this.loader = new ImageLoader(this.fragment.getBaseActivity(), 15);
        this.type = type;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        LbsUserViewHolder holder;
        if (convertView == null) {
            // The holder keeps a reference to this adapter and is created only for freshly
            // inflated rows.
            holder = new LbsUserViewHolder(this);
            if (this.type == 1) {
                convertView = this.inflater.inflate(R.layout.lbs_user_item, null);
            } else {
                convertView = this.inflater.inflate(R.layout.lbs_heat_item, null);
            }
            holder.headImage = (KGImageView) convertView.findViewById(R.id.lbs_user_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.distanceText = (TextView) convertView.findViewById(R.id.user_distance);
            holder.updateTimeText = (TextView) convertView.findViewById(R.id.user_update_time);
            holder.favCountText = (TextView) convertView.findViewById(R.id.user_fav_count);
            holder.signatureText = (TextView) convertView.findViewById(R.id.user_signature);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored at inflation, so no lookups are repeated.
            holder = (LbsUserViewHolder) convertView.getTag();
        }
        // getItem comes from AnimatedListAdapter, and its items must be LbsUser objects for this
        // cast.
        LbsUser user = (LbsUser) getItem(position);
        holder.nameText.setText(user.nickname);
        // Only sex 1 gets the man icon on the right of the name; every other value gets the women
        // icon.
        if (1 == user.sex) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_man, 0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_women, 0);
        }
        if (this.type == 1) {
            // In the user list, the signature is hidden and the count reads as playlists owned,
            // for example 拥有4张歌单.
            holder.signatureText.setVisibility(8);
            holder.favCountText.setText("拥有" + user.fav + "张歌单");
        } else {
            // In the heat list, the count reads as times favourited, for example 歌单被收藏12次.
            holder.favCountText.setVisibility(0);
            holder.favCountText.setText("歌单被收藏" + user.fav + "次");
        }
        // The signature text is set in both modes but is only visible where it was not hidden
        // above.
        holder.signatureText.setText(user.signature);
        if (this.type == 1) {
            holder.distanceText.setVisibility(0);
            holder.updateTimeText.setVisibility(0);
            holder.distanceText.setText(user.distance);
            // The update time is shown relative to the value passed to setNow.
            holder.updateTimeText.setText(StringUtil.formatRelativeTime(this.now, user.updateTime));
        } else {
            holder.distanceText.setVisibility(8);
            holder.updateTimeText.setVisibility(8);
        }
        // A null photo becomes an empty string, which routes to the default head image below; the
        // tag is set either way.
        String iconUrl = user.photo == null ? "" : CommonUtils.toAbsoluteUrl(user.photo);
        holder.headImage.setTag(iconUrl);
        if (!TextUtils.isEmpty(iconUrl)) {
            String fileName = StringUtil.extractFileNameFromUrl(iconUrl);
            // The local path joins the LBS user directory with the file name taken from the URL.
            Bitmap bitmap = this.loader.loadImage(position, iconUrl, String.valueOf(this.IMAGES_DIR) + fileName, holder.headImage);
            if (bitmap == null) {
                holder.headImage.setImageResource(R.drawable.kgzone_user_default);
            } else {
                holder.headImage.setImageBitmap(bitmap);
                // Fade-in runs only when the bitmap is available immediately.
                fadeIn(holder.headImage);
            }
        } else {
            holder.headImage.setImageResource(R.drawable.kgzone_user_default);
        }
        return convertView;
    }

    public void setNow(long now) {
        this.now = now;
    }

    /**
     * The null check lets this run safely even if the loader was never created.
     */
    public void cancelImages() {
        if (this.loader != null) {
            this.loader.clearCache();
        }
    }

    public ImageLoader getImageLoader() {
        return this.loader;
    }
}
