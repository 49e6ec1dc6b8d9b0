/*
 * Fills the rows of a search result list from FileInfo items, with a picture, a title, an info
 * line and a small icon per row. getView reuses a row's views through the ScrollBarHolder kept in
 * the row's tag. The item's channel value then picks the picture's cache directory, whether the
 * info line is shown and which icon appears. The picture address is built from the item's hash and
 * passed, with that cache path, to CallbackImageLoader. Any row without a bitmap at once shows the
 * default singer head.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.model.FileInfo;
import com.zaltatro.tv.android.R;

public class ScrollBarAdapter extends BaseListAdapter {

    private Context context;
    private CallbackImageLoader imageLoader;

    public ScrollBarAdapter(Context context) {
        this.context=context;
        imageLoader=new CallbackImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScrollBarHolder holder=new ScrollBarHolder(this);
        // Views are inflated and looked up only for a new row. A recycled row brings its holder
        // from the tag and keeps whatever the last item set, so every channel branch below sets
        // the visibility of both info and icon again.
        if(convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.search_relative_info_item, null);
            holder.image=(KGImageView)convertView.findViewById(R.id.singer_image);
            holder.image.setDefaultImageResource(R.drawable.singer_default_head_img);
            holder.title=(TextView)convertView.findViewById(R.id.singer_name);
            holder.info=(TextView)convertView.findViewById(R.id.singer_info);
            holder.icon=(ImageView)convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }else {
            holder=(ScrollBarHolder)convertView.getTag();
        }

        FileInfo info=(FileInfo)getItem(position);
        // The hash is not a URL yet. When it is non-empty it becomes the picture address, with 3
        // passed as buildImageUrl's third argument; when it is empty the row falls back to the
        // default head further down.
        String imageURL=info.getHash();
        if(!TextUtils.isEmpty(imageURL)) {
            imageURL=CommonUtils.buildImageUrl(context, imageURL, 3, false);
        }
        holder.image.setTag(imageURL);
        String imagePath;
        String extName=StringUtil.extractFileNameFromUrl(imageURL);
        // Example: channels 3 caches under CLASSFICATION_IMAGE_DIR plus the file name taken from
        // the address, hides the info line and shows the sort icon. Channels 4 does the same with
        // RADIO_IMAGE_DIR and the radio icon.
        switch(info.getChannels()) {
            case 1:
            case 2:
                imagePath=DirectoryPaths.SMALL_SINGER_DIR + extName;
                // A singer's album, MV and song counts ride in bitrate, size and sample rate. A
                // single result shows all three; with more rows only the album count is shown.
                if(getCount()==1) {
                    holder.info.setText(context.getString(R.string.search_relative_info_tips, info.getBitRate(), info.getSize(),
                            info.getSampleRate()));
                }else {
                    holder.info.setText(context.getString(R.string.search_relative_info_tips1, info.getBitRate()));
                }
                holder.info.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                break;
            case 3:
                imagePath=DirectoryPaths.CLASSFICATION_IMAGE_DIR + extName;
                holder.image.setImageResource(R.drawable.default_icon);
                holder.info.setVisibility(View.GONE);
                holder.image.setDefaultImageResource(R.drawable.singer_default_head_img);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.icon_sort);
                break;
            case 4:
                imagePath=DirectoryPaths.RADIO_IMAGE_DIR + extName;
                holder.image.setImageResource(R.drawable.default_icon);
                holder.info.setVisibility(View.GONE);
                holder.image.setDefaultImageResource(R.drawable.singer_default_head_img);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.icon_radio);
                break;
            default:
                // Unknown channels get no cache directory and show neither the info line nor the
                // icon.
                imagePath="";
                holder.image.setImageResource(R.drawable.default_icon);
                holder.info.setVisibility(View.GONE);
                holder.image.setDefaultImageResource(R.drawable.singer_default_head_img);
                holder.icon.setVisibility(View.GONE);
                break;
        }
        // The loader is asked only when there is an address. A null bitmap leaves the default head
        // in place, and the SongImageCallback is given the parent list rather than this row's
        // view.
        if(!TextUtils.isEmpty(imageURL)) {
            Bitmap bitmap=imageLoader.load(imageURL, imagePath, new SongImageCallback(this, parent));
            if(bitmap!=null) {
                holder.image.setImageBitmap(bitmap);
            }else {
                holder.image.setImageResource(R.drawable.singer_default_head_img);
            }
        }else {
            holder.image.setImageResource(R.drawable.singer_default_head_img);
        }
        holder.title.setText(info.getFileName());
        return convertView;
    }

}
