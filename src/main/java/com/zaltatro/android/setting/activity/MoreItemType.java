/*
 * Entries of the More screen, each pairing a title string resource with an icon drawable resource.
 */
package com.zaltatro.android.setting.activity;

import com.zaltatro.tv.android.R;

public enum MoreItemType {
    type_more_spot_music(R.string.more_spot_music,R.drawable.ic_more_spot_music),// 听歌识曲
    type_more_scan(R.string.more_scan,R.drawable.ic_more_scan),// 文件扫描
    type_more_timer_music(R.string.more_timer_music,R.drawable.ic_more_timer_music),// 定时停止播放
    type_more_eq(R.string.more_eq,R.drawable.ic_more_eq),// EQ设置
    type_more_skin(R.string.more_skin,R.drawable.ic_more_skin),// 皮肤更换
    type_more_feedback(R.string.more_feedback,R.drawable.ic_more_feedback);// 意见反馈

    private int iconRes = 0;
    private int titleRes = 0;

    /**
     * Arguments come title first, then icon, which is the reverse of the field order; new
     * constants must follow the argument order.
     */
    private MoreItemType(int titleRes, int iconRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
