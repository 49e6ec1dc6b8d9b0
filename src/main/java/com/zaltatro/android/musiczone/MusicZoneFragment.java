/*
 * Shows a user's personal space: a header with avatar, nickname, sex icon, location, signature and
 * tags, the inherited playlist groups, and a footer of recent visitors. onActivityCreated reads
 * the arguments and any passed user info, binds the header widgets and creates the load handler
 * and result helper. It then runs the base setup, which adds the header and posts the playlist
 * request, and finally posts the visitor request. When the playlists load, the list is shown and a
 * list message is posted; on failure the refresh bar takes its place. On the user's own space the
 * edit button is shown and a profile update receiver is kept until the view is destroyed; the
 * big-avatar overlay is added to the window and closed by the back key.
 */
package com.zaltatro.android.musiczone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.common.widget.CircleFlowIndicator;
import com.zaltatro.android.common.widget.HSView;
import com.zaltatro.android.common.widget.ImageLoadCallback;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGTagListView;
import com.zaltatro.android.common.widget.LimitedGridView;
import com.zaltatro.android.musiczone.adapter.RecentVisitorAdapter;
import com.zaltatro.android.musiczone.edit.ProfileFieldListener;
import com.zaltatro.android.musiczone.edit.ProfileUpdateReceiverManager;
import com.zaltatro.android.musiczone.edit.UserInfoEditFragment;
import com.zaltatro.android.musiczone.protocol.RecentVisitorProtocol;
import com.zaltatro.android.musiczone.protocol.VisitorListResult;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * @Description 个人空间的界面
 */
