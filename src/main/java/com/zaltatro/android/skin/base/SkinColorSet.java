/*
 * Maps each of two skins to the Android resources its widgets use: text colours, list and tab
 * backgrounds, playback and play-mode buttons, download-state icons, row quick-menu icons, and
 * list header icons. Each constant passes fifty values by position to one constructor, which
 * stores them in fields of the same names. All values but one are `R.color` or `R.drawable` IDs,
 * and the getters hand those IDs back unresolved. Callers such as SkinManager pick a constant and
 * turn the IDs into real colours or drawables through a Context's Resources.
 */
package com.zaltatro.android.skin.base;

import com.zaltatro.tv.android.R;

/**
 * 皮肤颜色配置集合
 */
public enum SkinColorSet {
    // 颜色定义
    TEXT_COLOR_LOW(R.color.max_text_color, R.color.middle_text_color, R.color.min_text_color,
            R.color.color_bar_text_color,
            "#66DADADA",
            R.color.tab_text_color,
            R.color.common_netsong_list_header_bar_bg, R.color.common_netsong_list_header_bg,
            R.drawable.header_view_bar_image_bg,
            R.drawable.tab_image_bg,
            R.drawable.skin_image_local_main_play_btn,
            R.drawable.skin_image_btn_channel_next,
            R.drawable.playback_playmode_random_button,
            R.drawable.playback_playmode_repeat_all_button,
            R.drawable.playback_playmode_repeat_single_button,
            R.drawable.playback_playmode_sequence_button,
            R.drawable.btn_is_playing_channel,
            R.drawable.skin_image_btn_back_up,
            R.drawable.audio_list_item_menu_bg,
            R.drawable.audio_list_item_leftmenu_pos,
            R.drawable.ic_local_playlist,
            R.drawable.ic_cloud_playlist,
            R.drawable.queue_list_item_playing,
            R.drawable.queue_list_item_pause,
            R.drawable.btn_down_loading,
            R.drawable.btn_down_stop,
            R.drawable.btn_down_waitting,
            R.drawable.audio_list_item_rightmenu_addto,
            R.drawable.audio_list_item_rightmenu_delete,
            R.drawable.audio_list_item_rightmenu_down,
            R.drawable.audio_list_item_rightmenu_info,
            R.drawable.audio_list_item_rightmenu_play,
            R.drawable.audio_list_item_rightmenu_playlater,
            R.drawable.audio_list_item_rightmenu_rename,
            R.drawable.audio_list_item_rightmenu_sendto,
            R.drawable.audio_list_item_rightmenu_share,
            R.drawable.skin_iamge_ic_local_folder,
            R.drawable.tab_main,
            R.drawable.audio_list_item_rightmenu_bg,
            R.color.bg_rightmenu_color,
            R.drawable.ic_channel_class_item,
            R.drawable.skin_image_btn_playback_addto,
            R.drawable.skin_image_btn_playback_download,
            R.drawable.skin_image_btn_playback_delete,
            R.drawable.skin_image_btn_playback_share,
            R.drawable.skin_image_btn_playback_favorite,
            R.drawable.skin_image_ic_list_common_bar_header_all_favorite,
            R.drawable.skin_image_ic_list_common_bar_header_allplay,
            R.drawable.skin_image_ic_list_common_bar_header_editmode,
            R.drawable.skin_iamge_ic_local_music),

