/*
 * Shows the favourites playlist, with a song count, a random-play button, an edit-mode button and
 * an offline-download toggle. onActivityCreated resolves the playlist through initFavList, builds
 * the delegates and header views, and registers a receiver for list-change broadcasts. It then
 * creates a background work handler and an empty adapter. loadLocalList reads songs from
 * PlaylistSongStore and posts them as a message to the UI handler, and updateSongs posts count
 * messages and creates or refills the adapter. onDestroyView drops every queued message from both
 * handlers and unregisters the receiver.
 */
package com.zaltatro.android.mymusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.EditModeDelegate;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Random;

public class FavAudioListFragment extends DelegateFragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by all instances. onDestroyView resets it to false.
     */
    public static boolean isActive = false;
    /**
     * Replaced in onActivityCreated by the "song_source" argument, or by a fallback label when
     * that is empty. It is then passed to getPlaylistSongs in loadLocalList.
     */
    private String songSource = "我喜欢";
    /**
     * Count text inside the inflated footer. It stays null until onActivityCreated, and
     * updateSongCount checks for that.
     */
    public TextView sizeText;
    /**
     * Built in onActivityCreated on getHandlerLooper(). Callers null-check it because it does not
     * exist before then.
     */
    FavAudioWorkHandler listHandler;
    ImageView downloadIcon;
    private View downloadOfflineView;
    /**
     * Playlist id chosen by initFavList: the merged list's getBitrateType() value, or 1 as the
     * fallback.
     */
    long listId;
    private View editModeView, randomPlayView;
    FavAudioListAdapter adapter;
    /**
     * UI-side handler created with the fragment. It receives messages 3, 4, 5 and 6 from
     * initAdapter, updateSongs and sendSongsMessage.
     */
    Handler handler = new FavAudioHandler(this);
    Context context;
    /**
     * Playlist record set by initFavList. initHeaderViews replaces it with a default record when
     * it is still null.
     */
    SongInfo listInfo = null;

    /**
     * Registered on each adapter this fragment creates.
     */
    private DataSetObserver adapterObserver = new AdapterDataObserver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fav_audio_list, container, false);
    }

    private void initViews() {
        attachPageDelegate((MenuCallback) null);
        initListDelegate(new FavAudioItemListener(this));
        initPlaceholderDelegate();
        initSongSourceDelegate();
        bindListDelegate(new FavAudioViewCallback(this));
        getTitleDelegate().setCustomVisible(false);
        setupDelegates();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getBaseActivity();
        // getArguments() must be non-null here, or this call throws.
        songSource = getArguments().getString("song_source");

        if (TextUtils.isEmpty(songSource)) {
            songSource = "未知来源";
        }
        // Must run before initViews and initHeaderViews, because the header reads listInfo and the
        // edit mode uses listId.
        initFavList();

        initViews();

        initHeaderViews();

        getTitleDelegate().setCustomVisible(false);
        getTitleDelegate().setTitle((CharSequence) getBaseActivity().getString(
                R.string.navigation_my_fav));

        registerForContextMenu(getListDelegate().getListView());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.music.listchanged");
        filter.addAction("com.zaltatro.android.music.changeto_stopstate");
        filter.addAction("com.zaltatro.android.music.playbackend");
        filter.addAction("com.zaltatro.android.user_login_success");

        filter.addAction("com.zaltatro.android.song.change.name.success");
        filter.addAction("com.zaltatro.android.check_cloud_music_changed");
        filter.addAction("com.zaltatro.android.user_logout");
        filter.addAction("com.zaltatro.android.action.download_list_refresh");
        filter.addAction("com.zaltatro.android.update_audio_list");
        filter.addAction("com.zaltatro.android.cloud_music_delete_success");
        filter.addAction("com.zaltatro.android.action.offline_list_refresh");
        filter.addAction("com.zaltatro.android.cloud_music_saved");
        // Besides the fixed action strings, the receiver also listens for one of the edit-mode
        // list activity names.
        filter.addAction(EditModeDelegate.LIST_ACTIVITY_NAMES[3]);
        filter.addAction("com.zaltatro.android.update_playlist");

        registerReceiverWithFilter(listChangeReceiver, filter);

        // The loading bar stays visible until the empty or content view is shown.
        showLoadingView2();
        // The work handler is created only after the receiver is registered. Broadcasts that
        // arrive earlier find listHandler null and are ignored in handleListChange.
        listHandler = new FavAudioWorkHandler(this, getHandlerLooper());
        initAdapter();
        ListView ls = getListDelegate().getListView();
        ls.setDividerHeight(0);
        View foot = getBaseActivity().getLayoutInflater().inflate(
                R.layout.playlist_list_foot, null);
        sizeText = (TextView) foot.findViewById(R.id.list_size_text);
        // The footer layout is added as a non-selectable header view, and its count text is kept
        // for updateSongCount.
        getListDelegate().addHeaderView(foot, null, false);
    }

    @Override
    public void notifyFirstStart() {
        super.notifyFirstStart();
        if (listHandler != null) {
            // Before onActivityCreated listHandler is null, so no message 6 is sent.
            listHandler.sendEmptyMessage(6);
        }
    }

    public void updateSongCount() {
        if (sizeText != null) {
            // Requires adapter to be set, which initAdapter does before sizeText exists. With 12
            // items the text becomes "共有12首歌曲".
            sizeText.setText("共有" + adapter.getItemCount() + "首歌曲");
        }

    }

    private void initAdapter() {
        if (handler != null) {
            // The adapter starts from an empty result. Songs arrive later through updateSongs,
            // which calls setData on this same adapter.
            ResultCollections songsResult = new ResultCollections();
            adapter = new FavAudioListAdapter(this, songsResult, getListDelegate()
                    .getMenuCallback(), getListMenu(), RightMenuBuilder.buildSetRingMenu(this),
                    RightMenuBuilder.buildDownloadMenu(this), listInfo);
            adapter.registerDataSetObserver(adapterObserver);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = true;
            // Any pending message 3 is removed before the new one is queued, so at most one stays
            // outstanding.
            handler.removeMessages(3);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        getListDelegate().getListView().setDivider(null);
        getListDelegate().getListView().setDividerHeight(0);
    }

    public Menu getListMenu() {
        return CommonUtils.createMenu(getBaseActivity());
    }

    private void initHeaderViews() {
        getListDelegate().getListView().setHeaderDividersEnabled(false);
        getListDelegate().getListView().setDivider(null);
        randomPlayView = getView().findViewById(R.id.list_common_bar_header_randomplay);
        editModeView = getView().findViewById(R.id.list_common_bar_header_editmode);
        downloadOfflineView = getView().findViewById(
                R.id.list_common_bar_header_download_offline);
        downloadIcon = (ImageView) getView()
                .findViewById(R.id.ic_list_common_bar_header_download);
        downloadOfflineView.setVisibility(View.VISIBLE);
        randomPlayView.setOnClickListener(this);
        editModeView.setOnClickListener(this);
        downloadOfflineView.setOnClickListener(this);
        // SongInfo's generic fields are used as playlist fields here: bitrate type holds the id,
        // song name holds the title, and lyric type holds the offline flag.
        if (listInfo == null) { // 兼容listInfo为空的情况
            listInfo = new SongInfo();
            listInfo.setBitrateType(1);
            listInfo.setSongName("我喜欢");
        }
        // Lyric type 1 marks offline as on, the value onClick sets when enabling it, and shows the
        // online icon.
        if (listInfo.getLyricType() == 1) {
            downloadIcon.setImageResource(R.drawable.btn_download_online);
        } else {
            downloadIcon.setImageResource(R.drawable.btn_download_offline);
        }
    }

    /**
     * 开启编辑模式
     *
     */
    private void enterEditMode() {
        // The common header bar is hidden while edit mode is active.
        getView().findViewById(R.id.common_list_header_bar).setVisibility(View.GONE);
        getEditModeDelegate().setPlaylistId(listId);
        getEditModeDelegate().setSelectedIndex(3);
        // Two index calls run in a row, and the selected index ends at 0.
        getEditModeDelegate().setSelectedIndex(0);
        getEditModeDelegate().setPlaylistName(getBaseActivity().getString(R.string.navigation_my_fav));
        getEditModeDelegate().enterEditMode(adapter, getListDelegate().getListView());
    }

    private BroadcastReceiver listChangeReceiver = new FavAudioReceiver(this);

    void handleListChange(Intent intent) {
        // A missing "type" extra gives -1, which matches no case and sends nothing.
        int type = intent.getIntExtra("type", -1);
        if (listHandler != null) {
            switch (type) {
                // Type 1 queues work message 2 and type 2 queues message 1. Any pending copy is
                // removed first, so a burst of broadcasts triggers one reload.
                case 1:
                    listHandler.removeMessages(2);
                    listHandler
                            .sendEmptyMessage(2);
                    break;
                case 2:
                    listHandler.removeMessages(1);
                    listHandler
                            .sendEmptyMessage(1);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void showEmptyView() {
        getView().findViewById(R.id.content).setVisibility(View.GONE);
        getView().findViewById(R.id.loading_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.empty_my_love).setVisibility(View.VISIBLE);
        // Leaving edit mode here keeps the edit UI from staying over an empty list.
        if (getEditModeDelegate().isEditMode() == true) {
            getEditModeDelegate().exitEditMode();
        }
    }

    final void showContentView() {
        getView().findViewById(R.id.empty_my_love).setVisibility(View.GONE);
        getView().findViewById(R.id.loading_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    private void showLoadingView2() {
        getView().findViewById(R.id.empty_my_love).setVisibility(View.GONE);
        getView().findViewById(R.id.content).setVisibility(View.GONE);
        getView().findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
    }

    void loadLocalList(Bundle savedInstanceState, boolean userResume) {
        // Loads the playlist songs in "desc" order for the current source. The same list serves as
        // both the list and the history list of the result.
        ArrayList<KGSong> list = PlaylistSongStore.getPlaylistSongs(listId, "desc", false,songSource);
        ResultCollections result = new ResultCollections();
        result.setList(list);
        result.setHistoryList(list);
        this.sendSongsMessage(result, userResume, true);
    }

    private void sendSongsMessage(ResultCollections result, boolean resume, boolean save) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = result;
            // Booleans travel as 1 or 0 in arg1 and arg2 because Message has only int slots for
            // them.
            msg.arg1 = resume ? 1 : 0;
            msg.arg2 = save ? 1 : 0;
            handler.sendMessage(msg);
        }
    }

    final void updateSongs(ResultCollections result, boolean resume, boolean save) {
        // Only the history list decides the count. With 0 songs it posts message 5 with obj 0, and
        // with 7 songs it posts message 4 with obj 7.
        ArrayList<KGSong> list = result.getHistoryList();
        if (handler != null) {
            if (list.size() > 0) {
                Message updateListMsg = new Message();
                updateListMsg.what = 4;
                updateListMsg.obj = list.size();
                handler.removeMessages(4);
                handler.sendMessage(updateListMsg);
            } else {
                Message updateListMsg = new Message();
                updateListMsg.what = 5;
                updateListMsg.obj = list.size();
                handler.removeMessages(5);
                handler.sendMessage(updateListMsg);
            }
            // The first result creates the adapter and posts message 3 carrying the resume flag.
            // Later results only replace its data.
            if (adapter == null) {
                adapter = new FavAudioListAdapter(this, result, getListDelegate()
                        .getMenuCallback(), getListMenu(),
                        RightMenuBuilder.buildSetRingMenu(this), RightMenuBuilder
                                .buildDownloadMenu(this), listInfo);
                adapter.registerDataSetObserver(adapterObserver);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = resume;
                handler.removeMessages(3);
                handler.sendMessage(msg);
            } else {
                adapter.setData(result);
            }

            // Runs in both branches so the adapter reloads playlist state for listId after every
            // update.
            adapter.loadPlaylist(listId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both queues stops late messages from touching a destroyed view.
        if (listHandler != null) {
            listHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        unregisterReceiverSafely(listChangeReceiver);
        isActive = false;
    }

    @Override
    public void onClick(View view) {
        // Download delete buttons carry their DownloadFile as a tag. Clicking one lowers a count
        // for that file, cancels and removes its task, and broadcasts a list refresh.
        if (view instanceof ImageView) {
            Object tag = view.getTag(R.id.download_delete);
            if (tag != null && tag instanceof DownloadFile) {
                DownloadFile downloadFile = (DownloadFile) tag;
                DownloadFileDao.increaseCountOff(downloadFile.getFilePath());
                BackgroundServiceManager.cancelDownload(downloadFile.getHash());
                BackgroundServiceManager.removeDownloadTask(downloadFile.getHash());
                sendBroadcastIntent(new Intent(
                        "com.zaltatro.android.action.download_list_refresh"));
            }
        }

        // Random play logs its own click event with page index 6, and every other view goes
        // through the generic header-click report.
        if (view.getId() == R.id.list_common_bar_header_randomplay) {
            BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity().getApplicationContext(),
                    StatisticsEvent.CLICK_RANDOM_PLAY.setPageByIndex(6)));

        } else {
            ClickEvent.reportListHeaderClick(view.getId(), getBaseActivity(), 0);
        }
        switch (view.getId()) {
            case R.id.list_common_bar_header_download_offline:
                // Enabling offline needs sync enabled. Otherwise the offline dialog explains what
                // is required.
                if (listInfo.getLyricType() == 0) { // 从无到有进行离线操作
                    if (PlayerBridge.isSyncEnabled()) {
                        downloadIcon.setImageResource(R.drawable.btn_download_online);
                        listInfo.setLyricType(1);
                        // A net type of 0 shows the WIFI-only message. Any other value says the
                        // list will go offline right away.
                        if(AppSettings.getInstance().getOfflinePlayNetType() == 0){
                            showMessage("离线已开启,WIFI环境下将自动离线当前列表");
                        } else{
                            showMessage("离线已开启,当前列表将自动离线");
                        }

                        ArrayList<KGSong> items = adapter.getItems();
                        // Each item's download status is reset to 0 before the new status is saved
                        // and the playlist is reloaded. The adapter is then set again to refresh
                        // the rows.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setDownloadStatus(0);
                        }
                        PlaylistDao.updateStatus(listId, listInfo.getLyricType());
                        adapter.loadPlaylist(listId);
                        getListDelegate().setAdapter(adapter);
                        if (listHandler != null) {
                            listHandler.sendEmptyMessage(4);
                        }
                    } else {
                        showOfflineDialog();
                    }
                } else {
                    // When offline is already on, the dialog's positive listener performs the
                    // switch-off. Nothing changes here until it is confirmed.
                    CommonDialog dialog = new CommonDialog(getBaseActivity());
                    dialog.setTitleText("关闭离线");
                    dialog.setMessage("若关闭此功能,将会清除所有离线歌曲");
                    dialog.setPositiveButtonText("关闭");
                    dialog.setPositiveListener(new OfflineSwitchClickListener(this));
                    dialog.show();
                }
                break;
            case R.id.list_common_bar_header_randomplay:
                KGSong[] songs2 = adapter.getSongs();
                if (songs2 != null && songs2.length > 0) {
                    int seed = 0;
                    Random rand = new Random();
                    if (songs2.length == 0) {
                        seed = 0;
                    } else {
                        // The seed falls in the range 0 to length-1, so 10 songs give a seed from
                        // 0 to 9. toSongPosition turns it into a list row so the view scrolls to
                        // the song being played.
                        seed = rand.nextInt(songs2.length);
                    }
                    ServiceUtil.playAllRandom(this.getBaseActivity(), songs2, seed, listId);
                    int listPosition = adapter.toSongPosition(seed);
                    getListDelegate().getListView().setSelection(listPosition);
                } else {
                    showMessageById(R.string.emptyplaylist);
                }
                break;
            case R.id.list_common_bar_header_editmode:
                enterEditMode();
                break;
            default:
                break;
        }
    }

    public void showOfflineDialog() {
        String warning = "登录后才能使用离线播放功能";
        String button = "登录";
        // Quality level 65530 leads to the login prompt. Any other level first checks auto play,
        // which sends a broadcast and returns without showing a dialog. Levels 0, 3 and 4 get VIP
        // messages, and any other level keeps the login text.
        if(PlayerBridge.getQualityLevelStrict() == 65530){
            warning = "登录后才能使用离线播放功能";
            button = "登录";
        }else {
            if(PlayerBridge.isAutoPlay()){
                sendBroadcastIntent(new Intent("com.zaltatro.android.action.receive_vip_service"));
                return;
            }
            if(PlayerBridge.getQualityLevelStrict() == 0){
                warning = "VIP用户才能使用离线播放功能，请在电脑打开vip.music.example开通VIP服务";
                button = "确定";
            } else if(PlayerBridge.getQualityLevelStrict() == 3
                    || PlayerBridge.getQualityLevelStrict() == 4){
                warning = "钻石VIP用户才能使用离线播放功能，请在电脑打开vip.music.example升级钻石VIP服务";
                button = "确定";
            }
        }

        CommonDialog dialog = new CommonDialog(getBaseActivity());
        dialog.setTitleText("提示");
        dialog.setMessage(warning);
        dialog.setCancelable(false);
        dialog.setNegativeButtonText("取消");
        // Only the 65530 case gets a positive button wired to SyncClickListener and can be
        // cancelled. The others show one button whose negative text is replaced by "确定".
        if(PlayerBridge.getQualityLevelStrict() == 65530){
            dialog.setCancelable(true);
            dialog.setPositiveButtonText(button);
            dialog.setPositiveListener(new SyncClickListener(this));
        }else {
            dialog.setNegativeButtonText("确定");
        }
        dialog.show();
    }

    final void initFavList() {
        // The merged favourites list is looked up by its localized name with type 2, and its id
        // comes from getBitrateType().
        if (PlayerBridge.hasPlaylist()
                && AppStateSettings.getInstance().isLocalNetPlaylistMerger()) {
            listInfo = PlaylistDao.findByNameAndType(getBaseActivity().getString(R.string.navigation_my_fav), 2);
            if(listInfo != null) {
                this.listId = listInfo.getBitrateType();
            }
        } else {
            listInfo = null;
        }
        // Also covers a failed lookup in the merged branch. The id falls back to 1, and if
        // findById also returns null, initHeaderViews builds a default record.
        if(listInfo == null) {
            this.listId = 1;
            listInfo = PlaylistDao.findById(1L);
        }
    }

}