public class MusicZoneFragment extends AbstractMusicZonePlayListFragment implements
        View.OnClickListener {

    private String nickname;

    /**
     * 设置签名的显示控件
     */
    private TextView signatureView;

    /**
     * 查看个人资料编辑页面
     */
    private ImageButton editButton;

    /**
     * 最近访问网格控件
     */
    private LimitedGridView visitorGrid;

    /**
     * 性别图标控件
     */
    ImageView sexIcon;

    /**
     * 设置最近访问的文字显示
     */
    private TextView visitorCountView;

    /**
     * 大头像
     */
    ImageView bigAvatarImage;

    /**
     * 最近访问标题控件
     */
    private TextView visitorTitleView;

    /**
     * 显示页面请求网络失败时刷新控件
     */
    LinearLayout refreshBar;

    /**
     * 最近访问的适配器
     */
    RecentVisitorAdapter visitorAdapter;

    /**
     * 编辑信息
     */
    private ProfileUpdateReceiverManager editor;

    /**
     * 显示用户头像
     */
    private ImageButton userIconButton;

    /**
     * Built in onActivityCreated before the base setup runs, with this fragment as its target.
     */
    protected MusicZoneResultHandler zoneHelper;

    /**
     * Gets the visitor message (2) from onActivityCreated and the list message (1) after the
     * playlists load.
     */
    MusicZoneLoadHandler messageHandler2;

    /**
     * 按控件刷新页面显示的按钮控件
     */
    private Button refreshButton;

    /**
     * 显示进入界面时加载网络时的进度条
     */
    View loadingView;

    /**
     * 当前登录的用户ID，如果没有登录则显示为0，若登录，则显示其ID
     */
    String currentUserId = "0";

    private WindowManager windowManager;

    /**
     * 头像的访问网址
     */
    String iconUrl;

    /**
     * 性别
     */
    private int sex;

    /**
     * 所在地区
     */
    private String location;

    /**
     * 显示所在地区的文本控件
     */
    TextView locationView;

    /**
     * 显示改用户呢称的文本控件
     */
    TextView nickNameView;

    /**
     * 消息类型
     */
    private final int  loadTypeInfo = 1, loadTypeVisitors = 2, loadTypeList = 1, loadTypeFeed = 2;

    /**
     * 是否是自己的空间，是则显示编辑图标，其它的不显示
     */
    private boolean ownZone = true;

    RecentVisitorProtocol zoneRequest;
    UserPrivateInfoResultInfo userInfo;
    private CallbackImageLoader imageLoader;
    private KGTagListView tagList;
    private String signature;
    ArrayList tags = new ArrayList();

    View bigAvatarView;
    /**
     * True only between showBigAvatar and hideBigAvatar; onKeyDown checks it so back closes the
     * overlay instead of leaving the page.
     */
    boolean bigAvatarShowing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_zone_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The image loader and window manager are created before bindViews, which loads the avatar
        // through the loader.
        imageLoader = new CallbackImageLoader(getBaseActivity());
        windowManager = (WindowManager) getBaseActivity().getSystemService(Context.WINDOW_SERVICE);
        initPageDelegate();
        setupDelegates();
        ownZone = getArguments().getBoolean("ismyzone");
        userId = getArguments().getString("uid");
        nickname = getArguments().getString("nickname");
        // Built from an int, so the string is never empty and the empty check below does not
        // change it.
        currentUserId = (PlayerBridge.getListSize()) + "";
        iconUrl = getArguments().getString("usericonurl");
        userInfo = getArguments().getParcelable("userinfo");
        // Values from a passed user info replace the uid, nickname and icon URL read from the
        // arguments just above.
        if (userInfo != null) {
            applyUserInfo();
        }
        if (TextUtils.isEmpty(currentUserId))
            currentUserId = "0";
        getTitleDelegate().setTitle(nickname + "的空间");
        // Must run before super.onActivityCreated: it calls getHeaderView, which builds the header
        // and the editButton it uses at its end, and the base setup then adds that cached header
        // to the list.
        bindViews();

        // Created before the base setup as well, since that setup posts the first request.
        zoneRequest = new RecentVisitorProtocol();
        messageHandler2 = new MusicZoneLoadHandler(this, getHandlerLooper());
        zoneHelper = new MusicZoneResultHandler(this);

        // userId must already be set here, because the base load parses it as an integer.
        super.onActivityCreated(savedInstanceState);
        if (isMyZone()) {
            editor = new ProfileUpdateReceiverManager(this, editListener);
        }
        // Integer.valueOf(userId) is unboxed and compared with the int as a number; a non-numeric
        // or null uid throws here.
        ClickEvent.reportZoneClick(Integer.valueOf(userId) == PlayerBridge.getListSize(),
                getArguments().getString("key_identifier"));
        // Any pending message 2 is dropped first, so only one visitor request is queued.
        messageHandler2.removeMessages(loadTypeVisitors);
        messageHandler2.sendEmptyMessage(loadTypeVisitors);
    }

    @Override
    public void onFragmentRelease() {
        super.onFragmentRelease();
    }

    /**
     * Copies the passed user info into the display fields through these getters as they stand:
     * nickname from getCity, signature from getDescription, sex from getLevel, userId from
     * getGender, location from getHobby and the icon URL from getProvince. The remark is split
     * into tags and written back joined, so the stored remark takes the joined form.
     */
    final void applyUserInfo() {
        if (userInfo != null) {
            nickname = userInfo.getCity();
            signature = userInfo.getDescription();
            sex = userInfo.getLevel();
            userId = userInfo.getGender();
            location = userInfo.getHobby();
            iconUrl = userInfo.getProvince();
            // 装入标签
            tags = ConstellationUtils.splitTags(userInfo.getRemark());
            // 再转换回字符串
            userInfo.setRemark(ConstellationUtils.joinTags(tags));
        }

    }

    @Override
    protected ExpandableListView getListView() {
        // Looked up from the fragment view on every call rather than cached.
        return (ExpandableListView) getView().findViewById(android.R.id.list);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {

        // Inflated with no parent; the base class adds it to the list as a header.
        View header = inflater.inflate(R.layout.music_zone_header, null);

        HSView hsView = (HSView) header.findViewById(R.id.hsview);
        CircleFlowIndicator indic = (CircleFlowIndicator) header.findViewById(R.id.circle_flow_indicator);
        indic.setCircleFlowIndicatorCommonBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_circleflowindicator_common));
        indic.setCircleFlowIndicatorCurrentBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_circleflowindicator_current));
        indic.setCircleFlowIndicatorCommonBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_zone_indicator_common));
        indic.setCircleFlowIndicatorCurrentBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_zone_indicator_current));
        hsView.setmIndicator(indic);
        bindTagList(header);
        // editButton exists only once this header has been built, which bindViews relies on.
        editButton = (ImageButton) header.findViewById(R.id.btn_edit_info);
        editButton.setOnClickListener(this);
        return header;
    }

    private void bindTagList(View header) {
        tagList = (KGTagListView) header.findViewById(R.id.taglist);
    }

    @Override
    protected View createFooterView(LayoutInflater inflater) {

        View footer = inflater.inflate(R.layout.music_zone_footer, null);
        // These widgets stay null until the base onDataLoaded first calls getFooterView, which is
        // why the visitor show and hide methods check for null.
        visitorGrid = (LimitedGridView) footer.findViewById(R.id.music_zone_visitor_list);
        visitorCountView = (TextView) footer.findViewById(R.id.music_zone_visitor_pv_count);
        visitorTitleView = (TextView) footer.findViewById(R.id.music_zone_visitor_title);

        return footer;
    }

    @Override
    protected boolean isMyZone() {
        return ownZone;
    }

    private void bindViews() {

        refreshButton = (Button) findView(R.id.btn_refresh);
        refreshButton.setOnClickListener(new MusicZoneRefreshListener(this));
        loadingView = findView(R.id.loading_bar);
        refreshBar = (LinearLayout) findView(R.id.refresh_bar);

        // Each lookup goes through getHeaderView, which builds the header on its first use here,
        // before the base class adds it to the list.
        locationView = (TextView) getHeaderView().findViewById(R.id.user_location);
        nickNameView = (TextView) getHeaderView().findViewById(R.id.user_nick_name_text);

        userIconButton = (ImageButton) getHeaderView().findViewById(R.id.user_icon);
        sexIcon = (ImageView) getHeaderView().findViewById(R.id.user_sex_icon);
        signatureView = (TextView) getHeaderView().findViewById(R.id.signature);

        userIconButton.setOnClickListener(new AvatarClickListener(this));

        refreshUserInfo();
        // Only the owner of the space sees the edit button.
        editButton.setVisibility(isMyZone() ? View.VISIBLE : View.GONE);
    }

    /*
     * 自己的空间，显示本地的头像图片，没有则显示默认图
     */
    final void setCachedUserIcon() {
        // Uses the locally stored avatar, or the default image when none is stored.
        Bitmap iconBitmap = BitmapUtils.getUserAvatar();
        if (iconBitmap != null) {
            userIconButton.setImageBitmap(iconBitmap);
        } else {
            userIconButton.setImageResource(R.drawable.img_navigation_login_default);
        }
    }

    /*
     * 不是自己的空间，先显示默认图，再从网络加载头像
     */
    private void loadUserIconFromNet() {
        // The default is set first, so the button is not empty while the remote image loads.
        userIconButton.setImageResource(R.drawable.img_navigation_login_default);
        try {
            // The "{size}" placeholder is replaced with 165, and the cache file goes in the
            // small-image directory under the file name taken from the URL. A null iconUrl throws
            // here, is caught, and leaves the default image in place.
            iconUrl = iconUrl.replace("{size}", "165");
            String path = DirectoryPaths.MUSICZONE_SMALL_DIR + StringUtil.extractFileNameFromUrl(iconUrl);
            // A bitmap returned at once is shown rounded; AvatarImageTarget is handed to the
            // loader as its callback.
            Bitmap b = imageLoader.load(iconUrl, path, new AvatarImageTarget(this, userIconButton));
            if (b == null) {
                userIconButton.setImageResource(R.drawable.img_navigation_login_default);
            } else {
                userIconButton.setImageBitmap(BitmapUtils.toRoundedBitmap(b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the same URL with size 165 into the large-image directory and shows it without
     * rounding, using the large default image when nothing is returned at once; exceptions are
     * printed and ignored.
     */
    final void loadBigAvatar() {
        try {
            iconUrl = iconUrl.replace("{size}", "165");
            String path = DirectoryPaths.MUSICZONE_LARGE_DIR + StringUtil.extractFileNameFromUrl(iconUrl);
            Bitmap b = imageLoader.load(iconUrl, path, new ImageLoadCallback(bigAvatarImage));
            if (b == null) {
                bigAvatarImage.setImageResource(R.drawable.ic_music_zone_large_avatar_default);
            } else {
                bigAvatarImage.setImageBitmap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showBigAvatar() {
        // A full-screen, translucent application window that does not take focus, so key events
        // keep going to the activity and onKeyDown can close it on back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        bigAvatarView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.music_zone_show_big_avatar, null);

        // Each call inflates and adds a new view, and bigAvatarView keeps only the latest one.
        windowManager.addView(bigAvatarView, lp);
        bigAvatarView.setVisibility(View.VISIBLE);
        bigAvatarShowing = true;
        bigAvatarView.setOnTouchListener(new MusicZoneTouchListener(this));
    }

    /**
     * removeView throws for a view that is not attached; the exception is swallowed, which covers
     * a second call, since bigAvatarView is not cleared.
     */
    final void hideBigAvatar() {
        try {
            if (bigAvatarView != null) {
                bigAvatarShowing = false;
                windowManager.removeView(bigAvatarView);
            }
        } catch (Exception e) {
        }
    }

    final void refreshUserInfo() {
        getTitleDelegate().setTitle(nickname + "的空间");
        // A sex value of 0 picks the female icon; any other value picks the male one.
        sexIcon.setBackgroundResource(sex == 0 ? R.drawable.music_zone_ic_female : R.drawable.music_zone_ic_male);
        // Null text fields are shown as empty strings.
        setSignature(signature == null ? "" : signature);
        refreshTags();
        nickNameView.setText(nickname == null ? "" : nickname);
        locationView.setText(location == null ? "" : location);
        // The own space uses the cached avatar; anyone else's is loaded from the network.
        if (isMyZone()) {
            setCachedUserIcon();
        } else {
            loadUserIconFromNet();
        }
    }

    void setSignature(String signature) {
        this.signatureView.setText(signature);
    }

    final void refreshTags() {
        // A null tags list leaves the tag view as it was; otherwise the view is cleared, refilled
        // in order and then updated.
        if (tags != null) {
            tagList.clearTags();
            for (int i = 0; i < tags.size(); i++) {
                tagList.addTag((String) tags.get(i));
            }
            tagList.updateView();
        }
    }

    /**
     * list itself must not be null. For example, 3 visitors with 120 page views shows the grid and
     * the text "空间来访120次", while a null or empty visitor list hides the grid, the count and the
     * title.
     */
    void bindVisitors(VisitorListResult list) {

        if (list.getVisitors() != null && list.getVisitors().size() > 0) {

            showVisitors();
            // A new adapter is built for each result rather than the old one being updated.
            visitorAdapter = new RecentVisitorAdapter(getBaseActivity(), list.getVisitors());
            visitorGrid.setAdapter(visitorAdapter);
            visitorAdapter.notifyDataSetInvalidated();
            visitorCountView.setText("空间来访" + list.getPageViews() + "次");
            visitorGrid.setOnItemClickListener(new VisitorItemClickListener(this));

        } else {
            hideVisitors();
        }
    }

    final void clearVisitors() {
        hideVisitors();
    }

    /**
     * Each footer widget is hidden only if it has been created.
     */
    private void hideVisitors() {
        if (visitorGrid != null) {
          visitorGrid.setVisibility(View.GONE);
        }
        if (visitorCountView != null) {
          visitorCountView.setVisibility(View.GONE);
        }
        if (visitorTitleView != null) {
          visitorTitleView.setVisibility(View.GONE);
        }
    }

    private void showVisitors() {
        if (visitorGrid != null) {
            visitorGrid.setVisibility(View.VISIBLE);
        }
        if (visitorCountView != null) {
            visitorCountView.setVisibility(View.VISIBLE);
        }
        if (visitorTitleView != null) {
            visitorTitleView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The field initializer runs at construction, so it is ready when onActivityCreated passes it
     * to ProfileUpdateReceiverManager.
     */
    private ProfileFieldListener editListener = new MusicZoneEditListener(this);  

    /**
     * In this code only editButton uses this listener. It records a click statistic, then opens
     * the edit page with the current userInfo, which is null when none was passed.
     */
    @Override
    public void onClick(View v) {
        BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_MYZONE_EDIT
                .setPage(getFullSourceTag())));
        Bundle bundle = new Bundle();
        bundle.putParcelable("userinfo", userInfo);
        startFragment(UserInfoEditFragment.class, bundle);
    }

    @Override
    protected void onDataLoaded() {
        // The base method binds the playlists and adds the footers first, so the footer widgets
        // exist before the list message (1) is posted.
        super.onDataLoaded();
        refreshBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    messageHandler2.removeMessages(loadTypeList);
    messageHandler2.sendEmptyMessage(loadTypeList);
    }

    @Override
    protected void showRefreshBar() {
        refreshBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        getListView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // editor is created only for the user's own space, so only then is there a receiver to
        // unregister.
        if (editor != null && this.isMyZone()) {
            editor.unregister();
        }
    }

    @Override
    public String getSourceTag() {
        // The tag depends only on ownZone.
        return ownZone ? "我的空间" : "Ta的空间";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the big avatar is showing, back closes it and consumes the key; otherwise the base
        // class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.bigAvatarShowing) {
                this.hideBigAvatar();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
