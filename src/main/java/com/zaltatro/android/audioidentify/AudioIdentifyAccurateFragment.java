/*
 * Shows one identified song, taken from the "song" argument, with buttons to download, add, share,
 * favorite, play and start again. onActivityCreated sets up the delegates and a handler on the
 * fragment's handler looper, wires the views, and then registers the playback receiver. The
 * handler's message starts the singer image download, and SingerImageCallback later puts the
 * result in the singer view. The receiver updates the buffering indicator and play icon until
 * onDestroyView unregisters it.
 */
package com.zaltatro.android.audioidentify;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.avatar2.AvatarFullScreenDownloadManager;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

public class AudioIdentifyAccurateFragment extends DelegateFragment {
    private AccurateFragmentHandler handler;
    /**
     * Created along with the fragment. It is registered only when setup reaches
     * registerPlaybackReceiver, and is unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver = new AccurateFragmentReceiver(this);
    private ImageView bufferingToast;
    private View downloadButton;
    private View addToButton;
    private View shareButton;
    private View favoriteButton;
    ImageButton playbackButton;
    /**
     * Read from the "song" parcelable. If it stays null, the title texts are left unset, no image
     * load is queued, and the download, add, share and favorite clicks do nothing.
     */
    KGSong song;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_identify_accurate_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        skinEnabled = false;
        super.onActivityCreated(savedInstanceState);
        initDelegate();
        // The handler must exist before the message queued below is sent.
        handler = new AccurateFragmentHandler(this, getHandlerLooper());
        // Any exception in reading the argument or setting up the views is printed and swallowed.
        // A failure in initViews therefore also skips registering the receiver.
        try {
            song = (KGSong) getArguments().getParcelable("song");
            initViews();
            registerPlaybackReceiver();
            if (song != null) {
                // Message 0 only wakes the handler, which loads the image for any message code.
                // loadSingerImage reads song without a null check, which is why this guard is
                // needed.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initDelegate() {
        attachPageDelegate((MenuCallback) null);
        setupDelegates();
    }

    private void initViews() {
        getTitleDelegate().setTitle(R.string.title_audio_identify);
        getTitleDelegate().setMenuVisible(false);

        bufferingToast = (ImageView) findView(R.id.playback_buffering_toast);
        if (song != null) {
            ((TextView) findView(R.id.id_text_trackName)).setText(song.getTrackName());
            ((TextView) findView(R.id.id_text_singerName)).setText(song.getArtistName());
        }

        downloadButton = findView(R.id.btn_audio_download);
        downloadButton.setOnClickListener(new AccurateDownloadClickListener(this));
        addToButton = findView(R.id.btn_add_to);
        addToButton.setOnClickListener(new AccurateAddToClickListener(this));
        shareButton = findView(R.id.btn_share);
        shareButton.setOnClickListener(new AccurateShareClickListener(this));
        favoriteButton = findView(R.id.btn_favorite);
        favoriteButton.setOnClickListener(new AccurateFavoriteClickListener(this));

        playbackButton = (ImageButton) findView(R.id.btn_playback);
        playbackButton.setOnClickListener(new AccuratePlaybackClickListener(this));
        ((ImageButton) findView(R.id.btn_start))
        .setOnClickListener(new AccurateStartClickListener(this));
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }

    public void hideBufferingToast() {
        // The indicator is hidden and the play-success flag cleared only when the service is
        // connected and either network playback has a position of at least 0 or local playback has
        // a duration above 0. For example, a local track with duration 0 keeps the indicator
        // shown.
        if (ServiceUtil.isServiceConnected() &&
                (ServiceUtil.isNetPlaying() && ServiceUtil.getCurrentPosition() >= 0
                || !ServiceUtil.isNetPlaying() && ServiceUtil.getDuration() > 0)) {
            BackgroundServiceManager.setPlaySuccessNotified(false);
            bufferingToast.setVisibility(View.GONE);
        }
    }

    /**
     * This is the reverse of hideBufferingToast: it shows the indicator and sets the play-success
     * flag to true.
     */
    public void showBufferingToast() {
        bufferingToast.setVisibility(View.VISIBLE);
        BackgroundServiceManager.setPlaySuccessNotified(true);
    }

    final void loadSingerImage() {
        // The request takes the artist name as name, the display name as url and the track name as
        // singer name, plus the avatar size in pixels.
        PlayInfo info = new PlayInfo();
        info.setName(song.getArtistName());
        info.setUrl(song.getDisplayName());
        info.setSingerName(song.getTrackName());
        info.setSize(getAvatarSize());
        // Each call builds a new download manager, and its result goes to a new
        // SingerImageCallback.
        AvatarFullScreenDownloadManager avatarDownloadManager = new AvatarFullScreenDownloadManager(getBaseActivity());
        avatarDownloadManager.setListener(new SingerImageCallback(this));
        avatarDownloadManager.setUser(info);
        avatarDownloadManager.download();
    }

    private int getAvatarSize() {
        return getBaseActivity().getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    private void registerPlaybackReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.play_buffering");
        filter.addAction("com.zaltatro.android.music.startbuffer");
        filter.addAction("com.zaltatro.android.buffering_resume_play");
        filter.addAction("com.zaltatro.android.music.metachanged");
        filter.addAction("com.zaltatro.android.music.playstatechanged");
        registerReceiverWithFilter(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiverSafely(receiver);
    }
}
