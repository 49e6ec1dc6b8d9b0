package com.zaltatro.android.common.delegate;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** 标题栏菜单回调。 */
public interface MenuCallback {
    /** 菜单按钮被点击时回调。 */
    void onMenuOpen(View v);

    /** 每次弹出菜单前回调，用于填充菜单项。 */
    void onCreateMenu(Menu menu);

    /** 菜单项被选中时回调。 */
    void onMenuItemSelected(MenuItem menuItem);
}
