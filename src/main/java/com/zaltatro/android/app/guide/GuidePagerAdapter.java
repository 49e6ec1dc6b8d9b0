/*
 * A pager adapter over a fixed list of prebuilt page views. instantiateItem attaches the view for
 * a position to the container, and for positions 0 to 3 it first sets the top and bottom images.
 * destroyItem detaches the view. Because the returned key is the view itself, isViewFromObject
 * compares by identity.
 */
package com.zaltatro.android.app.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

import java.util.List;

/**
 * 引导界面数据适配器
 *
 */
class GuidePagerAdapter extends PagerAdapter {
	/**
	 * A raw list whose elements are cast to View. Its size is the page count.
	 */
	List pages;
	GuidePagerAdapter(List pages){
		this.pages =pages;
	}
	@Override
	public int getCount() {
		return pages.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) pages.get(position);
		// A null entry is returned without being added to the container.
		if(v!=null){
			// Images are set each time a page is instantiated, so a page that was destroyed and
			// later rebuilt gets them again. Position 4 and above have no case and are added as
			// they are.
			switch(position){
			case 0: 
				ImageView bg1 = (ImageView) v.findViewById(R.id.guide_01_t);
				if(bg1!=null)
					bg1.setImageResource(R.drawable.guide_01_t);
				ImageView cq1 = (ImageView) v.findViewById(R.id.guide_01_b);
				if(cq1!=null)
					cq1.setImageResource(R.drawable.guide_01_b);
				break;
			case 1: 
				ImageView bg2 = (ImageView) v.findViewById(R.id.guide_02_t);
				if(bg2!=null)
					bg2.setImageResource(R.drawable.guide_02_t);
				ImageView cq2 = (ImageView) v.findViewById(R.id.guide_02_b);
				if(cq2!=null)
					cq2.setImageResource(R.drawable.guide_02_b);
				break;
			case 2: 
				ImageView bg3 = (ImageView) v.findViewById(R.id.guide_03_t);
				if(bg3!=null)
					bg3.setImageResource(R.drawable.guide_03_t);
				ImageView cq3 = (ImageView) v.findViewById(R.id.guide_03_b);
				if(cq3!=null)
					cq3.setImageResource(R.drawable.guide_03_b);
				break;
			case 3: 
				ImageView bg4 = (ImageView) v.findViewById(R.id.guide_04_t);
				if(bg4!=null)
					bg4.setImageResource(R.drawable.guide_04_t);
				ImageView cq4 = (ImageView) v.findViewById(R.id.guide_04_b);
				if(cq4!=null)
					cq4.setImageResource(R.drawable.guide_04_b);
				break;	
			}
			// The same View object is added each time, so it must have no parent. destroyItem
			// removes it, which lets it be added again later.
			container.addView(v);
		}
		return v;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by identity. A null object is ignored.
		View v = (View) object;
		if(v!=null)
			container.removeView(v);
	}
}
