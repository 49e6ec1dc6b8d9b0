/*
 * Shows an Android Menu as popup rows: each row uses the option_menu_item layout, carries its
 * MenuItem as the view tag, shows the title in white and gets an icon. Known right-menu ids take
 * icon resources from the current skin, and other ids use the item's own drawable. With no menu
 * the adapter reports zero rows; setMenu swaps the menu without notifying the list.
 */
package com.zaltatro.android.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.android.common.widget.MenuItemView;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.tv.android.R;

public class PopupMenuAdapter extends BaseAdapter {

	private Menu menu;
	private Context context;
	
	public PopupMenuAdapter(Context context) {
		this(context, null);
	}

	public PopupMenuAdapter(Context context, Menu menu) {
		this.context = context;
		this.menu = menu;
	}

	@Override
	public int getCount() {
		return menu != null ? menu.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return menu != null ? menu.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list supplies one, inflating only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.option_menu_item, null);
		}
		
		// menu is not null-checked here; a null menu gives a count of 0, so there are no rows to
		// bind.
		MenuItem menuItem = menu.getItem(position);
		Drawable iconDrawable = menuItem.getIcon();
		CharSequence title = menuItem.getTitle();
		
		// The tag lets a click handler get the MenuItem back from the row view.
		convertView.setTag(menuItem);
		
		MenuItemView menuItemView = (MenuItemView) convertView.findViewById(R.id.menu_item_view);
		// Skin icons are looked up at each bind, so a row shows the skin current when it is drawn.
		switch (menuItem.getItemId()) {
		case R.id.pop_rightmenu_rename:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuRename());
			break;
		case R.id.pop_rightmenu_play:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuPlay());
			break;
		case R.id.pop_rightmenu_playlater:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuPlaylater());
			break;
		case R.id.pop_rightmenu_addto:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuAddto());
			break;
		case R.id.pop_rightmenu_sendto:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuSendto());
			break;
		case R.id.pop_rightmenu_delete:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuDelete());
			break;
		case R.id.pop_rightmenu_info:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuInfo());
			break;
		case R.id.pop_rightmenu_shareto:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuShare());
			break;
		case R.id.pop_rightmenu_download:
			menuItemView.setIconResource(SkinManager.getCurrentSkin().getRightmenuDown());
			break;
		default:
			menuItemView.setIconDrawable(iconDrawable);
			break;
		}
		menuItemView.setText(title);
		menuItemView.setTextColor(Color.WHITE);

		return convertView;
	}
	
	public void setMenu(Menu menu) {
		this.menu = menu;
	}
}
