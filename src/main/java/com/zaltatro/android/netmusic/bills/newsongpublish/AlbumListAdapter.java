/*
 * Binds album entries to list rows. Each row shows a cover image, the item's name as title and its
 * sort key as subtitle. Row views are looked up once, kept in an AlbumViewHolder on the row's tag
 * and reused when the list passes back a recycled row. Covers are requested from
 * CallbackImageLoader with three things: the network URL, a local path under the album directory,
 * and a callback bound to the row's image view.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoadCallback;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.tv.android.R;

public class AlbumListAdapter extends AnimatedListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CallbackImageLoader imageLoader;
    /**
     * Directory prefix that is joined with the file name taken from each item's URL to form the
     * image's local path.
     */
    private String coverUrlPrefix;

    public AlbumListAdapter(Context context) {
        this.context = context;
        this.imageLoader = new CallbackImageLoader(this.context, 10);
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.coverUrlPrefix = DirectoryPaths.ALBUM_DIR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.new_song_publish_album_list_item, null);
            viewHolder = new AlbumViewHolder();
            viewHolder.image = (KGImageView) convertView.findViewById(R.id.list_item_image);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.list_item_image_cover);
            viewHolder.title = (TextView) convertView.findViewById(R.id.list_item_text_title);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.list_item_text_small);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing whatever it was bound to before.
        MusicItem item = (MusicItem)getItem(position);
        if(item != null){
            String url = CommonUtils.buildImageUrl(context, item.getUrl(), 3, false);
            // Reset on every bind, because recycled rows move between items and the tag must match
            // the item now shown.
            viewHolder.image.setTag(url);
            Bitmap bitmap = imageLoader.load(url, new StringBuilder().append(coverUrlPrefix).append(StringUtil.extractFileNameFromUrl(item.getUrl())).toString(),
                    new ImageLoadCallback(viewHolder.image));
            // A null return means no bitmap is available yet, so the placeholder is shown for now;
            // the ImageLoadCallback passed above is bound to this same view.
            if(bitmap == null){
                viewHolder.image.setImageResource(R.drawable.kg_grid_item_bg_midium);
            }else{
                viewHolder.image.setImageBitmap(bitmap);
            }
            viewHolder.title.setText(item.getName());
            viewHolder.subtitle.setText(item.getSortKey());
        }
        return convertView;
    }
}
