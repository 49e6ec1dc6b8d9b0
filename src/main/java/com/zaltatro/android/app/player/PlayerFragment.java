/*
 * Runs the full-screen player page: it binds the controls, mirrors the playback service's state
 * into them, animates two bottom menus (the main menu and a lyric menu), sizes and offsets the
 * lyrics, and opens the related dialogs. Taps arrive in onClick and become ServiceUtil calls,
 * broadcasts, or what-codes posted to uiHandler, while service broadcasts are caught by
 * PlayerActionReceiver, registered with this fragment in onActivityCreated. Views are bound in
 * onViewCreated, and both handlers exist only after onActivityCreated. The flags menuHidden and
 * lyricMenuHidden are true while their menu is open, and PlaybackManager.settingFlag holds the
 * lyric layout (1 sliding, 2 mini).
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zaltatro.android.app.ViewPagerFrameworkActivity;
import com.zaltatro.android.app.ViewPagerFrameworkFragment;
import com.zaltatro.android.app.dialog.ClearConfirmDialog;
import com.zaltatro.android.app.guide.GuideOverlay;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.timetip.TimeTipPopup;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.KGSeekBar;
import com.zaltatro.android.common.widget.PlayerCard;
import com.zaltatro.android.common.widget.PlayerLyricToggleImageButton;
import com.zaltatro.android.common.widget.RepeatingImageButton;
import com.zaltatro.android.common.widget.TouchableRelativeLayout;
import com.zaltatro.android.lyric.widget.KGDeskLyricViewMini;
import com.zaltatro.android.lyric.widget.KGSlideLyricView;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.lyric.PlaybackController;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.report.ExitFragmentStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * The fragment is its own OnClickListener, so every button wired in onViewCreated ends up in the
 * single onClick switch keyed by view id. The PlayerCard callbacks near the end are public methods
 * with no caller in this class.
 */
public class PlayerFragment extends DelegateFragment implements View.OnClickListener {
    
    private View currentPlaylistButton;
    private View defaultSkinBackground;
    /**
     * Two-child switcher for the page background. setBackgroundCover puts a bitmap into the child
     * not on screen and flips to it, choosing the prev or next animation pair from which child is
     * showing, so the two children take turns.
     */
    private ViewSwitcher backgroundSwitcher;
    private Animation backgroundPrevIn;
    private Animation backgroundPrevOut;
    private Animation backgroundNextIn;
    private Animation backgroundNextOut;
    
    ImageButton likeButton;
    private TextView centerSongName;
    private TextView songNameText;
    private TextView singerNameText;
    private View playbackBg;
    private TextView fmText;
    private ImageButton playModeButton;
    private ImageButton playbackMenuButton;
    private ImageButton playToggleButton;
    private RepeatingImageButton prevButton;
    private RepeatingImageButton nextButton;
    private View seekerBg;
    private TextView currentTimeText;
    private TextView totalTimeText;
    KGSeekBar seeker;
    private ImageButton dlnaButton;
    private PlayerLyricToggleImageButton lyricToggleButton;
    
    TouchableRelativeLayout menuLayout;
    private AnimatorSet expandMenuAnim;
    private AnimatorSet expandMenuFastAnim;
    private AnimatorSet collapseMenuAnim;
    private AnimatorSet collapseMenuFastAnim;
    private AnimatorSet showMenuSet;
    private AnimatorSet hideMenuSet;
    ImageButton downloadButton;
    private TextView downloadText;
    ImageButton addToPlaylistButton;
    private TextView addToPlaylistText;
    ImageButton shareButton;
    private TextView shareText;
    ImageButton detailsButton;
    private TextView detailsText;
    ImageButton searchPhotoButton;
    private TextView searchPhotoText;
    private KGSeekBar volumeSeeker;
    private ImageView volumeIcon;
    
    TouchableRelativeLayout lyricMenuLayout;
    private AnimatorSet expandLyricMenuAnim;
    private AnimatorSet expandLyricMenuFastAnim;
    private AnimatorSet collapseLyricMenuAnim;
    private AnimatorSet collapseLyricMenuFastAnim;
    private AnimatorSet showLyricMenuSet;
    private AnimatorSet hideLyricMenuSet;
    ImageButton lyricMenuSearchButton;
    private TextView lyricMenuSearchText;
    ImageButton fontIncreaseButton;
    private TextView fontIncreaseText;
    ImageButton fontDecreaseButton;
    private TextView fontDecreaseText;
    ImageButton lyricBackwardButton;
    private TextView lyricBackwardText;
    ImageButton lyricForwardButton;
    private TextView lyricForwardText;
    
    KGDeskLyricViewMini deskLyricMini;
    private View miniLyricShadow;
    KGSlideLyricView slideLyric;
    private View slideLyricShadow;
    private View titleShadow;
    private View deskLyricHover;
    
    private TextView lyricSearchView;
    private View bufferingView;
    
    /**
     * Pixel heights read once in onViewCreated. Every menu animator is built lazily from them on
     * first use and keeps the values it copied, so the lyric views scroll by menuHeight -
     * seekerBgHeight (or lyricMenuHeight - seekerBgHeight) while a menu is open; for example 200 -
     * 60 gives a 140 px scroll.
     */
    private int seekerBgHeight;
    private int menuHeight;
    private int lyricMenuHeight;
    
    /**
     * Last positive duration from the service, in ms. refreshProgress keeps the old value when the
     * service reports zero or less, and divides by it only while it is above zero.
     */
    long songDuration;
    /**
     * Position in ms that refreshProgress shows in place of the service's own position whenever it
     * is 0 or more; -1 means no such position is set.
     */
    long pendingPosition = -1;
    
    PlayerQueueDialog playQueueDialog;
    private View playQueueAnchor;
    PlayerQueueAdapter playQueueAdapter;
    private PhotoMenuDialog fullScreenDialog;
    private SearchPhotoDialog editInfoDialog;
    SearchLyricDialog searchDialog;
    /**
     * seekToast is used by showLyricOffsetToast and lyricOffsetToast by showSeekToast. Both stay
     * null until initPlayerViews, and each show method does nothing while its popup is null.
     */
    private TimeTipPopup seekToast = null;
    private TimeTipPopup lyricOffsetToast = null;
    
    /**
     * Cleared by resetPlayer. When currentPath equals "default_full_path", isWallpaper reports
     * that the skin background is the one in use.
     */
    String currentSongId = null;
    String currentPath = null;
    boolean resumed = true;
    private AudioManager audioManager;
    /**
     * uiHandler runs on the looper from getHandlerLooper and takes the what-codes posted by
     * onClick and the lifecycle methods; receiverHandler takes refreshProgress's results, the
     * favorite results and the menu auto-hide timers. Both are null until onActivityCreated, so
     * any path calling getUiHandler before then gets null.
     */
    private PlayerUiHandler receiverHandler;
    private PlayerWorkerHandler uiHandler;
    private PlayerActionReceiver playbackReceiver;
    /**
     * Kept in a field so onSkinRefresh can detach it while restyling the volume bar and put the
     * same instance back.
     */
    private SeekBar.OnSeekBarChangeListener volumeChangeListener = new PlayerSeekBarListener(this);
    /**
     * True only while syncVolumeBar runs. It is package-visible, so other code given this fragment
     * can read it during the setMax and setProgress calls made there.
     */
    boolean volumeSyncing = false;
    private boolean volumeInitialized = false;
    private boolean searchVisible = false;
    /**
     * Both flags start at true so that the hideMenu(false) and hideLyricMenu(false) calls in
     * initPlayerViews actually run their collapse animators. After that each is true while its
     * menu is open: the toggle methods set it and the hide methods clear it.
     */
    private boolean menuHidden = true;
    private boolean lyricMenuHidden = true;
    /**
     * Tap counters bumped under their own lock by playNext (offsetSyncCount) and playPrevious
     * (queueSyncCount). Each tap hands the value it read to a task started on a new thread.
     */
    int offsetSyncCount = 0;
    private byte[] offsetSyncLock = new byte[0];
    int queueSyncCount = 0;
    private byte[] queueSyncLock = new byte[0];
    long lastUpdateTime = 0;
    long lastSeekTime = 0;
    
