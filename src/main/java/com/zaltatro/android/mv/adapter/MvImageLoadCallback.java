/*
 * Puts a loaded bitmap into the grid cell whose tag equals the image URL, then applies the
 * adapter's fade-in.
 */
package com.zaltatro.android.mv.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.android.common.widget.KGImageView;

class MvImageLoadCallback implements ImageCallback{	
	final MvGridAdapter adapter;
	
	MvImageLoadCallback(MvGridAdapter owner){
		this.adapter = owner;
	}
	
	@Override
	public void onImageLoaded(Bitmap bmp,String url){
		if(bmp != null && !TextUtils.isEmpty(url)){
			// If no child of parentView carries this URL any more, for example after its cell was
			// recycled, the bitmap is dropped.
			KGImageView iv = (KGImageView)adapter.parentView.findViewWithTag(url);
			if(iv != null){
				iv.setImageBitmap(bmp);
				adapter.fadeIn(iv);
			}
		}
	}
}
