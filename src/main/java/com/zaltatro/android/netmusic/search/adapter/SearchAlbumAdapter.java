/*
 * Shows search results as rows of two album cells, where each list item is a MusicItem array with
 * one entry per cell. The first getView call for a row inflates the layout, wires both cells to
 * the shared click listener and keeps their views in an AlbumHolder pair on the row's tag. Later
 * calls for a reused row take the pair from that tag. Binding fills each cell's texts, puts the
 * MusicItem on the cell for the listener, and loads the cover through an ImageLoader that caches
 * into the album directory. clearImages empties that loader's cache.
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
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.tv.android.R;

public class SearchAlbumAdapter extends com.zaltatro.android.common.adapter.BaseListAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    public SearchAlbumAdapter(Context context, View.OnClickListener click) {
        this.context=context;
        // One loader serves every row of this adapter, so clearImages and getImageLoader reach all
        // cached covers.
        this.imageLoader=new ImageLoader(context, 100);
        this.clickListener=click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh pair is used only when a new row is inflated; a reused row replaces it with
        // the pair stored on its tag.
        AlbumHolder[] holders=new AlbumHolder[2];
        if(convertView==null) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.search_album_result_item, null);

            holders[0]=new AlbumHolder();
            holders[0].container=convertView.findViewById(R.id.view1);
            // Both cells share one listener; it tells them apart by the MusicItem each cell
            // carries as its tag.
            holders[0].container.setOnClickListener(clickListener);
            holders[0].image=(KGImageView)convertView.findViewById(R.id.grid_item_image1);
            holders[0].title=(TextView)convertView.findViewById(R.id.grid_item_text_title1);
            holders[0].singerName=(TextView)convertView.findViewById(R.id.singer_name1);
            holders[0].image.setDefaultImageResource(R.drawable.default_album_icon);

            holders[1]=new AlbumHolder();
            holders[1].container=convertView.findViewById(R.id.view2);
            holders[1].container.setOnClickListener(clickListener);
            holders[1].image=(KGImageView)convertView.findViewById(R.id.grid_item_image2);
            holders[1].title=(TextView)convertView.findViewById(R.id.grid_item_text_title2);
            holders[1].singerName=(TextView)convertView.findViewById(R.id.singer_name2);
            holders[1].image.setDefaultImageResource(R.drawable.default_album_icon);

            // Storing both holders on the row lets a reused row skip every findViewById call.
            convertView.setTag(holders);
        }else {
            holders=(AlbumHolder[])convertView.getTag();
        }

        // The loop follows the item's length, so an item may hold at most two entries, one per
        // holder; for a last row [a, null], cell 0 shows a and cell 1 is hidden.
        MusicItem[] list=(MusicItem[])getItem(position);
        for(int i=0; i<list.length; i++) {
            MusicItem item=list[i];
            if(item!=null) {
                holders[i].title.setText(item.getName()==null?"":item.getName());
                // The second text line shows the item's sort key, and a null name or key shows as
                // an empty string rather than leaving text from an earlier binding.
                holders[i].singerName.setText(item.getSortKey()==null?"":item.getSortKey());
                holders[i].container.setVisibility(View.VISIBLE);
                // The click listener reads the item from this tag, so it must be reset on every
                // bind of a reused row.
                holders[i].container.setTag(item);

                String url=item.getUrl();
                url=CommonUtils.buildImageUrl(context, url, 3, false);
                // The url is put on the image view before the load starts, so a reused view
                // carries the url of its current item and not an earlier one.
                holders[i].image.setTag(url);
                String extName=StringUtil.extractFileNameFromUrl(url);
                // The cache file is the album directory plus the file name taken from the built
                // url, so covers with equal file names share one file.
                String filePath=DirectoryPaths.ALBUM_DIR + extName;
                Bitmap bitmap=imageLoader.loadImage(position, url, filePath, holders[i].image);

                // A null bitmap shows the default cover; any other result replaces it straight
                // away.
                if(bitmap==null) {
                    holders[i].image.setImageResource(R.drawable.default_album_icon);
                }else {
                    holders[i].image.setImageBitmap(bitmap);
                }
            }else {
                // INVISIBLE keeps the empty cell's space, so the other cell stays where it is.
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
