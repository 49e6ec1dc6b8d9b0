/*
 * Binds rows of MV search results, where each row shows up to two MV cells. getView inflates the
 * row layout once, stores both cells' holders as the row's tag, and reuses them when a row is
 * recycled. It then fills each cell from the MV array at that position. Cover images come from one
 * ImageLoader shared by all rows, which clearImages empties and getImageLoader exposes.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGFitImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class MvListAdapter extends com.zaltatro.android.common.adapter.BaseListAdapter {

    private Context context;

    private ImageLoader imageLoader;

    private View.OnClickListener clickListener;

    /**
     * The listener is attached to every cell container that getView creates, and it can read the
     * clicked MV from that container's tag.
     */
    public MvListAdapter(Context context, View.OnClickListener click) {
        this.context = context;
        this.imageLoader = new ImageLoader(context, 100);
        this.clickListener = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This two-slot array is only kept when a new row is inflated; for a recycled row it is
        // replaced by the array stored in the row's tag.
        MvHolder[] holders = new MvHolder[2];
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_mv_result_item, null);

            holders[0] = new MvHolder();
            holders[0].container = convertView.findViewById(R.id.view1);
            holders[0].container.setOnClickListener(clickListener);
            holders[0].image = (KGFitImageView) convertView.findViewById(R.id.grid_item_image1);
            holders[0].title = (TextView) convertView.findViewById(R.id.grid_item_text_title1);
            holders[0].singerName = (TextView) convertView.findViewById(R.id.singer_name1);
            holders[0].image.setDefaultImageResource(R.drawable.default_mv_icon);

            holders[1] = new MvHolder();
            holders[1].container = convertView.findViewById(R.id.view2);
            holders[1].container.setOnClickListener(clickListener);
            holders[1].image = (KGFitImageView) convertView.findViewById(R.id.grid_item_image2);
            holders[1].title = (TextView) convertView.findViewById(R.id.grid_item_text_title2);
            holders[1].singerName = (TextView) convertView.findViewById(R.id.singer_name2);
            holders[1].image.setDefaultImageResource(R.drawable.default_mv_icon);

            // Storing both holders as the row's tag lets recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holders);
        } else {
            holders = (MvHolder[]) convertView.getTag();
        }
        // Each item is an MV array indexed like holders, so it may hold at most two entries; a
        // null entry hides that cell.
        MV[] mvs = (MV[]) getItem(position);
        for (int i = 0; i < mvs.length; i++) {
            MV mv = mvs[i];
            if (mv != null) {
                holders[i].title.setText(mv.getFileName() == null ? "" : mv.getFileName());
                holders[i].singerName.setText(mv.getSingerName() == null ? "" : mv.getSingerName());
                holders[i].container.setVisibility(View.VISIBLE);
                // The shared click listener gets the tapped MV through this tag.
                holders[i].container.setTag(mv);

                // The image URL comes from getImageUrl. The cache file name is built from that URL
                // and getMvHash, under MV_IMAGE_DIR.
                String url = CommonUtils.buildImageUrl(context, mv.getImageUrl(), 3, false);
                String filePath = DirectoryPaths.MV_IMAGE_DIR
                        + StringUtil.replaceImageHost(url, mv.getMvHash());
                holders[i].image.setTag(url);
                // If loadImage returns null, the default icon is set below, so no cover from the
                // row's previous use stays visible.
                Bitmap bitmap = imageLoader.loadImage(position, url, filePath, holders[i].image);

                if (bitmap == null) {
                    holders[i].image.setImageResource(R.drawable.default_mv_icon);
                } else {
                    holders[i].image.setImageBitmap(bitmap);
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the empty cell's space in the row layout.
                holders[i].container.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Empties the cache of the ImageLoader that all rows share.
     */
    public void clearImages() {
        imageLoader.clearCache();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

}