    private SeekBar.OnSeekBarChangeListener bottomSeekListener = new PlayerProgressSeekBarListener(this);
    private PlaybackController lyricSlidingListener = new PlayerLyricSeekListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The audio service is fetched by its string name; syncVolumeBar reads the music stream's
	// maximum and current volume from it.
	audioManager = (AudioManager) getActivity().getSystemService("audio");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// attachToRoot is false because the framework adds the returned view to the container itself.
	return inflater.inflate(R.layout.player_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	
	//background
	view.findViewById(R.id.player_btn_back).setOnClickListener(this);
	currentPlaylistButton = view.findViewById(R.id.player_btn_current_playlist);
	currentPlaylistButton.setOnClickListener(this);
	defaultSkinBackground = view.findViewById(R.id.player_default_skin_background);
	backgroundSwitcher = (ViewSwitcher) view.findViewById(R.id.player_background_switcher);
	// With setAnimateFirstView(false) the switcher does not run an in-animation for the child
	// shown when it first appears, so only later flips animate.
	backgroundSwitcher.setAnimateFirstView(false);
	// The four background animations are loaded once here and reused; setBackgroundCover assigns
	// one in/out pair before every flip.
	backgroundPrevIn = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.player_background_prev_in);
	backgroundPrevOut = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.player_background_prev_out);
	backgroundNextIn = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.player_background_next_in);
	backgroundNextOut = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.player_background_next_out);
	
	//title
	likeButton = (ImageButton) view.findViewById(R.id.player_btn_like);
	likeButton.setOnClickListener(this);
	centerSongName = (TextView) view.findViewById(R.id.player_song_name_center_vertical);
	songNameText = (TextView) view.findViewById(R.id.player_song_name);
	singerNameText = (TextView) view.findViewById(R.id.player_singer_name);
	
	//playback controller
	playbackBg = view.findViewById(R.id.player_playback_bg);
	fmText = (TextView) view.findViewById(R.id.player_playback_fm);
	playModeButton = (ImageButton) view.findViewById(R.id.player_playback_mode);
	playModeButton.setOnClickListener(this);
	
	playbackMenuButton = (ImageButton) view.findViewById(R.id.player_playback_menu);
	playbackMenuButton.setOnClickListener(this);
	playToggleButton = (ImageButton) view.findViewById(R.id.player_playback_toggle);
	playToggleButton.setOnClickListener(this);
	prevButton = (RepeatingImageButton) view.findViewById(R.id.player_playback_prev);
	prevButton.setOnClickListener(this);
	nextButton = (RepeatingImageButton) view.findViewById(R.id.player_playback_next);
	nextButton.setOnClickListener(this);
	
	//seekbar
	seekerBg = view.findViewById(R.id.player_seeker_bg);
	currentTimeText = (TextView) view.findViewById(R.id.player_current_time);
	totalTimeText = (TextView) view.findViewById(R.id.player_total_time);
	seeker = (KGSeekBar) view.findViewById(R.id.player_seeker);
	SkinUtils.applySeekerStyle(getBaseActivity(), seeker, true);
	// Progress drags on the main seek bar go to bottomSeekListener, created with this fragment at
	// field setup.
	seeker.setOnSeekBarChangeListener(bottomSeekListener);
	
	//lyric view
	dlnaButton = (ImageButton) view.findViewById(R.id.player_btn_dlna);
	dlnaButton.setOnClickListener(this);
	lyricToggleButton = (PlayerLyricToggleImageButton) view.findViewById(R.id.player_btn_lyric);
	lyricToggleButton.setOnClickListener(this);
	deskLyricHover = view.findViewById(R.id.player_lyric_desk_hover);
	deskLyricHover.setOnClickListener(this);
	deskLyricMini = (KGDeskLyricViewMini) view.findViewById(R.id.player_lyric_mini);
	deskLyricMini.setOnClickListener(this);
	slideLyric = (KGSlideLyricView) view.findViewById(R.id.player_lyric_slide);
	slideLyric.setOnClickListener(this);
	// Drags on the sliding lyric are handed to lyricSlidingListener, which also holds this
	// fragment.
	slideLyric.setSlidingListener(lyricSlidingListener);
	miniLyricShadow = view.findViewById(R.id.player_lyric_mini_shadow);
	slideLyricShadow = view.findViewById(R.id.player_lyric_slide_shadow);
	titleShadow = view.findViewById(R.id.player_title_shadow);
	
	lyricSearchView = (TextView) view.findViewById(R.id.player_lyric_search);
	lyricSearchView.setOnClickListener(this);
	
	//menu
	menuLayout = (TouchableRelativeLayout) view.findViewById(R.id.player_menu);
	// Menu buttons are looked up inside menuLayout. Their paired text views are faded and scaled
	// together with them by the show and hide animators, so every view bound here must exist
	// before the first menu animation is built.
	downloadButton = (ImageButton) menuLayout.findViewById(R.id.player_menu_download);
	downloadButton.setOnClickListener(this);
	downloadText = (TextView) menuLayout.findViewById(R.id.player_menu_download_txt);
	addToPlaylistButton = (ImageButton) menuLayout.findViewById(R.id.player_menu_add_to_playlist);
	addToPlaylistButton.setOnClickListener(this);
	addToPlaylistText = (TextView) menuLayout.findViewById(R.id.player_menu_add_to_playlist_txt);
	shareButton = (ImageButton) menuLayout.findViewById(R.id.player_menu_share);
	shareButton.setOnClickListener(this);
	shareText = (TextView) menuLayout.findViewById(R.id.player_menu_share_txt);
	detailsButton = (ImageButton) menuLayout.findViewById(R.id.player_menu_details);
	detailsButton.setOnClickListener(this);
	detailsText = (TextView) menuLayout.findViewById(R.id.player_menu_details_txt);
	searchPhotoButton = (ImageButton) menuLayout.findViewById(R.id.player_menu_search_photo);
	searchPhotoButton.setOnClickListener(this);
	searchPhotoText = (TextView) menuLayout.findViewById(R.id.player_menu_search_photo_txt);
	volumeSeeker = (KGSeekBar) menuLayout.findViewById(R.id.player_menu_volume_seeker);
	SkinUtils.applySeekerStyle(getBaseActivity(), volumeSeeker, true);
	volumeIcon = (ImageView) menuLayout.findViewById(R.id.player_menu_volume_icon);
	
	//lyric menu
	lyricMenuLayout = (TouchableRelativeLayout) view.findViewById(R.id.player_lyric_menu);
	lyricMenuSearchButton = (ImageButton) lyricMenuLayout.findViewById(R.id.player_lyric_menu_lyric_search);
	lyricMenuSearchButton.setOnClickListener(this);
	lyricMenuSearchText = (TextView) view.findViewById(R.id.player_lyric_menu_lyric_search_txt);
	fontIncreaseButton = (ImageButton) lyricMenuLayout.findViewById(R.id.player_lyric_menu_font_increase);
	fontIncreaseButton.setOnClickListener(this);
	fontIncreaseText = (TextView) view.findViewById(R.id.player_lyric_menu_font_increase_txt);
	fontDecreaseButton = (ImageButton) lyricMenuLayout.findViewById(R.id.player_lyric_menu_font_decrease);
	fontDecreaseButton.setOnClickListener(this);
	fontDecreaseText = (TextView) view.findViewById(R.id.player_lyric_menu_font_decrease_txt);
	lyricBackwardButton = (ImageButton) lyricMenuLayout.findViewById(R.id.player_lyric_menu_lyric_backward);
	lyricBackwardButton.setOnClickListener(this);
	lyricBackwardText = (TextView) view.findViewById(R.id.player_lyric_menu_lyric_backward_txt);
	lyricForwardButton = (ImageButton) lyricMenuLayout.findViewById(R.id.player_lyric_menu_lyric_forward);
	lyricForwardButton.setOnClickListener(this);
	lyricForwardText = (TextView) view.findViewById(R.id.player_lyric_menu_lyric_forward_txt);
	
	bufferingView = view.findViewById(R.id.player_buffering);
	
	// These heights must be read before any menu animator is built, because the lazily built
	// animators copy them on first use and never read them again.
	seekerBgHeight = getResources().getDimensionPixelSize(R.dimen.player_seeker_bg_height);
	menuHeight = getResources().getDimensionPixelSize(R.dimen.player_menu_height);
	lyricMenuHeight = getResources().getDimensionPixelSize(R.dimen.player_lyric_menu_height);
	
	// Needs every view bound above; it also creates the dialogs and leaves the page in its no-song
	// state until the handlers post real data.
	initPlayerViews();
    }
    
    private void initPlayerViews() {
	// The screen is kept on only when isActivityLoading() is true at setup; onCardStateChanged
	// later turns it on and off as the card opens and closes.
	if (isActivityLoading()) {
	    getView().setKeepScreenOn(true);
	}
	
	//set up desk lyric
	seekToast = new TimeTipPopup(getActivity());
	// Registers both lyric views with LyricManager before they are sized below, and asks for lyric
	// data by broadcast if either is not ready yet.
	syncLyricData();
	
	// The stored size and margin are normalized as a pair and written back. A stored pair such as
	// 22 and 3 becomes 22 and 5, and anything outside 16–28 or 2–8 becomes 20 and 4; the defaults
	// 20 and 4 also apply when nothing is stored.
	float[] fontAndMargin = computeFontAndMargin(AppSettings.getInstance().getLyricTextSize(20), AppSettings.getInstance().getLyricRowMargin(4));
	float fontSize = fontAndMargin[0];
	float rowMargin = fontAndMargin[1];
	AppSettings.getInstance().setLyricTextSize(fontSize);
	AppSettings.getInstance().setLyricRowMargin(rowMargin);
	
	// Disables the font button that cannot move any further at the current size.
	updateFontButtons(fontSize);
	
	// Both lyric views always get the same margin and text size, converted from dp by the two
	// BitmapLoader helpers.
	deskLyricMini.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), rowMargin));
	deskLyricMini.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	slideLyric.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), rowMargin));
	slideLyric.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	
	// Blank starting state: no buffering view, both menus collapsed at once with the zero-length
	// animators, a like icon that is not marked, an empty title, the play icon, and a disabled
	// seek bar at zero. This largely matches what resetPlayer sets later.
	setBufferingVisible(false);
	hideMenu(false);
	hideLyricMenu(false);
	
	setViewCreated(false);
	showToastOnUiThread(null);
	updatePlayMode(false, null, ServiceUtil.getPlayMode());
	setPlayingIcon(false);
	
	setSeekerVisible(true);
	resetSeeker();
	
	// Starts in the mini lyric layout (settingFlag 2) without scheduling the auto-hide.
	setLyricMode(false, false, false);
	
	lyricOffsetToast = new TimeTipPopup(getBaseActivity());
	
	playQueueAnchor = getView().findViewById(R.id.player_queue_dialog_anchor);
	
	// The adapter starts with no songs and playQueue fills it later. The dialog shares this
	// adapter instance, and its item and clear clicks come back to this fragment through listener
	// objects that hold it.
	playQueueAdapter = new PlayerQueueAdapter(getBaseActivity(), null);
	playQueueDialog = new PlayerQueueDialog(getBaseActivity());
	playQueueDialog.setAdapter(playQueueAdapter);
	playQueueDialog.setItemClickListener(new PlayerSongListItemClickListener(this));
	playQueueDialog.setCleanClickListener(new PlayerDismissClickListener(this));
	
	// The queue's highlight color follows the skin's color index; onSkinRefresh repeats this step
	// whenever the skin is refreshed.
	int skinPosition = SkinUtils.getColorIndex(getBaseActivity());
	setQueuePosition(skinPosition);
	
	fullScreenDialog = new PhotoMenuDialog(getBaseActivity());
	fullScreenDialog.setListener(new PlayerImageActionListener(this));
	editInfoDialog = new SearchPhotoDialog(getBaseActivity(), new PlayerChangeAvatarDialogListener(this));
	searchDialog = new SearchLyricDialog(getBaseActivity(), new PlayerLyricSearchDialogListener(this));
	searchDialog.setErrorClickListener(new PlayerCloseClickListener(this));
	
	// The volume listener is attached last, once the bar is styled.
	volumeSeeker.setOnSeekBarChangeListener(volumeChangeListener);
    }
    
    private void syncVolumeBar() {
	// Only the first call reads the stream and sets up the bar; later calls just raise and lower
	// volumeSyncing and leave the bar as it is.
	volumeSyncing = true;
	if (!volumeInitialized) {
	    volumeInitialized = true;
	    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    
	    LogUtil.logInfo("111", " setMax : ");
	    // setMax comes before setProgress so that the stream volume is placed against the stream's
	    // own range rather than the bar's previous maximum.
	    volumeSeeker.setMax(maxVolume);
	    LogUtil.logInfo("111", " setMax end ");
	    // SeekBar clamps secondary progress to its maximum, so max + 1 (16 for a maximum of 15)
	    // draws the secondary track full.
	    volumeSeeker.setSecondaryProgress(maxVolume + 1);
	    LogUtil.logInfo("111", " setProgress : ");
	    volumeSeeker.setProgress(streamVolume);
	    LogUtil.logInfo("111", " setProgress end ");
	}
	volumeSyncing = false;
    }
    
    @Override
    public void onClick(View v) {
	// Every click, including ids with no case below, is reported before it is handled.
	ClickEvent.reportPlayerClick(v.getId());//report click event
	switch (v.getId()) {
	case R.id.player_btn_dlna:
		onDlnaClick();
	    break;
	case R.id.player_btn_back:
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_PLAY_PAGE_QUIT));
		setActivityLoading(true);
	    break;
	case R.id.player_btn_current_playlist:
	    // Removing a what-code before sending it keeps at most one copy queued, a pattern used
	    // throughout this class. Here 23, also sent in onActivityCreated, is posted again right
	    // before the queue dialog opens at the anchor's top right.
	    getUiHandler().removeMessages(23);
	    getUiHandler().sendEmptyMessage(23);
	    playQueueDialog.showAt(playQueueAnchor, Gravity.RIGHT | Gravity.TOP);
	    break;
	case R.id.player_btn_like:
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_ADDFAVORITE));
	    getUiHandler().removeMessages(2);
	    getUiHandler().sendEmptyMessage(2);
	    // The like button stays unclickable until setViewCreated makes it clickable again.
	    v.setClickable(false);
	    break;
	case R.id.player_playback_mode:
	    sendBroadcastIntent(new Intent("com.zaltatro.android.music.musicservicecommand.switch_playmode"));
	    // The mode change happens in the service via broadcast; the button is disabled for 400 ms
	    // so repeated taps cannot send a burst of switches.
	    disableTemporarily(v);
	    break;
	case R.id.player_playback_menu:
	    // isMenuHidden() is true while the menu is open, so this closes an open menu; otherwise it
	    // syncs the volume bar first and then opens the menu.
	    if (isMenuHidden()) {
		hideMenu(true);
	    } else {
		syncVolumeBar();
		toggleMenu(true);
	    }
	    break;
	case R.id.player_playback_toggle:
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_PLAYPAGE_PLAYBACK));
	    togglePlayback();
	    disableTemporarily(v);
	    break;
	case R.id.player_playback_prev:
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_PLAYPAGE_PRE));
	    playPrevious();
	    disableTemporarily(v);
	    break;
	case R.id.player_playback_next:
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_PLAYPAGE_NEXT));
	    playNext();
	    disableTemporarily(v);
	    break;
	case R.id.player_lyric_mini:
	case R.id.player_lyric_desk_hover:
	case R.id.player_lyric_slide:
	    // All three lyric views share one rule: close the main menu if it is open, else close the
	    // lyric menu if it is open, else open the lyric menu.
	    if (isMenuHidden()) {
		hideMenu(true);
	    } else if (isLyricMenuHidden()) {
		hideLyricMenu(true);
	    } else {
		toggleLyricMenu(true);
	    }
	    break;
	case R.id.player_lyric_search:
	    showSearchDialog();
	    break;
	case R.id.player_btn_lyric:
	    // With the lyric search view up, the layout flips here directly. Otherwise what-code 9
	    // goes to uiHandler and the button stays unclickable until setLyricMode makes it clickable
	    // again.
	    if (isSearchVisible()) {
		toggleLyricExpand();
	    } else {
		getUiHandler().removeMessages(9);
		getUiHandler().sendEmptyMessage(9);
		v.setClickable(false);
	    }
	    // Recorded in both branches; setLyricMode shows the expand icon in the mini layout only
	    // once this flag is set.
	    AppStateSettings.getInstance().setLyricToggleClicked(true);
	    break;
	case R.id.player_lyric_menu_font_decrease:
	    decreaseLyricFont();
	    // Each lyric menu action restarts the 5 s auto-hide timer, so the menu stays open while
	    // the user keeps tapping.
	    scheduleLyricMenuHide();
	    break;
	case R.id.player_lyric_menu_font_increase:
	    increaseLyricFont();
	    scheduleLyricMenuHide();
	    break;
	case R.id.player_lyric_menu_lyric_backward:
	    lyricBackward();
	    scheduleLyricMenuHide();
	    break;
	case R.id.player_lyric_menu_lyric_search:
	    showSearchDialog();
	    scheduleLyricMenuHide();
	    break;
	case R.id.player_lyric_menu_lyric_forward:
	    lyricForward();
	    scheduleLyricMenuHide();
	    break;
	case R.id.player_menu_share:
	    hideMenu(true);
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_SHARETO));
	    // The share task runs 400 ms later on an animation frame, which outlasts the 200 ms
	    // collapse that hideMenu started just above.
	    v.postOnAnimationDelayed(new PlayerFragmentTask(this), 400);
	    break;
	case R.id.player_menu_add_to_playlist:
	    hideMenu(true);
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_ADDTO));
	    addCurrentToPlaylist();
	    break;
	case R.id.player_menu_details:
	    hideMenu(true);
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_PLAYPAGE_SONG_INFO));
	    showSongInfo();
	    break;
	case R.id.player_menu_download:
	    hideMenu(true);
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_DOWNLOAD));
	    // The download is not started here; what-code 7 is re-posted to uiHandler, which does the
	    // work.
	    getUiHandler().removeMessages(7);
	    getUiHandler().sendEmptyMessage(7);
	    break;
	case R.id.player_menu_search_photo:
	    hideMenu(true);
	    showSearchPhotoDialog();
	    break;
	default:
	    break;
	}
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	
	// Handlers are created here, not in onViewCreated, so getUiHandler and getReceiverHandler
	// return null until this point.
	receiverHandler = new PlayerUiHandler(this);
	uiHandler = new PlayerWorkerHandler(super.getHandlerLooper(), this);
	
	// One receiver covers every service broadcast the page reacts to; it is registered below and
	// unregistered in onDestroyView.
	playbackReceiver = new PlayerActionReceiver(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.zaltatro.android.music.playmodechanged");
	filter.addAction("com.zaltatro.android.music.playstatechanged");
	filter.addAction("com.zaltatro.android.music.playbackcomplete");
	filter.addAction("com.zaltatro.android.music.metachanged");
	filter.addAction("com.zaltatro.android.action.download_complete");
	filter.addAction("com.zaltatro.android.music.playbackend");
	filter.addAction("com.zaltatro.android.music.lyrloadsuccess");
	filter.addAction("com.zaltatro.android.music.lyrstartload");
	filter.addAction("com.zaltatro.android.music.lyrloadfail");
	filter.addAction("com.zaltatro.android.delete_audio_over");
	filter.addAction("com.zaltatro.android.update_fav_btn_state");
	filter.addAction("com.zaltatro.android.action.playback_service_initialized");
	filter.addAction("com.zaltatro.android.song.change.name.success");
	filter.addAction("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED");
	filter.addAction("com.zaltatro.android.music.avatarfullscreenchanged");
	filter.addAction("com.zaltatro.android.music.avatarchanged");
	filter.addAction("com.zaltatro.android.music.queuechanged");
	filter.addAction("com.zaltatro.android.reload_queue");
	filter.addAction("com.zaltatro.android.play_buffering");
	filter.addAction("com.zaltatro.android.music.startbuffer");
	filter.addAction("com.zaltatro.android.buffering_resume_play");
	filter.addAction("com.zaltatro.android.turn_on_loading_radio_mode");
	filter.addAction("com.zaltatro.android.cloud_music_delete_success");
	
	registerReceiverWithFilter(playbackReceiver, filter);
	
	// The DLNA button is hidden before any data arrives, and onDlnaClick does nothing.
	hideDlnaButton();
	// Initial burst of what-codes to uiHandler so the page loads its data without waiting for a
	// broadcast.
	getUiHandler().sendEmptyMessage(33);
	getUiHandler().sendEmptyMessage(1);
	getUiHandler().sendEmptyMessage(6);
	getUiHandler().sendEmptyMessage(8);
	getUiHandler().sendEmptyMessage(17);
	getUiHandler().sendEmptyMessage(23);
	getUiHandler().sendEmptyMessage(25);
	getUiHandler().sendEmptyMessage(32);
	
	// When the service is already bound, the title, play icon and mode are filled in at once. In
	// radio mode the channel's key becomes the FM label, or null when there is no channel.
	if (ServiceUtil.isServiceConnected()) {
		showToastOnUiThread(ServiceUtil.getCurrentSongTitle());
		setPlayingIcon(ServiceUtil.isPlaying());
		String fmText;
		boolean fmMode;
		if (ServiceUtil.isRadioPlaying()) {
			fmMode = true;

			Channel channel = ServiceUtil.getChannel();
			if (channel != null) {
			fmText = channel.getKey();
			} else {
			fmText = null;
			}
		} else {
			fmText = null;
			fmMode = false;
		}
		updatePlayMode(fmMode, fmText, ServiceUtil.getPlayMode());
	}
    }
    
    @Override
    public void onDestroyView() {
	super.onDestroyView();
	
	// Pairs with the registration in onActivityCreated; the handlers are left in place.
	unregisterReceiverSafely(playbackReceiver);
    }
    
    final Handler getReceiverHandler() {
	return receiverHandler;
    }
    
    final Handler getUiHandler() {
	return uiHandler;
    }
    
    final void resetPlayer() {
	// Returns the page to its no-song state. Removing what-code 19 from uiHandler also drops a
	// pending lyric auto-hide, since scheduleLyricHide posts 19 there.
	currentSongId = null;
	currentPath = null;
	getUiHandler().removeMessages(19);
	resetSeeker();
	setBufferingVisible(false);
	setViewCreated(false);
	showToastOnUiThread(null);
	updatePlayMode(false, null, ServiceUtil.getPlayMode());
	setPlayingIcon(false);
	LyricManager.getInstance().release();
	// Index -1 reloads the queue with no row marked as current.
	playQueue(ServiceUtil.getAllSongs(), -1);
	setQueueCover(null);
	getUiHandler().removeMessages(34);
	getUiHandler().sendEmptyMessage(34);
	sendBroadcastIntent(new Intent("com.zaltatro.android.ACTION_RESET_AVATAR"));
    }
    
    void setViewCreated(boolean star) {
	// Sets the like icon from star and makes the button clickable again, undoing the
	// setClickable(false) done when a like tap posted what-code 2.
	if (star) {
	    likeButton.setImageResource(R.drawable.ic_player_liked);
	} else {
	    likeButton.setImageResource(R.drawable.ic_player_like);
	}
	likeButton.setClickable(true);
    }
    
    void showToastOnUiThread(String name) {
	// A title split into singer A and song B shows B and A on two lines and clears the centered
	// line. When the singer part is empty or is 未知歌手, only the song part shows, centered. A null
	// or empty name clears all three.
	if (!TextUtils.isEmpty(name)) {
	    String singerName = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(name)[0];
	    String songName = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(name)[1];
	    if (!TextUtils.isEmpty(singerName) && !"未知歌手".equals(singerName)) {
		centerSongName.setText(null);
		songNameText.setText(songName);
		singerNameText.setText(singerName);
	    } else {
		centerSongName.setText(songName);
		songNameText.setText(null);
		singerNameText.setText(null);
	    }
	} else {
	    centerSongName.setText(null);
	    songNameText.setText(null);
	    singerNameText.setText(null);
	}
    }
    
    void updatePlayMode(boolean fmMode, String channelName, PlayMode mode) {
	// FM mode shows the channel text in place of the mode button. The mode icon is still updated
	// in both branches, so it is correct when the button returns.
	if (fmMode) {
	    fmText.setVisibility(View.VISIBLE);
	    fmText.setText(channelName);
	    playModeButton.setVisibility(View.GONE);
	} else {
	    fmText.setVisibility(View.GONE);
	    fmText.setText(null);
	    playModeButton.setVisibility(View.VISIBLE);
	}
	switch (mode) {
	case REPEAT_ALL:
	    playModeButton.setImageResource(R.drawable.ic_player_mode_all);
	    break;
	case REPEAT_SINGLE:
	    playModeButton.setImageResource(R.drawable.ic_player_mode_single);
	    break;
	case SEQUENCE:
	    playModeButton.setImageResource(R.drawable.ic_player_mode_sequence);
	    break;
	case RANDOM:
	    playModeButton.setImageResource(R.drawable.ic_player_mode_random);
	    break;
	default:
	    break;
	}
    }
    
    void setBufferingVisible(boolean isVisible) {
	if (isVisible) {
	    bufferingView.setVisibility(View.VISIBLE);
	} else {
	    bufferingView.setVisibility(View.GONE);
	}
    }
    
    void setPlayingIcon(boolean isPlaying) {
	if (isPlaying) {
	    playToggleButton.setImageResource(R.drawable.ic_player_pause);
	} else {
	    playToggleButton.setImageResource(R.drawable.ic_player_play);
	}
    }
    
    private void setSeekerVisible(boolean isVisible) {
	if (isVisible) {
	    seekerBg.setVisibility(View.VISIBLE);
	    seeker.setVisibility(View.VISIBLE);
	    currentTimeText.setVisibility(View.VISIBLE);
	    totalTimeText.setVisibility(View.VISIBLE);
	} else {
	    seekerBg.setVisibility(View.GONE);
	    seeker.setVisibility(View.GONE);
	    currentTimeText.setVisibility(View.GONE);
	    totalTimeText.setVisibility(View.GONE);
	}
    }
    
    final void resetSeeker() {
	seeker.setEnabled(false);
	seeker.setProgress(0);
	seeker.setSecondaryProgress(0);
	currentTimeText.setText(R.string.player_seeker_time_zero);
	totalTimeText.setText(R.string.player_seeker_time_zero);
    }
    
    void updateSeekerProgress(int progress, int secondaryProgress, String current, String total) {
	// Skipped while the activity is paused. The first update after resetSeeker enables the bar
	// again, since resetSeeker disables it.
	if (!isActivityPaused()) {
	    if (!seeker.isEnabled()) {
		seeker.setEnabled(true);
	    }
	    seeker.setProgress(progress);
	    seeker.setSecondaryProgress(secondaryProgress);
	    currentTimeText.setText(current);
	    totalTimeText.setText(total);
	}
    }

    final long refreshProgress() {
	// 500 ms is the next-refresh delay returned whenever the service is not connected or not
	// ready.
	long nextRefresh = 500;
	
	if (ServiceUtil.isServiceConnected() && ServiceUtil.isPlayerReady()) {
	    long position;
	    // A pending position of 0 or more takes priority over the service's live position.
	    if (pendingPosition < 0) {
		position = ServiceUtil.getCurrentPosition();
	    } else {
		position = pendingPosition;
	    }
	    // Aligns the next refresh to the next whole second of playback: at 61,300 ms this gives
	    // 1000 - 300 = 700 ms.
	    nextRefresh = 1000 - (position % 1000);
	    
	    long duration = ServiceUtil.getDuration();
	    if (duration > 0 && songDuration != duration) {
		songDuration = duration;
	    }
	    if (position >= 0 && songDuration > 0) {
		// Progress is in thousandths of the duration: 61,300 ms of 240,000 ms gives 61,300,000 /
		// 240,000 = 255.
		int progress = (int) (1000 * position / songDuration);
		int secondaryProgress;
		// While the service is still loading, the secondary bar shows the downloaded share on the
		// same 0–1000 scale, clamped to that range (1,500,000 of 4,000,000 bytes gives 375); with
		// zero total bytes it is 0, and when loading is done it is full.
		if (ServiceUtil.isLoading()) {
		    long downloadedBytes = ServiceUtil.getDownloadedSize();
		    long totalBytes = ServiceUtil.getTotalSize();
		    secondaryProgress = totalBytes > 0 ? (int) (1000 * downloadedBytes / totalBytes): 0;
		    if (secondaryProgress < 0) {
			secondaryProgress = 0;
		    } else if (secondaryProgress > 1000) {
			secondaryProgress = 1000;
		    }
		} else {
		    secondaryProgress = 1000;
		}
		
		// Adding 0.5 s before truncating rounds to the nearest second: 61,300 ms becomes 61 s and
		// 61,600 ms becomes 62 s.
		float ts = position / 1000.0f + 0.5f;
		long time = (long) ts;
		String currentTimeText = TimeUtil.formatDuration(getBaseActivity(), time);
		ts = songDuration / 1000.0f + 0.5f;
		time = (long) ts;
		String totalTimeText = TimeUtil.formatDuration(getBaseActivity(), time);
		
		PlayerUpdateArgs args = new PlayerUpdateArgs();
		args.firstInt = progress;
		args.secondInt = secondaryProgress;
		args.firstText = currentTimeText;
		args.secondText = totalTimeText;
		
		// Both result what-codes are cleared before posting, so receiverHandler holds at most one
		// pending result: 6 with the new values, or 5 when there is nothing to show.
		getReceiverHandler().removeMessages(6);
		getReceiverHandler().removeMessages(5);
		getReceiverHandler().obtainMessage(6, args).sendToTarget();
	    } else {
		getReceiverHandler().removeMessages(6);
		getReceiverHandler().removeMessages(5);
		getReceiverHandler().sendEmptyMessage(5);
	    }
	} else {
	    getReceiverHandler().removeMessages(6);
	    getReceiverHandler().removeMessages(5);
	    getReceiverHandler().sendEmptyMessage(5);
	}
	
	return nextRefresh;
    }
    
    private void hideDlnaButton() {
	dlnaButton.setVisibility(View.INVISIBLE);
    }
    
    public void onDlnaClick() {
    }

    void setLyricMode(boolean isCollapsed, boolean hideMiniLyric, boolean forceShow) {
	// The lyric search view is always hidden here, so setLyricSearchVisible(true) has to run after
	// this to keep it on screen.
	lyricSearchView.setVisibility(View.GONE);
	if (isCollapsed) {
	    // Flag 1 is the sliding-lyric layout; isLyricCollapsed and toggleLyricExpand both read it.
	    PlaybackManager.settingFlag = 1;
	    deskLyricMini.setVisibility(View.GONE);
	    miniLyricShadow.setVisibility(View.GONE);
	    deskLyricHover.setVisibility(View.GONE);
	    slideLyric.setVisibility(View.VISIBLE);
	    slideLyricShadow.setVisibility(View.VISIBLE);
	    titleShadow.setVisibility(View.GONE);
	    lyricToggleButton.setImageResource(R.drawable.ic_player_lyric_collapse);
	    
	    // The full-screen lyric guide shows once: only if it is not already up, the first-show
	    // setting is still set and isActivityLoading() is true, after which the setting is
	    // cleared.
	    if (!GuideOverlay.getInstance().isShowing() 
		    && AppStateSettings.getInstance().isFirstShowFullScreenLyric() && isActivityLoading()) {
		GuideOverlay.getInstance().show(new PlayerViewClickListener(this));
		AppStateSettings.getInstance().setFirstShowFullScreenLyric(false);
	    }
	} else {
	    PlaybackManager.settingFlag = 2;
	    deskLyricMini.setVisibility(View.VISIBLE);
	    miniLyricShadow.setVisibility(View.VISIBLE);
	    deskLyricHover.setVisibility(View.VISIBLE);
	    slideLyric.setVisibility(View.GONE);
	    slideLyricShadow.setVisibility(View.GONE);
	    titleShadow.setVisibility(View.VISIBLE);
	    // In the mini layout the expand icon is set only after the lyric button has been clicked
	    // at least once; otherwise the icon is left unchanged.
	    if (AppStateSettings.getInstance().isLyricToggleClicked()) {
		lyricToggleButton.setImageResource(R.drawable.ic_player_lyric_expand);
	    }
	}
	// Makes the lyric button clickable again after onClick disabled it when posting what-code 9.
	lyricToggleButton.setClickable(true);
	
	// Only the mini layout gets the 15 s auto-hide, because maybeScheduleLyricHide does nothing
	// while settingFlag is 1.
	if (hideMiniLyric) {
	    maybeScheduleLyricHide();
	}
    }
    
    private void toggleLyricExpand() {
	// Flips between flag 1 and 2, changing the shadows, the toggle icon and the stored lyric type.
	// It does not change the visibility of slideLyric or deskLyricMini; it posts what-code 21 when
	// moving to flag 2 and 20 when moving to flag 1.
	if (PlaybackManager.settingFlag == 1) {
	    miniLyricShadow.setVisibility(View.VISIBLE);
	    slideLyricShadow.setVisibility(View.GONE);
	    titleShadow.setVisibility(View.VISIBLE);
	    lyricToggleButton.setImageResource(R.drawable.ic_player_lyric_expand);
	    AppStateSettings.getInstance().setAppPlayLyricType(2);
	    PlaybackManager.settingFlag = 2;
	    sendExpandLyric();
	} else {
	    miniLyricShadow.setVisibility(View.GONE);
	    slideLyricShadow.setVisibility(View.VISIBLE);
	    titleShadow.setVisibility(View.GONE);
	    lyricToggleButton.setImageResource(R.drawable.ic_player_lyric_collapse);
	    AppStateSettings.getInstance().setAppPlayLyricType(1);
	    PlaybackManager.settingFlag = 1;
	    sendCollapseLyric();
	}
    }
    
    private void maybeScheduleLyricHide() {
	if (!isLyricCollapsed()) {
	    scheduleLyricHide();
	}
    }
    
    final void scheduleLyricHide() {
	// Restarts rather than stacks the timer: any pending 19 is dropped before a new one is posted
	// 15,000 ms out.
	getUiHandler().removeMessages(19);
	getUiHandler().sendEmptyMessageDelayed(19, 15000);
    }
    
    final boolean isLyricCollapsed() {
	return PlaybackManager.settingFlag == 1;
    }
    
    /**
     * True while full-screen singer photos are switched on, so the background comes from the
     * photos found for the singer.
     */
    final boolean isFromSearchPhoto() {
	return AppStateSettings.getInstance().isShowFullScreenAvatar();
    }
    
    /**
     * True while the background is the skin background ("default_full_path") rather than a photo.
     */
    final boolean isWallpaper() {
	return "default_full_path".equals(currentPath);
    }
    
    private boolean isSearchVisible() {
	return searchVisible;
    }
    
    private Animator getShowMenuAnim() {
	// Built once and cached, so the heights and pivot are fixed at first use. The first phase (200
	// ms) scrolls the lyric views and toggle up while the menu grows from scale 0 about its bottom
	// edge.
	if (expandMenuAnim == null) {
	    expandMenuAnim = new AnimatorSet();
	    
	    AnimatorSet set = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(menuLayout, menuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(menuLayout, "scaleY", new float[] { 0.0f, 1.0f });
	    // Alpha from 0 to 0 keeps every menu item invisible while the menu frame grows.
	    ObjectAnimator show0 = ObjectAnimator.ofFloat(downloadButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show1 = ObjectAnimator.ofFloat(downloadText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show2 = ObjectAnimator.ofFloat(addToPlaylistButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show3 = ObjectAnimator.ofFloat(addToPlaylistText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show4 = ObjectAnimator.ofFloat(shareButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show5 = ObjectAnimator.ofFloat(shareText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show6 = ObjectAnimator.ofFloat(detailsButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show7 = ObjectAnimator.ofFloat(detailsText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show8 = ObjectAnimator.ofFloat(searchPhotoButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show9 = ObjectAnimator.ofFloat(searchPhotoText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show10 = ObjectAnimator.ofFloat(volumeSeeker, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show11 = ObjectAnimator.ofFloat(volumeIcon, "alpha", new float[] { 0.0f, 0.0f });
	    
	    set.playTogether(mov0, mov1, mov2, scale0, show0, show1, show2, show3, show4, show5, show6, show7, show8, show9, show10, show11);
	    
	    AnimatorSet set1 = new AnimatorSet();
	    
	    // The second phase (80 ms) makes the items fully opaque at once and grows them from 75% to
	    // full size; the volume bar keeps its width and only grows in height.
	    ObjectAnimator show12 = ObjectAnimator.ofFloat(downloadButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show13 = ObjectAnimator.ofFloat(downloadButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show14 = ObjectAnimator.ofFloat(downloadButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show15 = ObjectAnimator.ofFloat(downloadText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show16 = ObjectAnimator.ofFloat(downloadText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show17 = ObjectAnimator.ofFloat(downloadText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show18 = ObjectAnimator.ofFloat(addToPlaylistButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show19 = ObjectAnimator.ofFloat(addToPlaylistButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show20 = ObjectAnimator.ofFloat(addToPlaylistButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show21 = ObjectAnimator.ofFloat(addToPlaylistText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show22 = ObjectAnimator.ofFloat(addToPlaylistText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show23 = ObjectAnimator.ofFloat(addToPlaylistText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show24 = ObjectAnimator.ofFloat(shareButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show25 = ObjectAnimator.ofFloat(shareButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show26 = ObjectAnimator.ofFloat(shareButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show27 = ObjectAnimator.ofFloat(shareText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show28 = ObjectAnimator.ofFloat(shareText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show29 = ObjectAnimator.ofFloat(shareText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show30 = ObjectAnimator.ofFloat(detailsButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show31 = ObjectAnimator.ofFloat(detailsButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show32 = ObjectAnimator.ofFloat(detailsButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show33 = ObjectAnimator.ofFloat(detailsText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show34 = ObjectAnimator.ofFloat(detailsText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show35 = ObjectAnimator.ofFloat(detailsText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show36 = ObjectAnimator.ofFloat(searchPhotoButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show37 = ObjectAnimator.ofFloat(searchPhotoButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show38 = ObjectAnimator.ofFloat(searchPhotoButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show39 = ObjectAnimator.ofFloat(searchPhotoText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show40 = ObjectAnimator.ofFloat(searchPhotoText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show41 = ObjectAnimator.ofFloat(searchPhotoText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show42 = ObjectAnimator.ofFloat(volumeSeeker, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show43 = ObjectAnimator.ofFloat(volumeSeeker, "scaleX", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show44 = ObjectAnimator.ofFloat(volumeSeeker, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show45 = ObjectAnimator.ofFloat(volumeIcon, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator show46 = ObjectAnimator.ofFloat(volumeIcon, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator show47 = ObjectAnimator.ofFloat(volumeIcon, "scaleY", new float[] { 0.75f, 1.0f });
	    
	    set1.playTogether(show12, show13, show14, show15, show16, show17, show18, show19, show20, show21, show22, show23, show24, show25, show26, show27, show28, show29, show30, show31, show32, show33, show34, show35, show36, show37, show38, show39, show40, show41, show42, show43, show44, show45, show46, show47);
	    
	    // The whole open takes 280 ms, the two phases run one after the other, and the listener
	    // hears the start and end of the full sequence.
	    set.setDuration(200);
	    set1.setDuration(80);
	    expandMenuAnim.playSequentially(set, set1);
	    expandMenuAnim.addListener(new PlayerTransitionListener(this));
	}
	return expandMenuAnim;
    }
    
    private Animator getShowMenuFastAnim() {
	// Zero-duration version that jumps straight to the open state, without the item fades, and
	// uses its own listener.
	if (expandMenuFastAnim == null) {
	    expandMenuFastAnim = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { 0, menuHeight - seekerBgHeight });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(menuLayout, menuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(menuLayout, "scaleY", new float[] { 0.0f, 1.0f });
	    
	    expandMenuFastAnim.setDuration(0);
	    expandMenuFastAnim.playTogether(mov0, mov1, mov2, scale0);
	    expandMenuFastAnim.addListener(new PlayerFadeInTouchListener(this));
	}
	
	return expandMenuFastAnim;
    }
    
    private Animator getHideMenuAnim() {
	// Collapse runs both halves together: the items shrink to nothing at full opacity while the
	// frame shrinks to its bottom edge and the lyric views scroll back to 0.
	if (collapseMenuAnim == null) {
	    collapseMenuAnim = new AnimatorSet();
	    
	    AnimatorSet set = new AnimatorSet();
	    ObjectAnimator hide0 = ObjectAnimator.ofFloat(downloadButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide1 = ObjectAnimator.ofFloat(downloadButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide2 = ObjectAnimator.ofFloat(downloadButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide3 = ObjectAnimator.ofFloat(downloadText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide4 = ObjectAnimator.ofFloat(downloadText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide5 = ObjectAnimator.ofFloat(downloadText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide6 = ObjectAnimator.ofFloat(addToPlaylistButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide7 = ObjectAnimator.ofFloat(addToPlaylistButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide8 = ObjectAnimator.ofFloat(addToPlaylistButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide9 = ObjectAnimator.ofFloat(addToPlaylistText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide10 = ObjectAnimator.ofFloat(addToPlaylistText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide11 = ObjectAnimator.ofFloat(addToPlaylistText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide12 = ObjectAnimator.ofFloat(shareButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide13 = ObjectAnimator.ofFloat(shareButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide14 = ObjectAnimator.ofFloat(shareButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide15 = ObjectAnimator.ofFloat(shareText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide16 = ObjectAnimator.ofFloat(shareText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide17 = ObjectAnimator.ofFloat(shareText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide18 = ObjectAnimator.ofFloat(detailsButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide19 = ObjectAnimator.ofFloat(detailsButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide20 = ObjectAnimator.ofFloat(detailsButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide21 = ObjectAnimator.ofFloat(detailsText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide22 = ObjectAnimator.ofFloat(detailsText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide23 = ObjectAnimator.ofFloat(detailsText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide24 = ObjectAnimator.ofFloat(searchPhotoButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide25 = ObjectAnimator.ofFloat(searchPhotoButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide26 = ObjectAnimator.ofFloat(searchPhotoButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide27 = ObjectAnimator.ofFloat(searchPhotoText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide28 = ObjectAnimator.ofFloat(searchPhotoText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide29 = ObjectAnimator.ofFloat(searchPhotoText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide30 = ObjectAnimator.ofFloat(volumeSeeker, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide31 = ObjectAnimator.ofFloat(volumeSeeker, "scaleX", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide32 = ObjectAnimator.ofFloat(volumeSeeker, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide33 = ObjectAnimator.ofFloat(volumeIcon, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide34 = ObjectAnimator.ofFloat(volumeIcon, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide35 = ObjectAnimator.ofFloat(volumeIcon, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    set.playTogether(hide0, hide1, hide2, hide3, hide4, hide5, hide6, hide7, hide8, hide9, hide10, hide11, hide12, hide13, hide14, hide15, hide16, hide17, hide18, hide19, hide20, hide21, hide22, hide23, hide24, hide25, hide26, hide27, hide28, hide29, hide30, hide31, hide32, hide33, hide34, hide35);
	    
	    AnimatorSet set1 = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(menuLayout, menuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(menuLayout, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    set1.playTogether(mov0, mov1, mov2, scale0);
	    
	    // Setting the duration on the parent set applies 200 ms to every child animator, so both
	    // halves end together.
	    collapseMenuAnim.setDuration(200);
	    collapseMenuAnim.playTogether(set, set1);
	    collapseMenuAnim.addListener(new PlayerFadeOutResetListener(this));
	}
	
	return collapseMenuAnim;
    }

    private Animator getHideMenuFastAnim() {
	if (collapseMenuFastAnim == null) {
	    collapseMenuFastAnim = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { menuHeight - seekerBgHeight, 0 });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(menuLayout, menuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(menuLayout, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    collapseMenuFastAnim.setDuration(0);
	    collapseMenuFastAnim.playTogether(mov0, mov1, mov2, scale0);
	    collapseMenuFastAnim.addListener(new PlayerFadeOutResetAltListener(this));
	}
	
	return collapseMenuFastAnim;
    }
    
    // hides the lyric menu, then shows the menu
    private Animator getShowMenuSet() {
	// The set holds the same cached animator instances as getHideLyricMenuAnim and
	// getShowMenuAnim, so their listeners also fire when it runs.
	if (showMenuSet == null) {
	    showMenuSet = new AnimatorSet();
	    Animator anim0 = getHideLyricMenuAnim();
	    Animator anim1 = getShowMenuAnim();
	    
	    showMenuSet.playSequentially(anim0, anim1);
	}
	
	return showMenuSet;
    }
    
    private Animator getHideMenuSet() {
	// Used by toggleMenu when animated is false: it collapses the lyric menu and opens the main
	// menu, both instantly.
	if (hideMenuSet == null) {
	    hideMenuSet = new AnimatorSet();
	    Animator anim0 = getHideLyricMenuFastAnim();
	    Animator anim1 = getShowMenuFastAnim();
	    hideMenuSet.setDuration(0);
	    hideMenuSet.playSequentially(anim0, anim1);
	}
	return hideMenuSet;
    }

    private void toggleMenu(boolean animated) {
	// Does nothing when the menu is already open. When the lyric menu is open, the combined set
	// closes it first and the lyric flag is cleared; either way the menu flag is set and the 5 s
	// auto-hide starts.
	if (!menuHidden) {
	    if (lyricMenuHidden) {
		Animator anim;
		if (animated) {
		    anim = getShowMenuSet();
		} else {
		    anim = getHideMenuSet();
		}
		anim.start();
		lyricMenuHidden = false;
	    } else if (animated) {
		getShowMenuAnim().start();
	    } else {
		getShowMenuFastAnim().start();
	    }
	    menuHidden = true;
	    scheduleMenuHide();
	}
    }
    
    final void scheduleMenuHide() {
	// The null check makes calls made before onActivityCreated a no-op. What-code 16 is replaced,
	// so only the latest call's 5,000 ms delay counts.
	if (getReceiverHandler() != null) {
	    getReceiverHandler().removeMessages(16);
	    getReceiverHandler().sendEmptyMessageDelayed(16, 5000);
	}
    }
    
    final void hideMenu(boolean animated) {
	// Runs only while the menu is open, so repeated calls do not replay the collapse.
	if (menuHidden) {
	    if (animated) {
		getHideMenuAnim().start();
	    } else {
		getHideMenuFastAnim().start();
	    }
	    menuHidden = false;
	}
    }
    
    final boolean isMenuHidden() {
	return menuHidden;
    }
    
    private Animator getShowLyricMenuAnim() {
	// Lyric-menu mirror of getShowMenuAnim: lyric views scroll by lyricMenuHeight -
	// seekerBgHeight, for example 160 - 60 = 100 px, while the lyric menu grows from its bottom
	// edge.
	if (expandLyricMenuAnim == null) {
	    expandLyricMenuAnim = new AnimatorSet();
	    
	    AnimatorSet set = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(lyricMenuLayout, lyricMenuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(lyricMenuLayout, "scaleY", new float[] { 0.0f, 1.0f });
	    ObjectAnimator show0 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show1 = ObjectAnimator.ofFloat(lyricMenuSearchText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show2 = ObjectAnimator.ofFloat(fontIncreaseButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show3 = ObjectAnimator.ofFloat(fontIncreaseText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show4 = ObjectAnimator.ofFloat(fontDecreaseButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show5 = ObjectAnimator.ofFloat(fontDecreaseText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show6 = ObjectAnimator.ofFloat(lyricBackwardButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show7 = ObjectAnimator.ofFloat(lyricBackwardText, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show8 = ObjectAnimator.ofFloat(lyricForwardButton, "alpha", new float[] { 0.0f, 0.0f });
	    ObjectAnimator show9 = ObjectAnimator.ofFloat(lyricForwardText, "alpha", new float[] { 0.0f, 0.0f });
	    
	    set.playTogether(mov0, mov1, mov2, scale0, show0, show1, show2, show3, show4, show5, show6, show7, show8, show9);
	    
	    AnimatorSet set1 = new AnimatorSet();
	    
	    // Second phase: the five buttons and their captions become opaque at once and grow from
	    // 75% to full size over 80 ms.
	    ObjectAnimator anim0 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim1 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim2 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim3 = ObjectAnimator.ofFloat(lyricMenuSearchText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim4 = ObjectAnimator.ofFloat(lyricMenuSearchText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim5 = ObjectAnimator.ofFloat(lyricMenuSearchText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim6 = ObjectAnimator.ofFloat(fontIncreaseButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim7 = ObjectAnimator.ofFloat(fontIncreaseButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim8 = ObjectAnimator.ofFloat(fontIncreaseButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim9 = ObjectAnimator.ofFloat(fontIncreaseText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim10 = ObjectAnimator.ofFloat(fontIncreaseText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim11 = ObjectAnimator.ofFloat(fontIncreaseText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim12 = ObjectAnimator.ofFloat(fontDecreaseButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim13 = ObjectAnimator.ofFloat(fontDecreaseButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim14 = ObjectAnimator.ofFloat(fontDecreaseButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim15 = ObjectAnimator.ofFloat(fontDecreaseText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim16 = ObjectAnimator.ofFloat(fontDecreaseText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim17 = ObjectAnimator.ofFloat(fontDecreaseText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim18 = ObjectAnimator.ofFloat(lyricBackwardButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim19 = ObjectAnimator.ofFloat(lyricBackwardButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim20 = ObjectAnimator.ofFloat(lyricBackwardButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim21 = ObjectAnimator.ofFloat(lyricBackwardText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim22 = ObjectAnimator.ofFloat(lyricBackwardText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim23 = ObjectAnimator.ofFloat(lyricBackwardText, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim24 = ObjectAnimator.ofFloat(lyricForwardButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim25 = ObjectAnimator.ofFloat(lyricForwardButton, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim26 = ObjectAnimator.ofFloat(lyricForwardButton, "scaleY", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim27 = ObjectAnimator.ofFloat(lyricForwardText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator anim28 = ObjectAnimator.ofFloat(lyricForwardText, "scaleX", new float[] { 0.75f, 1.0f });
	    ObjectAnimator anim29 = ObjectAnimator.ofFloat(lyricForwardText, "scaleY", new float[] { 0.75f, 1.0f });
	    
	    set1.playTogether(anim0, anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8, anim9, anim10, anim11, anim12, anim13, anim14, anim15, anim16, anim17, anim18, anim19, anim20, anim21, anim22, anim23, anim24, anim25, anim26, anim27, anim28, anim29);
	    
	    set.setDuration(200);
	    set1.setDuration(80);
	    expandLyricMenuAnim.playSequentially(set, set1);
	    
	    expandLyricMenuAnim.addListener(new PlayerShowTouchListener(this));
	}
	
	return expandLyricMenuAnim;
    }
    
    private Animator getShowLyricMenuFastAnim() {
	// Zero-duration open with no item fades, for the non-animated path of toggleLyricMenu.
	if (expandLyricMenuFastAnim == null) {
	    expandLyricMenuFastAnim = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { 0, lyricMenuHeight - seekerBgHeight });

	    com.nineoldandroids.view.ViewHelper.setPivotY(lyricMenuLayout, lyricMenuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(lyricMenuLayout, "scaleY", new float[] { 0.0f, 1.0f });
	    
	    expandLyricMenuFastAnim.setDuration(0);
	    expandLyricMenuFastAnim.playTogether(mov0, mov1, mov2, scale0);
	    
	    expandLyricMenuFastAnim.addListener(new PlayerShowTouchAltListener(this));
	}
	
	return expandLyricMenuFastAnim;
    }
    
    private Animator getHideLyricMenuAnim() {
	// Items shrink to nothing while the frame collapses and the lyric views scroll back to 0, all
	// over the same 200 ms set by the parent.
	if (collapseLyricMenuAnim == null) {
	    collapseLyricMenuAnim = new AnimatorSet();
	    
	    AnimatorSet set = new AnimatorSet();
	    
	    ObjectAnimator hide0 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide1 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide2 = ObjectAnimator.ofFloat(lyricMenuSearchButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide3 = ObjectAnimator.ofFloat(lyricMenuSearchText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide4 = ObjectAnimator.ofFloat(lyricMenuSearchText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide5 = ObjectAnimator.ofFloat(lyricMenuSearchText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide6 = ObjectAnimator.ofFloat(fontIncreaseButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide7 = ObjectAnimator.ofFloat(fontIncreaseButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide8 = ObjectAnimator.ofFloat(fontIncreaseButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide9 = ObjectAnimator.ofFloat(fontIncreaseText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide10 = ObjectAnimator.ofFloat(fontIncreaseText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide11 = ObjectAnimator.ofFloat(fontIncreaseText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide12 = ObjectAnimator.ofFloat(fontDecreaseButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide13 = ObjectAnimator.ofFloat(fontDecreaseButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide14 = ObjectAnimator.ofFloat(fontDecreaseButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide15 = ObjectAnimator.ofFloat(fontDecreaseText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide16 = ObjectAnimator.ofFloat(fontDecreaseText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide17 = ObjectAnimator.ofFloat(fontDecreaseText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide18 = ObjectAnimator.ofFloat(lyricBackwardButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide19 = ObjectAnimator.ofFloat(lyricBackwardButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide20 = ObjectAnimator.ofFloat(lyricBackwardButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide21 = ObjectAnimator.ofFloat(lyricBackwardText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide22 = ObjectAnimator.ofFloat(lyricBackwardText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide23 = ObjectAnimator.ofFloat(lyricBackwardText, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide24 = ObjectAnimator.ofFloat(lyricForwardButton, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide25 = ObjectAnimator.ofFloat(lyricForwardButton, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide26 = ObjectAnimator.ofFloat(lyricForwardButton, "scaleY", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide27 = ObjectAnimator.ofFloat(lyricForwardText, "alpha", new float[] { 1.0f, 1.0f });
	    ObjectAnimator hide28 = ObjectAnimator.ofFloat(lyricForwardText, "scaleX", new float[] { 1.0f, 0.0f });
	    ObjectAnimator hide29 = ObjectAnimator.ofFloat(lyricForwardText, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    set.playTogether(hide0, hide1, hide2, hide3, hide4, hide5, hide6, hide7, hide8, hide9, hide10, hide11, hide12, hide13, hide14, hide15, hide16, hide17, hide18, hide19, hide20, hide21, hide22, hide23, hide24, hide25, hide26, hide27, hide28, hide29);
	    
	    AnimatorSet set1 = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(lyricMenuLayout, lyricMenuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(lyricMenuLayout, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    set1.playTogether(mov0, mov1, mov2, scale0);
	    
	    collapseLyricMenuAnim.setDuration(200);
	    collapseLyricMenuAnim.playTogether(set, set1);
	    
	    collapseLyricMenuAnim.addListener(new PlayerHideTouchResetListener(this));
	}
	
	return collapseLyricMenuAnim;
    }
    
    private Animator getHideLyricMenuFastAnim() {
	if (collapseLyricMenuFastAnim == null) {
	    collapseLyricMenuFastAnim = new AnimatorSet();
	    
	    ObjectAnimator mov0 = ObjectAnimator.ofInt(deskLyricMini, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov1 = ObjectAnimator.ofInt(slideLyric, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    ObjectAnimator mov2 = ObjectAnimator.ofInt(lyricToggleButton, "scrollHeight", new int[] { lyricMenuHeight - seekerBgHeight, 0 });
	    
	    com.nineoldandroids.view.ViewHelper.setPivotY(lyricMenuLayout, lyricMenuHeight);
	    
	    ObjectAnimator scale0 = ObjectAnimator.ofFloat(lyricMenuLayout, "scaleY", new float[] { 1.0f, 0.0f });
	    
	    collapseLyricMenuFastAnim.setDuration(0);
	    collapseLyricMenuFastAnim.playTogether(mov0, mov1, mov2, scale0);
	    
	    collapseLyricMenuFastAnim.addListener(new PlayerHideTouchResetAltListener(this));
	}
	
	return collapseLyricMenuFastAnim;
    }
    
    // hides the menu, then shows the lyric menu
    private Animator getShowLyricMenuSet() {
	if (showLyricMenuSet == null) {
	    showLyricMenuSet = new AnimatorSet();
	    
	    Animator anim0 = getHideMenuAnim();
	    Animator anim1 = getShowLyricMenuAnim();
	    
	    showLyricMenuSet.playSequentially(anim0, anim1);
	}
	
	return showLyricMenuSet;
    }
    
    private Animator getHideLyricMenuSet() {
	// Non-animated counterpart of getShowLyricMenuSet: the menu collapses and the lyric menu
	// opens, both instantly.
	if (hideLyricMenuSet == null) {
	    hideLyricMenuSet = new AnimatorSet();
	    
	    Animator anim0 = getHideMenuFastAnim();
	    Animator anim1 = getShowLyricMenuFastAnim();
	    hideLyricMenuSet.playSequentially(anim0, anim1);
	}
	
	return hideLyricMenuSet;
    }

    final void toggleLyricMenu(boolean animated) {
	// Mirror of toggleMenu: does nothing while the lyric menu is open, closes the main menu first
	// if it is open, then sets the lyric flag and starts the 5 s auto-hide.
	if (!lyricMenuHidden) {
	    Animator anim;
	    if (menuHidden) {
		if (animated) {
		    anim = getShowLyricMenuSet();
		} else {
		    anim = getHideLyricMenuSet();
		}
		anim.start();
		menuHidden = false;
	    } else if (animated) {
		anim = getShowLyricMenuAnim();
		anim.start();
	    } else {
		anim = getShowLyricMenuFastAnim();
		anim.start();
	    }
	    lyricMenuHidden = true;
	    scheduleLyricMenuHide();
	}
    }
    
    private void scheduleLyricMenuHide() {
	// What-code 17 on receiverHandler is replaced each time, so the lyric menu closes 5,000 ms
	// after the last lyric-menu action.
	if (getReceiverHandler() != null) {
	    getReceiverHandler().removeMessages(17);
	    getReceiverHandler().sendEmptyMessageDelayed(17, 5000);
	}
    }
    
    void hideLyricMenu(boolean animated) {
	// Runs only while the lyric menu is open, then clears the flag.
	if (lyricMenuHidden) {
	    if (animated) {
		getHideLyricMenuAnim().start();
	    } else {
		getHideLyricMenuFastAnim().start();
	    }
	    lyricMenuHidden = false;
	}
    }
    
    final boolean isLyricMenuHidden() {
	return lyricMenuHidden;
    }
    
    final boolean isCurrentSongFavorite() {
	boolean res = false;
	
	try {
	    long songId = ServiceUtil.getCurrentSongId();
	    String hash = ServiceUtil.getCurrentHash();
	    // The list is looked up by the name 我喜欢 and type 2; its id is read through getBitrateType.
	    // When the bridge's list size is 0 or no such list exists, list 1 is used.
	    SongInfo info = PlaylistDao.findByNameAndType("我喜欢", 2);
	    long listId;
	    if (PlayerBridge.getListSize() == 0 || info == null) {
		listId = 1;
	    } else {
		listId = info.getBitrateType();
	    }
	    
	    // A negative song id is never favorite; any exception during the lookup is printed and the
	    // result stays false.
	    if (songId >= 0 && PlaylistSongStore.containsSong(listId, songId, hash)) {
		res = true;
	    }
	} catch (Exception exc) {
	    exc.printStackTrace();
	}
	
	return res;
    }
    
    final void toggleFavorite() {
	try {
	    // The song is taken from the local store under the source 未知来源; when no local row exists,
	    // the service's current song is used.
	    KGSong srcSong = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
	    if (srcSong == null) {
		// a net song has no local row: the playing song itself goes to the list
		srcSong = ServiceUtil.getCurrentSong();
	    }
	    SongInfo info = PlaylistDao.findByNameAndType("我喜欢", 2);
	    
	    if (PlayerBridge.getListSize() == 0 || info == null) {
		info = PlaylistDao.findById(1L);
	    }
	    int listId = info.getBitrateType();
	    
	    // The copy already stored in the list, found by hash, is preferred, so removal deletes the
	    // row that is actually there.
	    KGSong dstSong = PlaylistSongStore.findSongByHash(listId, srcSong.getHashValue(), "网络收藏");
	    if (dstSong == null) {
		dstSong = srcSong;
	    }
	    
	    // The direction is chosen by isCurrentSongFavorite, which does its own lookups: not yet in
	    // the list means add, otherwise remove.
	    if (!isCurrentSongFavorite()) {
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_ADDTO_FAV.setPage(getFullSourceTag())));
		ArrayList<KGSong> songs = new ArrayList<KGSong>();
		songs.add(dstSong);
		// Adding reports its result through PlayerPlayStateListener; nothing is posted here on
		// that path.
		PlaylistManager.getInstance().addSongsToPlaylistWithCallback(getBaseActivity(), songs, info, false, true, new PlayerPlayStateListener(this));
	    } else {
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_REMOVE_FAV.setPage(getFullSourceTag())));
		ArrayList<KGSong> songs = new ArrayList<KGSong>();
		songs.add(dstSong);
		boolean success = PlaylistManager.getInstance().deleteSongsFromPlaylist(getBaseActivity(), songs, listId, false);
		if (success) {
		    info = PlaylistDao.findById((long) listId);
		    // After a successful removal, lists whose getLyricType() is 1 also get their
		    // download-file records updated for this song.
		    if (info != null && info.getLyricType() == 1) {
			ArrayList<KGSong> list = new ArrayList<KGSong>();
			list.add(dstSong);
			DownloadFileDao.decreaseCountOffForSongs(list);
			DownloadFileDao.removeFilesForSongs(list, listId);
		    }
		    // A successful removal posts what-code 1 with arg1 0 and arg2 1 to receiverHandler; a
		    // failed one posts 19.
		    getReceiverHandler().removeMessages(1);
		    getReceiverHandler().obtainMessage(1, 0, 1).sendToTarget();
		} else {
		    getReceiverHandler().removeMessages(19);
		    getReceiverHandler().sendEmptyMessage(19);
		}
	    }
	} catch (Exception exc) {
	    exc.printStackTrace();
	}
    }

    final void togglePlayback() {
	// The order of checks matters: radio loading shows a tip, an empty queue only turns on
	// auto-play, play state 4 resumes, playing pauses, and otherwise the whole queue starts from
	// index 0 at 0 ms, except for net playback of playlist 7 or radio.
	if (ServiceUtil.isServiceConnected()) {
	    if (ServiceUtil.isLoadingRadio()) {
		showMessageById(R.string.show_tips_on_loading_mode);
	    } else if (ServiceUtil.isQueueEmpty()) {
		ServiceUtil.setAutoPlay(true);
	    } else if (ServiceUtil.getPlayState() == 4) {
		// paused (play state 4): go on playing
		ServiceUtil.resumePlayback();
	    } else if (ServiceUtil.isPlaying()) {
		ServiceUtil.pausePlayback();
	    } else if (!ServiceUtil.isNetPlaying() || ServiceUtil.getPlaylistId() != 7) {
		if (!ServiceUtil.isRadioPlaying()) {
		    ServiceUtil.playAll(getHostActivity(), ServiceUtil.getAllSongs(), 0, 0L);
		}
	    }
	}
    }
    
    private void playNext() {
	// Incremented under the lock; the value read afterwards is passed with this fragment to a task
	// on a new thread, one thread per tap.
	synchronized (offsetSyncLock) {
	    offsetSyncCount++;
	}
	
	int count = offsetSyncCount;
	new Thread(new PlayerDelayedLyricTask(this, count)).start();
    }
    
    private void playPrevious() {
	synchronized (queueSyncLock) {
	    queueSyncCount++;
	}
	
	int count = queueSyncCount;
	new Thread(new PlayerDelayedAvatarTask(this, count)).start();
    }
    
    final void play() {
	if (ServiceUtil.isServiceConnected()) {
	    ServiceUtil.playPrevious();
	}
    }
    
    final void pause() {
	if (ServiceUtil.isServiceConnected()) {
	    ServiceUtil.skipToNext();
	}
    }
    
    final boolean isCurrentSongDownloaded() {
	boolean res = false;
	
	if (ServiceUtil.isServiceConnected()) {
	    long songId = ServiceUtil.getCurrentSongId();
	    // Ids of 0 or below count as not downloaded; a local song must also have type 1.
	    if (songId > 0) {
		KGSong song = LocalSongStore.findSongById(songId, "未知来源");
		if (song != null && song.getType() == 1) {
		    res = true;
		}
	    }
	}
	
	return res;
    }
    
    void setDownloadEnabled(boolean enable) {
	// The disabled state also swaps in the downloaded icon and dims the caption, with colors taken
	// from the current skin.
	if (enable) {
	    downloadButton.setEnabled(true);
	    downloadButton.setImageResource(R.drawable.ic_player_menu_download);
	    downloadText.setTextColor(getSkinColor(R.color.white));
	} else {
	    downloadButton.setEnabled(false);
	    downloadButton.setImageResource(R.drawable.ic_player_menu_downloaded);
	    downloadText.setTextColor(getSkinColor(R.color.unable_text));
	}
    }
    
    final void sendSongInfoMessage() {
	KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), ServiceUtil.getSourceName());
	// Posts only for radio playback of a local song of type 1; earlier pending what-code 3
	// messages are dropped first.
	if (song != null && ServiceUtil.isRadioPlaying() && song.getType() == 1) {
	    getReceiverHandler().removeMessages(3);
	    PlayerSongHolder holder = new PlayerSongHolder();
	    holder.song = song;
	    holder.name = ServiceUtil.isRadioPlaying() ? DirectoryPaths.RADIO_CACHE_DIR : DirectoryPaths.DEFAULT_CACHE_DIR;
	    getReceiverHandler().obtainMessage(3, holder).sendToTarget();
	}
    }
    
    final void updateFavoriteButton() {
	// What-code 2 is posted to receiverHandler with true when the current song has a local row of
	// type 1, otherwise with false, replacing any pending one.
	KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), ServiceUtil.getSourceName());
	if (song != null && song.getType() == 1) {
	    getReceiverHandler().removeMessages(2);
	    getReceiverHandler().obtainMessage(2, true).sendToTarget();
	} else {
	    getReceiverHandler().removeMessages(2);
	    getReceiverHandler().obtainMessage(2, false).sendToTarget();
	}
    }
    
    final void shareCurrentSong() {
	// The gates run in order: no network shows a message, offline mode shows its dialog, and
	// sharing starts only when the service is connected and a song id other than -1 is current.
	if (!CommonUtils.isNetworkAvailable(getBaseActivity().getApplicationContext())) {
	    showMessageById(R.string.no_network);
	} else if (!PlayerBridge.isNetworkAllowed()) {
	    CommonUtils.showOfflineModeDialog(getBaseActivity());
	} else if (ServiceUtil.isServiceConnected() && ServiceUtil.getCurrentSongId() != -1) {
	    ShareLauncher.shareSongFromPlayPage(getBaseActivity(), true, ServiceUtil.getCurrentSongTitle(), ServiceUtil.getCurrentSongName(), ServiceUtil.getCurrentArtist(), ServiceUtil.getCurrentHashKey(), ServiceUtil.getDuration(), "播放页");
	}
    }
    
    private void addCurrentToPlaylist() {
	if (ServiceUtil.isServiceConnected()) {
	    ArrayList<KGSong> songList = new ArrayList<KGSong>();
	    // Only songs found in the local store under 未知来源 can be added; otherwise the tap does
	    // nothing.
	    KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
	    if (song != null) {
		songList.add(song);
		PlaylistManager.getInstance().showAddToPlaylistDialog(getBaseActivity(), songList, 0L);
	    }
	}
    }
    
    private void showSongInfo() {
	if (ServiceUtil.isServiceConnected()) {
	    KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
	    if (song != null) {
		// The dialog gets the service's song name, and the service's duration when the stored
		// duration is 0.
		song.setExtName(ServiceUtil.getCurrentSongName());
		if (song.getDuration() == 0) {
		    song.setDuration(ServiceUtil.getDuration());
		}
		CommonUtils.showSongInfo(song, this);
	    }
	}
    }
    
    private float[] computeFontAndMargin(float fontSize, float margin) {
	// Defaults returned when either input is out of range: a size of 20 and a margin of 4.
	float[] res = new float[] { 20.0f, 4.0f };
	if (fontSize <= 28 && fontSize >= 16 && margin <= 8 && margin >= 2) {
	    // Inside the range the stored margin is ignored and rebuilt from the size as 2 + (size -
	    // 16) / 2, so 24 gives 6; a fractional size such as 22.7 is truncated to 22 and gives 5.
	    switch ((int) fontSize) {
	    case 16:
		res[0] = 16;
		res[1] = 2;
		break;
	    case 17:
		res[0] = 17;
		res[1] = 2.5f;
		break;
	    case 18:
		res[0] = 18;
		res[1] = 3;
		break;
	    case 19:
		res[0] = 19;
		res[1] = 3.5f;
		break;
	    case 20:
		res[0] = 20;
		res[1] = 4;
		break;
	    case 21:
		res[0] = 21;
		res[1] = 4.5f;
		break;
	    case 22:
		res[0] = 22;
		res[1] = 5;
		break;
	    case 23:
		res[0] = 23;
		res[1] = 5.5f;
		break;
	    case 24:
		res[0] = 24;
		res[1] = 6;
		break;
	    case 25:
		res[0] = 25;
		res[1] = 6.5f;
		break;
	    case 26:
		res[0] = 26;
		res[1] = 7;
		break;
	    case 27:
		res[0] = 27;
		res[1] = 7.5f;
		break;
	    case 28:
		res[0] = 28;
		res[1] = 8;
		break;
	    default:
		break;
	    }
	}
	return res;
    }
    
    private void updateFontButtons(float fontSize) {
	// Sizes of 28 and above disable increase, 16 and below disable decrease, and anything in
	// between enables both.
	if (fontSize >= 28) {
	    fontIncreaseButton.setEnabled(false);
	    fontDecreaseButton.setEnabled(true);
	} else if (fontSize <= 16) {
	    fontIncreaseButton.setEnabled(true);
	    fontDecreaseButton.setEnabled(false);
	} else {
	    fontIncreaseButton.setEnabled(true);
	    fontDecreaseButton.setEnabled(true);
	}
    }
    
    private void increaseLyricFont() {
	// Margin and size step on their own: the margin moves by 0.5 up to 8, the size by 1 up to 28,
	// so 20 and 4 become 21 and 4.5.
	float margin = AppSettings.getInstance().getLyricRowMargin(4);
	margin += 0.5f;
	if (margin <= 8) {
	    AppSettings.getInstance().setLyricRowMargin(margin);
	    deskLyricMini.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), margin));
	    slideLyric.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), margin));
	}

	float fontSize = AppSettings.getInstance().getLyricTextSize(20);
	fontSize += 1;
	if (fontSize <= 28) {
	    AppSettings.getInstance().setLyricTextSize(fontSize);
	    deskLyricMini.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	    slideLyric.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	    
	    // The lyric position is recomputed as the saved offset plus the current position plus the
	    // live offset, so the lines line up again after the resize.
	    long progressTime = ServiceUtil.getSavedLyricOffset() + ServiceUtil.getCurrentPosition() + ServiceUtil.getLyricOffset();
	    LyricManager.getInstance().updateProgress(progressTime);
	    LyricManager.getInstance().startViews();
	}
	
	// Called with the stepped size even when it was not stored, so at 28 the attempted 29 keeps
	// increase disabled.
	updateFontButtons(fontSize);
    }
    
    private void decreaseLyricFont() {
	// Mirror of increaseLyricFont: the margin moves down by 0.5 to no less than 2, the size by 1
	// to no less than 16.
	float margin = AppSettings.getInstance().getLyricRowMargin(4);
	margin -= 0.5f;
	if (margin >= 2) {
	    AppSettings.getInstance().setLyricRowMargin(margin);
	    deskLyricMini.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), margin));
	    slideLyric.setRowMargin(BitmapLoader.dpToPixels(getBaseActivity(), margin));
	}

	float fontSize = AppSettings.getInstance().getLyricTextSize(20);
	fontSize -= 1;
	if (fontSize >= 16) {
	    AppSettings.getInstance().setLyricTextSize(fontSize);
	    deskLyricMini.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	    slideLyric.setTextSize(BitmapLoader.dpToPx(getBaseActivity(), fontSize));
	    
	    long progressTime = ServiceUtil.getSavedLyricOffset() + ServiceUtil.getCurrentPosition() + ServiceUtil.getLyricOffset();
	    LyricManager.getInstance().updateProgress(progressTime);
	    LyricManager.getInstance().startViews();
	}
	
	updateFontButtons(fontSize);
    }
    
    private void lyricBackward() {
	// Ignored until both lyric views are ready. Each tap shifts the offset by 500 ms, then the
	// service is synced, the views are paused, the offset is saved and updates restart, in that
	// order.
	if (deskLyricMini.isReady() && slideLyric.isReady()) {
	    ServiceUtil.addLyricOffset(-500L);
	    ServiceUtil.syncLyricPosition();
	    ServiceUtil.setLyricChanging(false);
	    LyricManager.getInstance().pauseViews();
	    ServiceUtil.pauseLyricViews();
	    ServiceUtil.saveLyricOffset();
	    ServiceUtil.startLyricUpdates();
	    showLyricOffsetToast(ServiceUtil.getLyricOffset());
	}
    }
    
    private void lyricForward() {
	// Same sequence as lyricBackward, with +500 ms per tap.
	if (deskLyricMini.isReady() && slideLyric.isReady()) {
	    ServiceUtil.addLyricOffset(500L);
	    ServiceUtil.syncLyricPosition();
	    ServiceUtil.setLyricChanging(false);
	    LyricManager.getInstance().pauseViews();
	    ServiceUtil.pauseLyricViews();
	    ServiceUtil.saveLyricOffset();
	    ServiceUtil.startLyricUpdates();
	    showLyricOffsetToast(ServiceUtil.getLyricOffset());
	}
    }
    
    private void showLyricOffsetToast(long offset) {
	if (seekToast != null) {
	    String offsetText;
	    // Offset 0 shows the recover text; otherwise seconds without a sign go into the prev or
	    // next text, so -1500 ms gives 1.5 with the prev text.
	    if (offset == 0) {
		offsetText = getBaseActivity().getString(R.string.lyric_offset_recover);
	    } else if (offset < 0) {
		offsetText = getBaseActivity().getString(R.string.lyric_offset_prev, Math.abs(offset / 1000.0f));
	    } else {
		offsetText = getBaseActivity().getString(R.string.lyric_offset_next, Math.abs(offset / 1000.0f));
	    }
	    
	    // A popup already on screen only changes its text, so quick repeated taps update one tip
	    // instead of stacking new ones.
	    if (seekToast.isTipShowing()) {
		seekToast.setTipText(offsetText);
	    } else {
		// Shown above the seek strip, raised by the lyric menu's height plus the playback bar's
		// height.
		seekToast.showAt(getBaseActivity(), seekerBg, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, lyricMenuLayout.getHeight() + playbackBg.getHeight(), offsetText);
	    }
	}
    }
    
    void showSeekToast(long offset) {
	if (lyricOffsetToast != null) {
	    // The offset is formatted with TimeUtil.formatDuration and shown above the seek strip,
	    // raised by the strip's height plus the playback bar's height.
	    String offsetText = TimeUtil.formatDuration(getBaseActivity(), offset);
	    
	    if (lyricOffsetToast.isTipShowing()) {
		lyricOffsetToast.setTipText(offsetText);
	    } else {
		lyricOffsetToast.showAt(getBaseActivity(), seekerBg, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, seekerBg.getHeight() + playbackBg.getHeight(), offsetText);
	    }
	}
    }
    
    final void syncLyricData() {
	// Re-registers both views and asks for lyric data only when either view is not ready yet.
	if (!deskLyricMini.isReady() || !slideLyric.isReady()) {
	    LyricManager.getInstance().addView(deskLyricMini);
	    LyricManager.getInstance().addView(slideLyric);
	    sendBroadcastIntent(new Intent("com.zaltatro.android.music.SYNC_LYRIC_DATA"));
	}
    }
    
    final ImageView getCurrentBackgroundView() {
	return (ImageView) backgroundSwitcher.getCurrentView();
    }
    
    final ImageView getNextBackgroundView() {
	return (ImageView) backgroundSwitcher.getNextView();
    }
    
    void setBackgroundCover(Bitmap bmp) {
	// Null, recycled or invalid bitmaps are ignored, leaving the current background on screen.
	if (bmp != null && !bmp.isRecycled() && !BitmapUtils.isInvalid(bmp)) {
	    getNextBackgroundView().setImageBitmap(bmp);
	    // From child 0, showPrevious wraps around to child 1, so the two children alternate with
	    // each flip; the prev pair plays from child 0 and the next pair from child 1.
	    if (backgroundSwitcher.getDisplayedChild() == 0) {
		backgroundSwitcher.setInAnimation(backgroundPrevIn);
		backgroundSwitcher.setOutAnimation(backgroundPrevOut);
		backgroundSwitcher.showPrevious();
	    } else {
		backgroundSwitcher.setInAnimation(backgroundNextIn);
		backgroundSwitcher.setOutAnimation(backgroundNextOut);
		backgroundSwitcher.showNext();
	    }
	}
    }
    
    final void hideDefaultSkin() {
	defaultSkinBackground.setVisibility(View.GONE);
    }
    
    void onCoverLoaded(Bitmap bmp) {
    }
    
    private void sendCollapseLyric() {
	getUiHandler().removeMessages(20);
	getUiHandler().sendEmptyMessage(20);
    }
    
    private void sendExpandLyric() {
	getUiHandler().removeMessages(21);
	getUiHandler().sendEmptyMessage(21);
    }
    
    void playQueue(KGSong[] songs, int index) {
	// The adapter is set on the dialog again before refresh so the dialog picks up the new items
	// and current index.
	playQueueAdapter.setItemsArray(songs);
	playQueueAdapter.setCurrentPosition(index);
	playQueueDialog.setAdapter(playQueueAdapter);
	playQueueDialog.refresh();
    }
    
    void setQueueCover(Bitmap bmp) {
	playQueueAdapter.setPlayingIcon(bmp);
    }
    
    private void setQueuePosition(int index) {
	playQueueAdapter.setSelectedColor(index);
    }
    
    final void showClearQueueDialog() {
	// Confirmation goes to PlayerDialogConfirmListener with this fragment; touching outside the
	// dialog cancels it.
	ClearConfirmDialog dialog = new ClearConfirmDialog(getBaseActivity(), new PlayerDialogConfirmListener(this));
	dialog.setTitle("清空队列");
	dialog.setMessage("你确定要清空播放队列?");
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
    }
    
    private void showSearchPhotoDialog() {
	// The show/hide text is set from the opposite of the current full-screen avatar setting.
	fullScreenDialog.setShowHideText(!AppStateSettings.getInstance().isShowFullScreenAvatar());
	fullScreenDialog.setShowHideVisible(true);
	fullScreenDialog.show();
    }
    
    final void toggleAvatarFullScreen() {
	// Flips the stored setting, then broadcasts so the service applies the change.
	if (AppStateSettings.getInstance().isShowFullScreenAvatar()) {
	    AppStateSettings.getInstance().setShowFullScreenAvatar(false);
	} else {
	    AppStateSettings.getInstance().setShowFullScreenAvatar(true);
	}
	sendBroadcastIntent(new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen"));
    }
    
    final void showEditInfoDialog() {
	// Only songs with a local row under 未知来源 open the dialog, prefilled with the singer and song
	// parts of the display name.
	KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
	if (song != null) {
	    String artist = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(song.getDisplayName())[0];
	    String track = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(song.getDisplayName())[1];
	    editInfoDialog.setArtistName(artist);
	    editInfoDialog.setTrackName(track);
	    editInfoDialog.show();
	}
    }
    
    final void reportPhotoError() {
	// A song id of -1 means nothing is playing, so a message is shown instead of opening the error
	// dialog.
	if (ServiceUtil.getCurrentSongId() != -1) {
	    startActivity(new Intent(getBaseActivity(), SendPhotoErrorDialog.class));
	} else {
	    showMessage("当前没有播放歌曲，无法进行歌手写真报错");
	}
    }
    
    final void reportLyricError() {
	if (ServiceUtil.getCurrentSongId() != -1) {
	    startActivity(new Intent(getBaseActivity(), SendLyricErrorDialog.class));
	} else {
	    showMessage("当前没有播放歌曲，无法进行歌词报错");
	}
    }
    
    /**
     * The offline-mode gate comes first. Without a matching local song the dialog is not shown.
     */
    private void showSearchDialog() {
	if (!PlayerBridge.isNetworkAllowed()) {
	    CommonUtils.showOfflineModeDialog(getBaseActivity());
	} else {
	    KGSong song = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
	    if (song != null) {
		String artist = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(song.getDisplayName())[0];
		String track = SongTitleParser.getInstance(getBaseActivity()).splitSingerAndSong(song.getDisplayName())[1];
		searchDialog.setArtistName(artist);
		searchDialog.setTrackName(track);
		searchDialog.show();
	    }
	}
    }
    
    void setLyricSearchVisible(boolean visible) {
	// Showing search closes an open lyric menu and hides all lyric views. Hiding it restores
	// either the sliding lyric or the mini lyric with its hover layer, according to settingFlag.
	searchVisible = visible;
	if (visible) {
	    if (isLyricMenuHidden()) {
		hideLyricMenu(true);
	    }
	    lyricSearchView.setVisibility(View.VISIBLE);
	    slideLyric.setVisibility(View.GONE);
	    deskLyricMini.setVisibility(View.GONE);
	    deskLyricHover.setVisibility(View.GONE);
	} else {
	    lyricSearchView.setVisibility(View.GONE);
	    if (isLyricCollapsed()) {
		slideLyric.setVisibility(View.VISIBLE);
		deskLyricMini.setVisibility(View.GONE);
		deskLyricHover.setVisibility(View.GONE);
	    } else {
		slideLyric.setVisibility(View.GONE);
		deskLyricMini.setVisibility(View.VISIBLE);
		deskLyricHover.setVisibility(View.VISIBLE);
	    }
	}
    }
    
    @Override
    public void onStart() {
	super.onStart();
	
	// what-code 17 on uiHandler is replaced on each start and removed in onStop. The saved lyric
	// offset is then stored and lyric updates restart.
	getUiHandler().removeMessages(17);
	getUiHandler().sendEmptyMessage(17);
	ServiceUtil.saveLyricOffset();
	ServiceUtil.startLyricUpdates();
    }
    
    @Override
    public void onStop() {
	super.onStop();
	getUiHandler().removeMessages(17);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The volume keys step one unit from the current volume and are always consumed; setVolume
	// shows the result on the volume bar and opens the menu.
	int currentVolume = CommonUtils.getCurrentVolume(getBaseActivity());
	if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
	    currentVolume--;
	    setVolume(currentVolume);
	    return true;
	} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
	    currentVolume++;
	    setVolume(currentVolume);
	    return true;
	} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    // Back closes an open menu first, then an open lyric menu, and only after that reports the
	    // exit and leaves, when isActivityLoading() is true.
	    if (isMenuHidden()) {
		hideMenu(true);
		return true;
	    }
	    if (isLyricMenuHidden()) {
		hideLyricMenu(true);
		return true;
	    }
	    if (isActivityLoading()) {
	    	ExitFragmentStatEvent.reportExitFragment(8);
		setActivityLoading(true);
		return true;
	    }
	} 
	// Any other key, or back with nothing to close and isActivityLoading() false, goes to the base
	// class.
	return super.onKeyDown(keyCode, event);
    }
    
    private void setVolume(int volume) {
	// syncVolumeBar runs first so that on first use the bar's range is set before the new value is
	// applied; SeekBar clamps values outside that range.
	syncVolumeBar();
	volumeSeeker.setProgress(volume);
	// Opens the menu only when it is closed, then always restarts its 5 s auto-hide, so holding a
	// volume key keeps the menu up.
	if (!isMenuHidden()) {
	    toggleMenu(true);
	}
	scheduleMenuHide();
    }
    
    public void onCardPageScrolled(PlayerCard playerCard, int card, int state) {
	// Any state other than 1 clears the hidden background child's bitmap.
	if (state != 1) {
	    getNextBackgroundView().setImageBitmap(null);
	}
    }
    
    public void onCardStateChanged(PlayerCard playerCard, int oldState, int newState) {
	// Entering state 1 from 0 or 2 keeps the screen on and reports the entry with the current
	// page's source tag; leaving 1 for 0 or 2 turns it off and reports exit 6 or 7.
	if ((oldState == 0 && newState == 1) || (oldState == 2 && newState == 1)) {  
	    getView().setKeepScreenOn(true);
	    
	    ViewPagerFrameworkFragment activityFragment = ((ViewPagerFrameworkActivity) getActivity()).getCurrentFragment();
	    if (activityFragment != null && activityFragment instanceof DelegateFragment) {
	    	BackgroundServiceManager.addStatistic(new ClickEvent(getHostActivity(), StatisticsEvent.CLICK_ENTER_PLAYER.setPage(((DelegateFragment) activityFragment).getFullSourceTag())));
	    }
	} else if (oldState == 1 && newState == 0) {
	    getView().setKeepScreenOn(false);
	    ExitFragmentStatEvent.reportExitFragment(6);
	} else if (oldState == 1 && newState == 2) {
	    getView().setKeepScreenOn(false);
	    ExitFragmentStatEvent.reportExitFragment(7);
	}
    }
    
    public void onCardScrolled(PlayerCard playerCard, int card, float scroll, int percent) {
    }
    
    /**
     * Page 0 starts the lyric updates and any other page stops them. Open menus are closed when
     * moving off page 0 while item 1 is current.
     */
    public void onCardPageSelected(PlayerCard playerCard, int card) {
	if (card == 0) {
	    ServiceUtil.startLyricUpdates();
	} else {
	    ServiceUtil.stopLyricUpdates();
	}
	
	if (playerCard.getCurrentItem() == 1) {
	    if (card != 0) {
		if (isMenuHidden()) {
		    hideMenu(true);
		}
		if (isLyricMenuHidden()) {
		    hideLyricMenu(true);
		}
	    }
	}

	hideLoadingView();
    }
    
    private void disableTemporarily(View v) {
	// Null views are ignored. The view is disabled now and handed to a task posted 400 ms later
	// with this fragment.
	if (v != null) {
	    v.setEnabled(false);
	    v.postDelayed(new PlayerDelayedEnableTask(this, v), 400);
	}
    }
    
    @Override
    protected void onSkinRefresh() {
	super.onSkinRefresh();
	
	// A skin refresh re-applies the queue highlight color and both seek bar styles, then posts
	// what-code 32 again.
	int skinPosition = SkinUtils.getColorIndex(getBaseActivity());
	setQueuePosition(skinPosition);
	
	SkinUtils.applySeekerStyle(getBaseActivity(), seeker, true);
	// The listener is detached while the style is applied and reattached afterwards, so any
	// progress change made during styling does not reach it.
	volumeSeeker.setOnSeekBarChangeListener(null);
	SkinUtils.applySeekerStyle(getBaseActivity(), volumeSeeker, true);
	volumeSeeker.setOnSeekBarChangeListener(volumeChangeListener);
	
	getUiHandler().removeMessages(32);
	getUiHandler().sendEmptyMessage(32);
    }
    
    @Override
    protected void onSkinChanged() {
	super.onSkinChanged();
	
	if (currentPath == "default_full_path") {
	    getUiHandler().removeMessages(33);
	    getUiHandler().sendEmptyMessage(33);
	}
    }

    @Override
    public String getFullSourceTag() {
	// The same tag is passed to the share call and to the favorite statistics in toggleFavorite.
	return "播放页";
    }

    @Override
    public String getSourceTag() {
	return "播放页";
    }
}
