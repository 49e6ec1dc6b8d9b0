/*
 * Supplies one grid cell per MoreItemType value, with the icon, title and divider set by position.
 * The current eq mode is appended to the eq cell's title. Each cell's position is stored as the
 * tag of its pressed background, and the shared click listener reads it back. The static
 * spotMusicHidden flag is refreshed from server config by each constructor and decides whether the
 * song-recognition cell is shown as "关于" instead.
 */
package com.zaltatro.android.setting.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.eq.EqPresetHelper;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.setting.activity.MoreItemType;
import com.zaltatro.tv.android.R;

public class MoreGridAdapter extends BaseListAdapter {

	private Context context;

	private LayoutInflater inflater;
	
	private View.OnClickListener clickListener;

	/**
	 * Static and read by MoreFragment. Each new adapter overwrites it, so the last one constructed
	 * decides the value.
	 */
	public static boolean spotMusicHidden;

	public MoreGridAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;
		spotMusicHidden = ServerConfig.getInstance().isEnableMusicHunter();
	}

	@Override
	public int getCount() {
		// The cell count equals the number of item types, and position i maps to the type with
		// ordinal i.
		return MoreItemType.values().length;
	}

	@Override
  public View getView(int i, View view, ViewGroup viewgroup) {
		GridViewHolder holder;
		if(view == null) {
			holder = new GridViewHolder();
			
			view = inflater.inflate(R.layout.more_fragment_header_grid_item, null);
			holder.icon = (ImageView)view.findViewById(R.id.grid_item_icon);
			holder.title = (TextView)view.findViewById(R.id.grid_item_title);
			holder.rightDivider = view.findViewById(R.id.grid_item_right_divider);
			holder.pressedBg = view.findViewById(R.id.grid_item_pressed_bg);
			
			view.setTag(holder);
		} else {
			holder = (GridViewHolder) view.getTag();
		}
		
		// 若不需要识歌并且本项为识歌，则隐藏识歌并显示"关于"
		if ((i == MoreItemType.type_more_spot_music.ordinal()) && !spotMusicHidden) {
			holder.icon.setBackgroundResource(MoreItemType.type_more_spot_music.getIconRes());
			holder.title.setText("关于");
		} else {
			holder.icon.setBackgroundResource(MoreItemType.values()[i].getIconRes());
			holder.title.setText(MoreItemType.values()[i].getTitleRes());
		}
		
		// 在偶数项显示右分隔线
		if (i % 2 == 0) {
			holder.rightDivider.setVisibility(View.VISIBLE);
		} else { // 奇数项则隐藏此分隔线
			holder.rightDivider.setVisibility(View.GONE);
		}

		// eq设置项显示当前的eq模式
		if (i == MoreItemType.type_more_eq.ordinal()) {
			// Appended after the title is set, so each bind shows the eq mode name current at that
			// moment, in parentheses.
			holder.title.append(Html.fromHtml(
					"<font color=#ced6d6>(" + EqPresetHelper.getModeName(context) + ")</font>"));
		}

		// 点击按钮传递位置信息
		holder.pressedBg.setTag(i);
		
		view.setOnClickListener(clickListener);

		return view;
	}

}
