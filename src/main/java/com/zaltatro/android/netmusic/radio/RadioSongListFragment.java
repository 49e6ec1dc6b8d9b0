/*
 * Shows the song list of one radio channel, identified by the fm_id and fm_type arguments, with a
 * header image, a subscribe button and a change-songs button. It shares Channel entries with
 * RadioListFragment through the static findChannel, reading the icon and first song from them and
 * writing back the newest first song, offset and label. The first page comes from the playback
 * service's queue when the service is playing this channel. Later pages are fetched with
 * ChannelSongsTask, deduplicated against the playing song, and can replace the service queue while
 * pendingSync is set. Broadcasts for the meta, channel-audio and quick-play actions go to
 * RadioSongListReceiver.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.netmusic.bills.AbsNetSongListFragment;
import com.zaltatro.android.netmusic.discovery.SubscribeHelper;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.netmusic.radio.model.RadioChannel;
import com.zaltatro.framework.netmusic.radio.task.ChannelSongsTask;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class RadioSongListFragment extends AbsNetSongListFragment {
    int fmId;
    int fmType;
    String fmName;
    String listImageUrl;
    String detailImageUrl;
    /**
     * 订阅频道按钮
     */
    private TextView subscribeButton = null;
    /**
     * 换一批按钮
     */
    private TextView changeSongsButton = null;
    ImageView headImageView = null;
    private LinearLayout loadingLayout = null;
    private LinearLayout refreshLayout = null;
    private LinearLayout emptyLayout = null;
    private Button refreshButton = null;
    Animation fadeInAnimation = null;
    private CallbackImageLoader imageLoader = null;// header Image loader

    /**
     * Set by applySkinColors only when the service is playing this channel, and kept at the top of
     * fetched pages; playSongsFrom clears it.
     */
    private KGSong currentSong = null;// 当前播放歌曲
    /**
     * When true, the next fetched page cuts the service queue down to the current song and
     * enqueues the fetched songs; createAdapter then resets the flag.
     */
    boolean pendingSync = false;
    /**
     * Snapshot of the service queue, taken when this channel is playing and served once as the
     * first page.
     */
    private ArrayList playingSongs = null;// 当前播放列表
    /**
     * Set once playingSongs has been served, so later createAdapter calls fetch from the network
     * instead; onChannelChanged resets it.
     */
    private boolean songsLoaded = false;// 是否已加载

    /**
     * 点击监听器
     */
    private View.OnClickListener clickListener = new RadioSongListClickListener(this);


    /**
     * 广播接收器
     */
    private BroadcastReceiver metaChangedReceiver = new RadioSongListReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.radio_song_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingLayout = ((LinearLayout) view.findViewById(R.id.loading_bar));
        this.refreshLayout = ((LinearLayout) view.findViewById(R.id.refresh_bar));
        this.refreshButton = ((Button) this.refreshLayout.findViewById(R.id.btn_refresh));
        this.emptyLayout = ((LinearLayout) view.findViewById(R.id.common_empty));
        fadeInAnimation = AnimationUtils.loadAnimation(
                getBaseActivity(), R.anim.fade_in);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshButton.setOnClickListener(clickListener);

        // initCallbacks must come before initReceiver, because it reads fmName from the arguments
        // and initReceiver uses fmName as the title. createLoadingView and showToastOnUiThread
        // rely on subscribeButton and headImageView, which removeLoadingView sets.
        initCallbacks();
        initReceiver();
        createLoadingView();

        this.showToastOnUiThread(this.detailImageUrl);


        this.hideEditBars();
        createHeaderBar();
        // The queue snapshot is taken before refreshIfChanged, so a following createAdapter call
        // can serve it instead of fetching.
        this.playingSongs = buildPlayingSongList();
        refreshIfChanged();
    }

    private void initReceiver() {
        initPageDelegate();
        setupDelegates();
        listId = fmName;
        getTitleDelegate().setTitle((CharSequence) listId);
    }

    private void initCallbacks() {
        // Reads the channel identity and image URLs from the arguments, so getArguments() must not
        // be null. One receiver is then registered for all three actions and unregistered in
        // onDestroyView.
        fmId = getArguments().getInt("fm_id");
        fmType = getArguments().getInt("fm_type");
        fmName = getArguments().getString("fm_name");
        detailImageUrl = getArguments().getString("detal_image_url");
        listImageUrl = getArguments().getString("list_image_url");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.music.metachanged");
        filter.addAction("com.zaltatro.android.action_get_channel_audio_done");
        filter.addAction("com.zaltatro.android.action.radio_quick_play_change");
        registerReceiverWithFilter(metaChangedReceiver, filter);
    }

    @Override
    protected BillSongsResult createAdapter(int page_num) {
        BillSongsResult rs = null;
        // While this channel is playing, the first call returns the service queue unchanged and
        // sets songsLoaded, so the next call fetches from the network.
        if (!this.songsLoaded && this.playingSongs != null
                && this.playingSongs.size() > 0) {
            rs = new BillSongsResult();
            rs.setSongs(this.playingSongs);
            rs.setRecordCount(this.playingSongs.size());
            this.songsLoaded = true;
            return rs;
        } else {
            // Builds a one-channel request that carries the shared entry's icon, if there is one,
            // and asks for 20 songs including the offset.
            Channel channel = new Channel();
            channel.setExtra(getFullSourceTag());
            channel.setIndex(this.fmId);
            channel.setWeight(this.fmType);
            Channel sharedChannel = RadioListFragment.findChannel(this.fmId, this.fmType);
            channel.setIconUrl(sharedChannel != null ? sharedChannel.getIconUrl() : null);
            ArrayList channelList = new ArrayList();
            channelList.add(channel);
            ChannelSongsTask channelSongsTask = new ChannelSongsTask();
            channelSongsTask.setIncludeOffset(true);
            // Refreshes currentSong from the service just before the fetch; if another channel is
            // playing, the previous value stays.
            applySkinColors();
            ArrayList channelSongs = channelSongsTask.requestSongs(channelList, 20, false);
            if (channelSongs == null || channelSongs.size() <= 0) {
                return null;
            }

            try {
                // The returned offset is stored on the shared entry through setIconUrl; a missing
                // entry is ignored.
                RadioListFragment.findChannel(this.fmId, this.fmType).setIconUrl(((RadioChannel) channelSongs.get(0)).getOffset());
            } catch (Exception e3) {

            }
            rs = new BillSongsResult();
            ArrayList data = ((RadioChannel) channelSongs.get(0)).getSongs();
            if (data == null) data = new ArrayList();
            // When the playing song is known, it goes to the top. With pendingSync, the service
            // queue is first cut down to that song and the fetched songs are added without it.
            // Otherwise, unless a sync is pending, the shared entry's first song heads the list.
            // removeSongDuplicate keeps the count: 20 fetched songs that lack the head song lose
            // their last entry, and prepending the head gives 20 again.
            if (this.currentSong != null && data != null && data.size() > 0) {
                if (this.pendingSync) {
                    removeSongDuplicate(data, this.currentSong);
                    updateRadioSongNames();
                    ServiceUtil.addSongs((KGSong[]) data.toArray(new KGSong[data.size()]));
                    this.pendingSync = false;
                }
                data.add(0, this.currentSong);
            } else if (!this.pendingSync) {
                KGSong song = getCurrentSong();
                if (song != null) {
                    removeSongDuplicate(data, song);
                    data.add(0, song);
                }
            }
            // Removes the shared entry's first song item, appends the new head, and sets the
            // entry's label to the head's display name; any failure is ignored.
            try {
                RadioListFragment.findChannel(this.fmId, this.fmType)
                        .getSongItems().remove(0);
                RadioListFragment
                        .findChannel(this.fmId, this.fmType)
                        .getSongItems()
                        .add((KGSong) data.get(0));
                RadioListFragment.findChannel(this.fmId, this.fmType)
                        .setChannelId(((KGSong) data.get(0)).getDisplayName());
            } catch (Exception e3) {
            }
            rs.setSongs(data);
            rs.setRecordCount(data.size());
        }
        return rs;
    }

    @Override
    protected boolean playSongsFrom(KGSong[] songs, int pos) {
        // Forgets currentSong so the next fetch does not pin it to the top, and returns false.
        this.currentSong = null;
        return false;
    }

    /**
     * 从第一首开始播放
     */
    @Override
    protected boolean countHighestMusic(KGSong[] songs) {
        // Plays the whole array from index 0 and returns true.
        playSongs(songs, 0);
        return true;
    }

    private void playSongs(KGSong[] songs, int pos) {
        // Uses the shared entry when it exists. Otherwise it builds a minimal Channel from the
        // fragment's id, type and source tag, with fmName as the key.
        Channel channel = RadioListFragment.findChannel(this.fmId, this.fmType);
        if (channel == null) {
            channel = new Channel();
            channel.setExtra(getFullSourceTag());
            channel.setIndex(this.fmId);
            channel.setWeight(this.fmType);
            channel.setKey(this.fmName);
        }

        ServiceUtil.setChannel(channel);
        ServiceUtil.playAllWithType(getBaseActivity(), songs, pos, this.fmId, this.fmType);
        CommonUtils.reportChannelPlay(this.fmId, this.fmType);
    }

    final void getAdapter2() {
        try {
            // Acts only while the service is playing this channel: the list items are replaced by
            // the service queue and the count is updated. Exceptions are ignored.
            if (!ServiceUtil.isRadioPlaying() || ServiceUtil.getPlaylistId() == -1)
                return;
            Channel currentChannel = ServiceUtil.getChannel();
            if (currentChannel.getIndex() != this.fmId || currentChannel.getWeight() != this.fmType)
                return;
            refreshAdapter();
            KGSong[] songs = ServiceUtil.getAllSongs();
            this.adapter.setItemsArray(songs);
            this.setLastCount(songs.length);
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean hasHeaderView() {
        return true;
    }

    @Override
    protected View createHeaderView() {
        return removeLoadingView();
    }


    @Override
    protected void onSongsChanged() {
        showEditModeHeader();
    }

    @Override
    protected void onCreateLoader() {
        refreshAfterEdit();
        showHeaderBgOnly();
    }

    @Override
    protected void onDataEmpty() {
        hideAllHeaders();
    }

    /**
     * 显示加载中状态
     */
    final void createHeaderBar() {
        this.loadingLayout.setVisibility(View.VISIBLE);// 加载中
        this.refreshLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    private void showEditModeHeader() {
        this.loadingLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);// 点击刷新
        this.emptyLayout.setVisibility(View.GONE);
        // Only this refresh state hides the list footer; the other two states show it.
        this.getListDelegate().getFooterView().setVisibility(View.GONE);
    }

    /**
     * 隐藏状态布局并显示底部视图
     */
    private void showHeaderBgOnly() {
        this.loadingLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.getListDelegate().getFooterView().setVisibility(View.VISIBLE);
    }

    /**
     * 显示空状态
     */
    private void hideAllHeaders() {
        this.loadingLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.getListDelegate().getFooterView().setVisibility(View.VISIBLE);
    }

    /**
     * 加载并显示头部图片
     * @param imgUrl
     */
    private void showToastOnUiThread(String imgUrl) {

        // Does nothing for an empty URL. The resized URL becomes the view's tag, and the cache
        // file path is its file name under RADIO_IMAGE_DIR.
        if (TextUtils.isEmpty(imgUrl)) return;
        imgUrl = CommonUtils.buildImageUrl(
                getBaseActivity(), imgUrl, 1, true);
        this.headImageView.setTag(imgUrl);
        String imageUri = DirectoryPaths.RADIO_IMAGE_DIR
                + StringUtil.extractFileNameFromUrl(imgUrl);
        // The loader is created on first use and its cache is cleared in onDestroyView.
        if (this.imageLoader == null) {
            this.imageLoader = new CallbackImageLoader(getBaseActivity());
        }

        // A cached bitmap is shown at once; a null result clears the previous header image.
        Bitmap bitmap = this.imageLoader.load(imgUrl, imageUri,
                new RadioBitmapListener(this));

        if (bitmap == null)
            this.headImageView.setImageBitmap(null);
        else
            this.headImageView.setImageBitmap(bitmap);
    }

    /**
     * 按订阅状态更新订阅按钮
     */
    final void createLoadingView() {
        // A subscribed channel shows the unsubscribe style with black text; otherwise the
        // subscribe style with white text is shown. subscribeButton must already exist.
        if (SubscribeHelper.hasSubscription(this.fmId,
                this.fmType, 5)) {
            this.subscribeButton.setBackgroundDrawable(getBaseActivity().getResources()
                    .getDrawable(R.drawable.common_unsubscribe_selector)); // 已订阅

            this.subscribeButton.setText(getBaseActivity().getString(
                    R.string.ranking_list_stop_subscribe));// 退订
            this.subscribeButton.setTextColor(getBaseActivity().getColor(
                    R.color.black));

        } else {
            this.subscribeButton.setBackgroundDrawable(getBaseActivity().getResources()
                    .getDrawable(R.drawable.common_subscribe_selector)); /// 订阅

            this.subscribeButton.setText((getBaseActivity().getString(R.string.ranking_list_subscribe)));
            this.subscribeButton.setTextColor(getBaseActivity().getColor(R.color.white));
        }
    }

    /**
     * 加载View
     */
    private View removeLoadingView() {

        // Inflates the header without a parent and keeps references to its image and buttons. Both
        // buttons share clickListener with the refresh button.
        LayoutInflater mInflater = (LayoutInflater) getBaseActivity().getSystemService("layout_inflater");

        /// 加载头部视图
        View headerView = mInflater.inflate(R.layout.radio_song_list_head_view, null);
        /// 加载头部图
        headImageView = (ImageView) headerView.findViewById(R.id.head_image);
        /// 订阅频道按钮
        subscribeButton = (TextView) headerView.findViewById(R.id.head_subscribe);
        subscribeButton.setOnClickListener(clickListener);

        changeSongsButton = (TextView) headerView.findViewById(R.id.head_change_songs);
        changeSongsButton.setOnClickListener(clickListener);
        return headerView;
    }

    @Override
    public void onDestroyView() {
        if (this.imageLoader != null)
            this.imageLoader.clearCache();
        unregisterReceiverSafely(this.metaChangedReceiver);
        super.onDestroyView();
    }

    final void applySkinColors() {
        try {
            // Leaves currentSong unchanged when nothing is playing or another channel is playing;
            // sets it to null on an exception.
            if (!ServiceUtil.isRadioPlaying() || ServiceUtil.getPlaylistId() == -1)
                return;
            Channel currentChannel = ServiceUtil.getChannel();
            if (currentChannel.getIndex() != this.fmId || currentChannel.getWeight() != this.fmType)
                return;
            this.currentSong = ServiceUtil.getCurrentSong();

        } catch (Exception e) {
            this.currentSong = null;
        }
    }

    private ArrayList buildPlayingSongList() {
        try {
            // Returns null when nothing is playing, when another channel is playing, or on any
            // exception.
            if (!ServiceUtil.isRadioPlaying() || ServiceUtil.getPlaylistId() == -1)
                return null;
            Channel currentChannel = ServiceUtil.getChannel();
            if (currentChannel.getIndex() != this.fmId || currentChannel.getWeight() != this.fmType)
                return null;
            // Copies the service array into a new list, so later edits to playingSongs leave the
            // service array alone.
            KGSong[] songs = (KGSong[]) ServiceUtil.getAllSongs().clone();
            ArrayList playingSongs = new ArrayList();

            for (int i = 0; i < songs.length; i++) {
                playingSongs.add(songs[i]);
            }

            return playingSongs;
        } catch (Exception e) {
        }
        return null;
    }

    private void updateRadioSongNames() {
        // Deletes every queued song except the current one from the service, by hash, so the
        // fetched songs follow it.
        KGSong[] rs = ServiceUtil.getAllSongs();
        if (rs == null || rs.length <= 0)
            return;
        ArrayList deleteSong = new ArrayList();
        for (int i = 0; i < rs.length; i++) {
            if (ServiceUtil.isCurrentSong(rs[i]))
                continue;
            deleteSong.add(rs[i].getHashValue());
        }
        ServiceUtil.deleteSongsByHash((String[]) deleteSong
                .toArray(new String[deleteSong.size()]));
    }

    private void removeSongDuplicate(ArrayList data, KGSong song) {
        if (song == null)
            return;
        // Removes the first entry with the same hash and display name. If nothing matches, it
        // drops the last entry instead, so prepending the song keeps the size. Example: [a, b, c]
        // with song b gives [a, c]; with song d it gives [a, b]. A null song changes nothing.
        boolean isDel = false;

        for (int i = 0, size = data.size(); i < size; i++) {

            if (song.getHashValue().equals(((KGSong) data.get(i)).getHashValue())
                    && song.getDisplayName().equals(((KGSong) data.get(i)).getDisplayName())) {
                data.remove(i);
                isDel = true;
                break;
            }
        }
        if (!isDel && data.size() > 0) {
            data.remove(data.size() - 1);
        }

    }

    private KGSong getCurrentSong() {
        try {
            // Returns the first song item of the shared entry, or null when the entry is missing
            // or its list is missing or empty.
            return RadioListFragment
                    .findChannel(this.fmId, this.fmType).getSongItems()
                    .get(0);
        } catch (Exception e) {

        }
        return null;
    }

    final void onChannelChanged() {
        // Ignored unless the service is playing this channel. songsLoaded is reset and the queue
        // snapshot retaken before clearing and refreshing, so the list is rebuilt from the new
        // queue.
        if (!ServiceUtil.isRadioPlaying() || ServiceUtil.getPlaylistId() == -1)
            return;
        Channel currentChannel = ServiceUtil.getChannel();
        if (currentChannel.getIndex() != this.fmId || currentChannel.getWeight() != this.fmType)
            return;
        this.songsLoaded = false;
        this.playingSongs = buildPlayingSongList();
        clearAdapterData();
        refreshIfChanged();
    }
}
