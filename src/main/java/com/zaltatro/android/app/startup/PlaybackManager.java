/*
 * Holds app-wide playback and list state in static fields: paging values, repeat mode, current and
 * previous index, theme resource tables, a selection of list positions and song ids, and the song
 * array shared with DialogDelete. As an app component, start2 records the start time, the list
 * item height, the dialog content height from resources and the lyric display setting; stop does
 * nothing. Each instance owns a LyricHandler and a SongInfoBridge. The bridge, returned by
 * getCallback, forwards lyric times to updateLyricTime, which posts them to the handler. addItem,
 * addItems, removeItem and clearItems change the selection lists under the lock monitor.
 */
package com.zaltatro.android.app.startup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.setting.ScreenHelper;
import com.zaltatro.framework.service.PlaybackRemote;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PlaybackManager extends AppComponentBase {
    public static boolean loaded = false;
    public static ArrayList queueList = new ArrayList();
    public static ArrayList downloadList = new ArrayList();
    public static ArrayList historyList = new ArrayList();
    public static int pageIndex = 1;
    public static int pageSize = 20;
    public static boolean hasMore = false;
    public static int scrollOffset = 0;
    public static int mode;
    public static int position = 0;
    public static int lastPosition = 0;
    public static boolean enabled = false;
    /**
     * Starts at 1, so isRepeatOne is true until this is changed.
     */
    public static int repeatMode = 1;
    public static boolean autoPlay = true;
    /**
     * setCurrentIndex moves the old value into previousIndex; both start at -1.
     */
    public static int currentIndex = -1;
    public static int previousIndex = -1;
    public static final int[] themeDrawables = new int[]{R.drawable.theme_color_0, R.drawable.theme_color_1};
    public static final int[] themeColors = new int[]{R.color.theme_color_0_default, R.color.theme_color_1_default, R.color.theme_color_2_default, R.color.theme_color_3_default, R.color.theme_color_4_default, R.color.theme_color_5_default, R.color.theme_color_6_default};
    public static final int[] themeListDrawables = new int[]{R.drawable.theme_color_list_0, R.drawable.theme_color_list_1};
    public static final int[] themeClassListDrawables = new int[]{R.drawable.theme_class_color_list_0, R.drawable.theme_class_color_list_1};
    public static final int[][] skinBackgrounds = new int[][]{{R.drawable.skin_bg_player, R.drawable.skin_bg_player_h, R.drawable.skin_bg_player_x}};
    /**
     * Selected song ids. addItems can add positions without ids, so this list's size need not
     * match positionList.
     */
    private static ArrayList idList;
    private static ArrayList positionList;
    /**
     * A zero-length array used only as the synchronized monitor for the two selection lists.
     */
    private static byte[] lock;
    private static MV[] mvs;
    /**
     * DialogDelete.setSongList writes this array and reads it back through getSongs; null means no
     * songs.
     */
    private static KGSong[] songs;
    public static long lastUpdateTime;
    public static int listItemHeight;
    public static int dialogContentHeight;
    public static int settingFlag;
    public static HashMap extras;
    private final int state = 0;
    private SongInfoBridge serviceCallback;
    private Handler handler;

    public PlaybackManager(KugouApplication app) {
        super(app);
        this.handler = new LyricHandler(this);
        this.serviceCallback = new SongInfoBridge(this);
    }

    @Override
    public void start2() {
        Context ctx = this.getContext();
        Resources resources = ctx.getResources();
        ScreenHelper.updateScreenState(ctx);
        PlaybackManager.lastUpdateTime = System.currentTimeMillis();
        PlaybackManager.listItemHeight = (int) resources.getDimension(R.dimen.list_item_height);
        // Each dimension is cut to an int before subtracting. For example, 400.5, 50.5 and 60.5
        // give 400 - 50 - 60 = 290.
        PlaybackManager.dialogContentHeight = ((int) resources.getDimension(R.dimen.dialog_height)) - ((int) resources.getDimension(R.dimen.dialog_title_bar_height)) - ((int) resources.getDimension(R.dimen.dialog_bottom_bar_height));
        PlaybackManager.settingFlag = AppStateSettings.getInstance().getAppPlayLyricType();
    }

    @Override
    public void stop() {
    }

    public PlaybackRemote getCallback() {
        return this.serviceCallback;
    }

    public void updateLyricTime(long time) {
        // The time is cast to int, so values above Integer.MAX_VALUE milliseconds wrap. It travels
        // as arg1 of message 0 and is handled on the LyricHandler's thread.
        this.handler.obtainMessage(0, (int) time, 0).sendToTarget();
    }

    public static boolean isRepeatOne() {
        return PlaybackManager.repeatMode == 1;
    }

    public static void setCurrentIndex(int currentIndex) {
        PlaybackManager.previousIndex = PlaybackManager.currentIndex;
        PlaybackManager.currentIndex = currentIndex;
    }

    public static KGSong[] getSongs() {
        return PlaybackManager.songs;
    }

    public static void setSongs(KGSong[] songs) {
        PlaybackManager.songs = songs;
    }

    public static MV[] getMvs() {
        return PlaybackManager.mvs;
    }

    public static boolean isIdListEmpty() {
        return PlaybackManager.idList.size() <= 0;
    }

    /**
     * Both lists change under one lock, so the position and id are added together.
     */
    public static void addItem(int position,  Long songId) {
        byte[] monitor = PlaybackManager.lock;
        synchronized (monitor) {
            PlaybackManager.positionList.add(Integer.valueOf(position));
            PlaybackManager.idList.add(songId);
        }

    }

    public static void clearItems() {
        byte[] monitor = PlaybackManager.lock;
        synchronized (monitor) {
            PlaybackManager.positionList.clear();
            PlaybackManager.idList.clear();
        }

    }

    public static void removeItem(int position,  Long songId) {
        byte[] monitor = PlaybackManager.lock;
        synchronized (monitor) {
            // remove(Integer) removes by value, not by index. Example: with positions [5, 2],
            // removeItem(2, id) leaves [5]. The id list drops the first Long equal to songId.
            PlaybackManager.positionList.remove(Integer.valueOf(position));
            PlaybackManager.idList.remove(songId);
        }

    }

    /**
     * positions must not be null, since its length is read directly. A null or empty songIds
     * leaves idList unchanged while positions are still added.
     */
    public static void addItems(int[] positions,  long[] songIds) {
        byte[] monitor = PlaybackManager.lock;
        synchronized (monitor) {
            int i;
            int length = positions.length;

            for (i = 0; i < length; ++i) {
                PlaybackManager.positionList.add(Integer.valueOf(positions[i]));
            }

            if (songIds != null) {
                length = songIds.length;
                if (length > 0) {
                    for (i = 0; i < length; ++i) {
                        PlaybackManager.idList.add(songIds[i]);
                    }
                }
            }

        }

    }

    public static boolean containsPosition(int position) {
        return PlaybackManager.positionList.contains(Integer.valueOf(position));
    }

    public static long[] getIdArray() {
        // Returns the ids in the order they were added.
        int length = PlaybackManager.idList.size();
        long[] ids = new long[length];

        for (int j = 0; j < length; ++j) {
            ids[j] = ((Long) PlaybackManager.idList.get(j)).longValue();
        }
        return ids;
    }

    static public String getUserDirectory(){
        return CommonUtils.getImei(KugouApplication.getAppContext());
    }

    public static int getUserSettingInt(){
        return CommonUtils.getVersionCode(KugouApplication.getAppContext());
    }

    public static int[] getPositionArray() {
        // Sorts positionList in place, so later reads see it sorted, but idList is not reordered.
        // Example: positions [7, 3] with ids [70, 30] become positions [3, 7] while the ids stay
        // [70, 30].
        Collections.sort(PlaybackManager.positionList);
        int length = PlaybackManager.positionList.size();
        int[] positions = new int[length];

        for (int j = 0; j < length; ++j) {
            positions[j] = ((Integer) PlaybackManager.positionList.get(j)).intValue();
        }
        return positions;
    }

    public static int getItemCount() {
        return PlaybackManager.positionList.size();
    }

    static {
        // Runs at class load, so the lists, the lock and extras exist before any static method
        // uses them.
        PlaybackManager.idList = new ArrayList(0);
        PlaybackManager.positionList = new ArrayList(0);
        PlaybackManager.lock = new byte[0];
        PlaybackManager.extras = new HashMap();
    }
}
