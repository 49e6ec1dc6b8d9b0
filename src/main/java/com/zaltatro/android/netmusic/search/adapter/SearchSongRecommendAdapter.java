/*
 * Shows recommended special lists as rows of two cover cells, where each list item is a
 * SpecialInfo array with one entry per cell. The first getView call for a row inflates the layout,
 * wires both cells to the shared click listener and keeps their views in a SongRecommendHolder
 * pair on the row's tag. Later calls for a reused row read that pair back. Binding sets each
 * cell's name, puts the SpecialInfo on the cell for the listener, and loads its cover through one
 * ImageLoader that caches into the class-tag image directory. clearImages empties that loader's
 * cache.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class SearchSongRecommendAdapter extends com.zaltatro.android.common.adapter.BaseListAdapter {

    private Context context;

    private ImageLoader imageLoader;

    private View.OnClickListener clickListener;

    public SearchSongRecommendAdapter(Context context, View.OnClickListener click) {
        this.context = context;
        this.imageLoader = new ImageLoader(context, 100);
        this.clickListener = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This fresh pair is used only for a newly inflated row; reuse swaps in the pair kept on
        // the tag.
        SongRecommendHolder[] holders = new SongRecommendHolder[2];
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_song_recommend_result_item,null);
            
            holders[0] = new SongRecommendHolder();
            holders[0].container = convertView.findViewById(R.id.view1);
            // The shared listener identifies a cell by the SpecialInfo placed on its tag during
            // binding.
            holders[0].container.setOnClickListener(clickListener);
            holders[0].image = (KGImageView) convertView.findViewById(R.id.grid_item_image1);
            holders[0].image.setDefaultImageResource(R.drawable.default_mv_icon);
            holders[0].title = (TextView) convertView.findViewById(R.id.grid_item_text_title1);
            
            holders[1] = new SongRecommendHolder();
            holders[1].container = convertView.findViewById(R.id.view2);
            holders[1].container.setOnClickListener(clickListener);
            holders[1].image = (KGImageView) convertView.findViewById(R.id.grid_item_image2);
            holders[1].image.setDefaultImageResource(R.drawable.default_mv_icon);
            holders[1].title = (TextView) convertView.findViewById(R.id.grid_item_text_title2);

            convertView.setTag(holders);
        } else {
            holders = (SongRecommendHolder[]) convertView.getTag();
        }
        
        SpecialInfo[] specialInfos = (SpecialInfo[]) getItem(position);
        // Only the first two entries of an item can be shown, since holders has two slots; an item
        // [s, null] shows s and hides the second cell.
        for (int i = 0; i < specialInfos.length; i++) {
            SpecialInfo specialInfo = specialInfos[i];
            if (specialInfo != null) {
                // A null name shows as empty text, so a reused cell never keeps an earlier title.
                holders[i].title.setText(specialInfo.getName() == null ? "" : specialInfo.getName());
                holders[i].container.setVisibility(View.VISIBLE);
                holders[i].container.setTag(specialInfo);

                String url = specialInfo.getCoverUrl();
                url = CommonUtils.buildImageUrl(context, url, 2, false);
                // The cache file name comes from the built url, not from the raw cover url.
                String filePath = DirectoryPaths.CLASSTAG_IMAGE_DIR
                        + StringUtil.extractFileNameFromUrl(url);
                // The image view carries the url of its current item before the load begins, which
                // matters when rows are reused.
                holders[i].image.setTag(url);

                Bitmap bitmap = imageLoader.loadImage(position, url, filePath, holders[i].image);
                // A null bitmap from the loader leaves the default icon showing.
                if (bitmap == null) {
                    holders[i].image.setImageResource(R.drawable.default_mv_icon);
                } else {
                    holders[i].image.setImageBitmap(bitmap);
                }

            } else {
                // INVISIBLE keeps the empty cell's space, so the other cell keeps its place.
                holders[i].container.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void clearImages() {
        imageLoader.clearCache();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

}
