/*
 * Caches the child views of one song row, so SongListAdapter.getView looks them up once per
 * inflated row and reuses them through the row's tag. The owner field records the adapter that
 * created the holder.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.widget.ImageTextView;

class SongViewHolder {
    /**
     * 正在播放图标
     */
    ImageView indicator;
    /**
     * 排名图标
     */
    ImageTextView positionIcon;
    /**
     * 歌曲名称/专辑名称 
     */
    TextView title;
    /**
     * 菜单按钮
     */
    RelativeLayout toggleMenuButton;
    /**
     * VIP标示
     */
    ImageView vipIcon;
    /**
     * MV标示
     */
    ImageView mvIcon;
    /**
     * HQ标示
     */
    ImageView hqIcon;
    /**
     * 发布标示
     */
    ImageView publishIcon;
    /**
     * 本地标识
     */
    ImageView localIcon;
    /**
     * 歌曲图标
     */
    ImageView songIcon;
    /**
     * 菜单
     */
    GridView menuGrid;
    
    /**
     * Shown in place of songIcon in select mode; its tag holds the row position.
     */
    CheckBox checkBox;
    final SongListAdapter owner;

    SongViewHolder(SongListAdapter adapter) {
        owner = adapter;
    }
}
