/*
 * Binds a list of SortableItem rows to artist rows, each showing the item's name, its count as a
 * song count, and a singer image. Inflated rows are reused through an ArtistViewHolder kept in the
 * view's tag. The image comes from one SingerImageLoader per adapter, which is given the icon view
 * and an ArtistCoverCallback built from the parent and the singer name. clearImageCache lets the
 * owner drop whatever that loader has cached.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.common.utils.SingerImageLoader;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ArtistListAdapter extends BaseListAdapter {

	private Context context;
    /**
     * Created once in the constructor and used for every row and by clearImageCache.
     */
    private SingerImageLoader imageLoader;
	
	public ArtistListAdapter(Context context, ArrayList list) {
		super();
		this.context = context;
		this.imageLoader = new SingerImageLoader(this.context);
		
		// A null list leaves the adapter empty instead of failing in addItems.
		if (list != null) {
            addItems(list);
        }
	}
	
	@Override
    public long getItemId(int pos) {
    	// The item's id is the row id; a null item falls back to the base id.
    	SortableItem item = (SortableItem)getItem(pos);
    	return item != null ? item.getId():super.getItemId(pos);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArtistViewHolder holder=null;
		// Inflation and view lookup happen only for a new row. A recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			holder = new ArtistViewHolder(this);
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.artist_list_item, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			
			// The icon is forced to a square, with width and height both set from
			// list_singer_image_size.
			params.width = context.getResources()
					.getDimensionPixelSize(R.dimen.list_singer_image_size);
			params.height = context.getResources()
					.getDimensionPixelSize(R.dimen.list_singer_image_size);
			holder.icon.setLayoutParams(params);
			holder.title = (TextView) convertView.findViewById(R.id.line1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		}else{
			holder = (ArtistViewHolder) convertView.getTag();
		}
		

		SortableItem item = (SortableItem) getItem(position);
		String singerName = item.getName();

		holder.title.setText(singerName);
		
		// The item's count is shown as the song count.
		holder.subtitle.setText(context.getString(R.string.numofsongs, item.getCount()));
				
		// The icon's tag records which singer this possibly recycled view now shows. The loader
		// gets the same name through its callback.
		holder.icon.setTag(singerName);
		
		Bitmap singerImage = imageLoader.loadSingerImage(singerName, holder.icon, new ArtistCoverCallback(this, parent, singerName));
		// A bitmap returned at once is shown directly. Otherwise the default head image replaces
		// whatever a recycled row still showed.
		if (singerImage != null) {
			holder.icon.setImageBitmap(singerImage);
		}else{
			holder.icon.setImageResource(R.drawable.singer_default_head_img);
		}
		return convertView;
	}
	
	/**
	 * Delegates to the loader. Rows bound later have to load their images again.
	 */
	public void clearImageCache() {
		imageLoader.clearCache();
	}

}