    /**
     * Mostly mirrors TEXT_COLOR_LOW, using the resources whose names end in `_1` or have `_1`
     * added after `playmode`. The nine quick-menu action icons (add-to through share) are the same
     * drawables as in TEXT_COLOR_LOW. Editing one of those resources therefore changes both skins,
     * and giving this skin its own icons means changing only these nine arguments.
     */
    TEXT_COLOR_HIGH(R.color.max_text_color_1, R.color.middle_text_color_1, R.color.min_text_color_1,
            R.color.color_bar_text_color_1,
            "#33FFFFFF",
            R.color.tab_text_color_1,
            R.color.common_netsong_list_header_bar_bg_1, R.color.common_netsong_list_header_bg_1,
            R.drawable.header_view_bar_image_bg_1,
            R.drawable.tab_image_bg_1,
            R.drawable.skin_image_local_main_play_btn_1,
            R.drawable.skin_image_btn_channel_next_1,
            R.drawable.playback_playmode_1_random_button,
            R.drawable.playback_playmode_1_repeat_all_button,
            R.drawable.playback_playmode_1_repeat_single_button,
            R.drawable.playback_playmode_1_sequence_button,
            R.drawable.btn_is_playing_channel_1,
            R.drawable.skin_image_btn_back_up_1,
            R.drawable.audio_list_item_menu_bg_1,
            R.drawable.audio_list_item_leftmenu_pos_1,
            R.drawable.ic_local_playlist_1,
            R.drawable.ic_cloud_playlist_1,
            R.drawable.queue_list_item_playing_1,
            R.drawable.queue_list_item_pause_1,
            R.drawable.btn_down_loading_1,
            R.drawable.btn_down_stop_1,
            R.drawable.btn_down_waitting_1,
            R.drawable.audio_list_item_rightmenu_addto,
            R.drawable.audio_list_item_rightmenu_delete,
            R.drawable.audio_list_item_rightmenu_down,
            R.drawable.audio_list_item_rightmenu_info,
            R.drawable.audio_list_item_rightmenu_play,
            R.drawable.audio_list_item_rightmenu_playlater,
            R.drawable.audio_list_item_rightmenu_rename,
            R.drawable.audio_list_item_rightmenu_sendto,
            R.drawable.audio_list_item_rightmenu_share,
            R.drawable.skin_iamge_ic_local_folder_1,
            R.drawable.tab_main_1,
            R.drawable.audio_list_item_rightmenu_bg_1,
            R.color.bg_rightmenu_color_1,
            R.drawable.ic_channel_class_item_1,
            R.drawable.skin_image_btn_playback_addto_1,
            R.drawable.skin_image_btn_playback_download_1,
            R.drawable.skin_image_btn_playback_delete_1,
            R.drawable.skin_image_btn_playback_share_1,
            R.drawable.skin_image_btn_playback_favorite_1,
            R.drawable.skin_image_ic_list_common_bar_header_all_favorite_1,
            R.drawable.skin_image_ic_list_common_bar_header_allplay_1,
            R.drawable.skin_image_ic_list_common_bar_header_editmode_1,
            R.drawable.skin_iamge_ic_local_music_1);

    // 字段定义
    private int maxTextColor, middleTextColor, minTextColor;
    /**
     * Every field except hexColor holds a resource ID. These are compile-time constants from R,
     * not ARGB values. Pass them to `Resources.getColor` or `getDrawable`, or to
     * `setImageResource`, before drawing; they cannot be used as colours directly.
     */
    private int colorBarTextColor;
    /**
     * The only value kept as a literal colour string instead of a resource ID. Each constant gives
     * it as an eight-digit `#AARRGGBB` string, which Android's `Color.parseColor` accepts.
     */
    private String hexColor;
    private int tabTextColor;
    private int netsongListHeaderBarBg, netsongListHeaderBg;
    private int headerViewBarImageBg, tabImageBg, localMainPlayBtn;
    private int channelNextBtn, playmodeRandomBtn, playmodeRepeatAllBtn, playmodeRepeatSingleBtn;
    private int playmodeSequenceBtn, btnIsPlayingChannel, btnBackUp, audioListItemMenuBg;
    private int audioListItemLeftmenuPos, icLocalPlaylist, icCloudPlaylist, queueListItemPlaying;
    private int queueListItemPause, btnDownLoading, btnDownStop, btnDownWaitting;
    /**
     * These nine row quick-menu action icons hold identical IDs in both constants. Their getters
     * therefore return the same drawable whichever skin is current.
     */
    private int rightmenuAddto, rightmenuDelete, rightmenuDown, rightmenuInfo;
    private int rightmenuPlay, rightmenuPlaylater, rightmenuRename, rightmenuSendto;
    private int rightmenuShare, icLocalFolder, tabMain, rightmenuBg;
    private int bgRightmenuColor, icChannelClassItem, playbackAddto, playbackDownload, playbackDelete, playbackShare, playbackFavorite;
    private int allFavorite, allPlay, editMode, localMusic;

