/*
 * Binds special list entries to a two-column grid. Each cell shows the cover and the name, hides
 * the singer name, and pins its image to the left or right edge according to its position. Cells
 * are reused through SpecialGridItemHolder, and one shared loader supplies the images.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGFitImageView;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

public class SpecialListAdapter extends BaseListAdapter {
    
    private Context context;
    private LayoutInflater  inflater;
    private ImageLoader imageLoader;
    
    public SpecialListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One loader serves every cell; getImageLoader hands it out and clearImageCache empties
        // it.
        imageLoader = new ImageLoader(context, 100);
    }
    
    @Override
    public int getCount() {
        return getItems().size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	SpecialGridItemHolder holder = null;
        // Only a new cell is inflated and its children looked up; a recycled cell brings its
        // holder on its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.classfication_speciallist_grid_item, null);
            holder = new SpecialGridItemHolder();
            holder.image = (KGFitImageView)convertView.findViewById(R.id.grid_item_image);
            holder.cover = (ImageView)convertView.findViewById(R.id.grid_item_image_cover);
            holder.singerName = (TextView)convertView.findViewById(R.id.grid_item_singername);
            holder.specialName = (TextView)convertView.findViewById(R.id.grid_item_specialname);
            convertView.setTag(holder);
        } else {
        	holder = (SpecialGridItemHolder)convertView.getTag();
        }
        
        SpecialInfo m = (SpecialInfo)getItem(position);
        // A null item leaves a recycled cell with its old content.
        if (m != null) {
            String imageUrl = null;
            imageUrl = m.getCoverUrl();
            imageUrl = CommonUtils.buildImageUrl(context, imageUrl, 2, false);
            LogUtil.logInfo("ClassficationSpecialListAdapter", imageUrl);
            // The cache path is the class-tag image directory plus the file name taken from the
            // final built URL.
            String cacheFile = DirectoryPaths.CLASSTAG_IMAGE_DIR
                    + StringUtil.extractFileNameFromUrl(imageUrl);
            holder.image.setTag(imageUrl);
            Bitmap b = imageLoader.loadImage(position, imageUrl,
                    cacheFile, holder.image);
            
            // The placeholder covers a recycled cell's old image until a bitmap is available.
            if (b == null) {
                holder.image.setImageResource(R.drawable.kg_grid_item_bg);
            } else {
                holder.image.setImageBitmap(b);
            }
            holder.singerName.setVisibility(View.GONE);
            holder.specialName.setText(m.getName());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        	if (params != null) {
        		// even positions sit in the left column, odd ones in the right
        		if (position % 2 == 0) {
        			// The opposite rule and margin are cleared first because a recycled cell may
        			// still carry the other column's settings. For example, position 3 reusing the
        			// cell of position 2 drops left alignment before taking right alignment, with
        			// the padding dimension as its margin.
        			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        			params.rightMargin = 0;
        			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        			params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.singer_album_gridview_padding_left_right);
        		} else {
        			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        			params.leftMargin = 0;
        			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        			params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.singer_album_gridview_padding_left_right);
        		}
        		// Writing the params back makes the view lay out again with the new rules.
        		holder.image.setLayoutParams(params);
        	}
        }
        
        return convertView;
    }
    
    public void clearImageCache() {
        imageLoader.clearCache();
    }

    public ImageLoader getImageLoader() {
    
        return imageLoader;
    }
}
