/*
 * List adapter for recent visitors, where each item is a ZoneItem whose description holds an image
 * URL containing a {size} placeholder. getView fills the placeholder with 165 and derives a cache
 * path under the class-tag image directory. It shows the bitmap as the view background, with a
 * default icon when none is returned immediately. A VisitorImageTarget sets the background once
 * its onImageLoaded callback runs.
 */
package com.zaltatro.android.musiczone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.musiczone.protocol.ZoneItem;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class RecentVisitorAdapter extends BaseListAdapter {
    Context context;
    private CallbackImageLoader mLoader;
    private LayoutInflater mLayoutInflater;

    public RecentVisitorAdapter(Context context, ArrayList array) {
        super(array);
        this.context = context;
        this.mLoader = new CallbackImageLoader(this.context);
        // An Activity's own inflater is used when available; any other context falls back to the
        // system inflater service.
        if (context instanceof Activity) {
            this.mLayoutInflater = ((Activity) context).getLayoutInflater();
        } else {
            this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorViewHolder vh;
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.recently_visitor_list_item, null);
            vh = new VisitorViewHolder();
            vh.image = (ImageView) convertView.findViewById(R.id.visitor_icon);
            convertView.setTag(vh);
        } else {
            vh = (VisitorViewHolder) convertView.getTag();
        }
        ZoneItem data = (ZoneItem) getItem(position);
        // Every occurrence is replaced; for example, .../{size}/a.jpg becomes .../165/a.jpg.
        String imageUrl = data.getDescription().replace("{size}", "165");
        String imageFileName = StringUtil.extractFileNameFromUrl(imageUrl);
        // The local file lives in the class-tag image directory under the name taken from the URL.
        String absolutePath = String.valueOf(DirectoryPaths.CLASSTAG_IMAGE_DIR) + imageFileName;
        vh.image.setTag(imageUrl);
        // A fresh callback is created per bind, bound to the view currently shown for this
        // position.
        Bitmap cachedBackground = this.mLoader.load(imageUrl, absolutePath, new VisitorImageTarget(this, vh.image));
        if (cachedBackground != null) {
            // Wrapping the bitmap with the context's Resources lets the drawable pick up the
            // display density.
            vh.image.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), cachedBackground));
        } else {
            vh.image.setBackgroundResource(R.drawable.default_icon);
        }
        return convertView;
    }
}