    /**
     * The fifty parameters are matched purely by position, and forty-nine of them are `int`. If
     * two adjacent IDs are swapped in a constant's argument list, the code still compiles and the
     * wrong image or colour appears at runtime. When adding a resource, insert it at the same
     * position in the parameter list and in both constants, then add the field and assignment.
     */
    SkinColorSet(int maxTextColor, int middleTextColor, int minTextColor,
                 int colorBarTextColor,
                 String hexColor,
                 int tabTextColor,
                 // 列表相关颜色
                 int netsongListHeaderBarBg, int netsongListHeaderBg,
                 // 其他图标/背景
                 int headerViewBarImageBg,
                 int tabImageBg,
                 int localMainPlayBtn,
                 int channelNextBtn, int playmodeRandomBtn, int playmodeRepeatAllBtn, int playmodeRepeatSingleBtn,
                 int playmodeSequenceBtn, int btnIsPlayingChannel, int btnBackUp, int audioListItemMenuBg,
                 int audioListItemLeftmenuPos, int icLocalPlaylist, int icCloudPlaylist, int queueListItemPlaying,
                 int queueListItemPause, int btnDownLoading, int btnDownStop, int btnDownWaitting,
                 int rightmenuAddto, int rightmenuDelete, int rightmenuDown, int rightmenuInfo,
                 int rightmenuPlay, int rightmenuPlaylater, int rightmenuRename, int rightmenuSendto,
                 int rightmenuShare, int icLocalFolder, int tabMain,
                 // 右键菜单背景
                 int rightmenuBg,
                 int bgRightmenuColor,
                 int icChannelClassItem,
                 int playbackAddto, int playbackDownload, int playbackDelete, int playbackShare, int playbackFavorite,
                 int allFavorite, int allPlay, int editMode, int localMusic) {
        // Each assignment copies one parameter into the same-named field. A getter's value is
        // whatever argument sits at that parameter's position in the constant's list.
        this.maxTextColor = maxTextColor;
        this.middleTextColor = middleTextColor;
        this.minTextColor = minTextColor;
        this.colorBarTextColor = colorBarTextColor;
        this.hexColor = hexColor;
        this.tabTextColor = tabTextColor;
        // 列表颜色资源
        this.netsongListHeaderBarBg = netsongListHeaderBarBg;
        this.netsongListHeaderBg = netsongListHeaderBg;
        // 其他
        this.headerViewBarImageBg = headerViewBarImageBg;
        this.tabImageBg = tabImageBg;
        this.localMainPlayBtn = localMainPlayBtn;
        this.channelNextBtn = channelNextBtn;
        this.playmodeRandomBtn = playmodeRandomBtn;
        this.playmodeRepeatAllBtn = playmodeRepeatAllBtn;
        this.playmodeRepeatSingleBtn = playmodeRepeatSingleBtn;
        this.playmodeSequenceBtn = playmodeSequenceBtn;
        this.btnIsPlayingChannel = btnIsPlayingChannel;
        this.btnBackUp = btnBackUp;
        this.audioListItemMenuBg = audioListItemMenuBg;
        this.audioListItemLeftmenuPos = audioListItemLeftmenuPos;
        this.icLocalPlaylist = icLocalPlaylist;
        this.icCloudPlaylist = icCloudPlaylist;
        this.queueListItemPlaying = queueListItemPlaying;
        this.queueListItemPause = queueListItemPause;
        this.btnDownLoading = btnDownLoading;
        this.btnDownStop = btnDownStop;
        this.btnDownWaitting = btnDownWaitting;
        this.rightmenuAddto = rightmenuAddto;
        this.rightmenuDelete = rightmenuDelete;
        this.rightmenuDown = rightmenuDown;
        this.rightmenuInfo = rightmenuInfo;
        this.rightmenuPlay = rightmenuPlay;
        this.rightmenuPlaylater = rightmenuPlaylater;
        this.rightmenuRename = rightmenuRename;
        this.rightmenuSendto = rightmenuSendto;
        this.rightmenuShare = rightmenuShare;
        this.icLocalFolder = icLocalFolder;
        this.tabMain = tabMain;
        // rightmenuBg is a drawable, while the next field, bgRightmenuColor, is a colour resource.
        // They come from different R classes even though their names are alike.
        this.rightmenuBg = rightmenuBg;
        this.bgRightmenuColor = bgRightmenuColor;
        this.icChannelClassItem = icChannelClassItem;
        this.playbackAddto = playbackAddto;
        this.playbackDownload = playbackDownload;
        this.playbackDelete = playbackDelete;
        this.playbackShare = playbackShare;
        this.playbackFavorite = playbackFavorite;
        this.allFavorite = allFavorite;
        this.allPlay = allPlay;
        this.editMode = editMode;
        this.localMusic = localMusic;
    }

