/*
 * Supplies the swatches for the color screen, one item per entry of PlaybackManager.themeColors,
 * and marks the selected swatch with a visible check frame. The selection starts at the saved
 * color index. ColorItemClickListener moves it through setSelectedPosition.
 */
package com.zaltatro.android.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SkinColorAdapter extends BaseListAdapter {
	private Context context;
	private int selectedPosition=0;

	public SkinColorAdapter(Context context) {
		this.context=context;
		setSelectedPosition(SkinUtils.getColorIndex(context));
		ArrayList<SkinColorItem> colorViewItems=new ArrayList<SkinColorItem>();
		// Each entry is used as the background resource, as a color resource for setColor and as a
		// string resource for setName.
		for (int i = 0; i < PlaybackManager.themeColors.length; i++) {
			SkinColorItem skinColorItem=new SkinColorItem();
			skinColorItem.setBackgroundRes(PlaybackManager.themeColors[i]);
			skinColorItem.setColor(context.getResources().getColor(PlaybackManager.themeColors[i]));
			skinColorItem.setName(context.getString(PlaybackManager.themeColors[i]));
			colorViewItems.add(skinColorItem);
		}
		setItems(colorViewItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorViewHolder colorViewHolder;
		// A new row is inflated with no parent and gets a ColorViewHolder; a recycled row reuses
		// the holder in its tag.
		if(null == convertView){
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.skin_color_item, null);
			colorViewHolder=new ColorViewHolder();
			colorViewHolder.checkFrame=(ImageView)convertView.findViewById(R.id.skin_color_frame);
			colorViewHolder.colorView=(ImageView)convertView.findViewById(R.id.skin_color_view);
			convertView.setTag(colorViewHolder);
		}else{
			colorViewHolder=(ColorViewHolder)convertView.getTag();
		}
		// Set on every bind, because a recycled row may carry the frame state of another position.
		colorViewHolder.checkFrame.setVisibility(selectedPosition==position?View.VISIBLE:View.INVISIBLE);
		SkinColorItem skinColorItem=(SkinColorItem)getItem(position);
		colorViewHolder.colorView.setBackgroundResource(skinColorItem.getBackgroundRes());
		return convertView;
	}
	public void setSelectedPosition(int position){
		selectedPosition=position;
	}
}