    /**
     * Returns the raw `R.color` ID. SkinManager.getMaxTextColor resolves it through Resources into
     * the ARGB int that views need. The middle and min text-colour getters below follow the same
     * pattern.
     */
    public int getMaxTextColor() {
        return maxTextColor;
    }

    public int getMiddleTextColor() {
        return middleTextColor;
    }

    public int getMinTextColor() {
        return minTextColor;
    }

    /**
     * A colour resource ID. It is not resolved anywhere in SkinManager, so callers must resolve it
     * themselves.
     */
    public int getColorBarTextColor() {
        return colorBarTextColor;
    }

    /**
     * A drawable ID from the `audio_list_item_menu_bg` family; `_1` is used for TEXT_COLOR_HIGH.
     */
    public int getAudioListItemMenuBg() {
        return audioListItemMenuBg;
    }

    /**
     * This getter and the next two return the three per-skin download-state icons: loading,
     * stopped and waiting. Each skin has its own drawable for each state.
     */
    public int getBtnDownLoading() {
        return btnDownLoading;
    }

    public int getBtnDownStop() {
        return btnDownStop;
    }

    public int getBtnDownWaitting() {
        return btnDownWaitting;
    }

    /**
     * This getter and the eight after it return the quick-menu action icons. Because both
     * constants share these IDs, the result does not depend on the skin.
     */
    public int getRightmenuAddto() {
        return rightmenuAddto;
    }

    public int getRightmenuDelete() {
        return rightmenuDelete;
    }

    public int getRightmenuDown() {
        return rightmenuDown;
    }

    public int getRightmenuInfo() {
        return rightmenuInfo;
    }

    public int getRightmenuPlay() {
        return rightmenuPlay;
    }

    public int getRightmenuPlaylater() {
        return rightmenuPlaylater;
    }

    public int getRightmenuRename() {
        return rightmenuRename;
    }

    public int getRightmenuSendto() {
        return rightmenuSendto;
    }

    public int getRightmenuShare() {
        return rightmenuShare;
    }

    /**
     * Returns the value stored from the `skin_iamge_ic_local_folder` resource, or its `_1` variant
     * for TEXT_COLOR_HIGH.
     */
    public int getLocalFolderIcon() {
        return icLocalFolder;
    }

    /** Background of a row's quick menu when it opens on the left. */
    public int getLeftMenuBackground() {
        // The getter's name differs from the field it reads. The value comes from the constant's
        // `audio_list_item_leftmenu_pos` drawable.
        return audioListItemLeftmenuPos;
    }

    /** Background of a row's quick menu when it opens on the right (the default side). */
    public int getRightMenuBackground() {
        // A drawable ID. For the matching colour resource, use getBgRightmenuColor instead.
        return rightmenuBg;
    }

    /**
     * Returns an `R.color` ID, unlike the drawable ID from getRightMenuBackground. Resolve it with
     * `getColor` before use.
     */
    public int getBgRightmenuColor() {
        return bgRightmenuColor;
    }

    /**
     * This getter and the next two return drawable IDs for the list header's favourite-all,
     * play-all and edit-mode icons. SkinManager forwards them unchanged.
     */
    public int getAllFavoriteIcon() {
        return allFavorite;
    }

    public int getAllPlayIcon() {
        return allPlay;
    }

    public int getEditModeIcon() {
        return editMode;
    }
}
