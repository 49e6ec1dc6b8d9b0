/*
 * Shows the songs of one ranking under a header that holds its cover, subscribe button and update
 * time. initCallbacks reads the ranking from the arguments Bundle that RankingItemClickListener
 * fills, and the rest of onActivityCreated sets the title, header state, subscribe button and
 * cover, then calls refreshIfChanged. createAdapter fetches pages of 20 songs and records their
 * load time, which onCreateLoader later shows. The base class drives the header through
 * onSongsChanged, onCreateLoader and onDataEmpty, each of which chooses which of the loading bar,
 * refresh bar and empty view is visible. One SongListHeaderClickListener serves both the refresh
 * button and the subscribe button.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.content.Context;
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
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.netmusic.bills.AbsNetSongListFragment;
import com.zaltatro.android.netmusic.bills.rankinglist.request.RankingSongLoader;
import com.zaltatro.android.netmusic.discovery.SubscribeHelper;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.tv.android.R;

/**
 * 网络排行榜详情
 */
public class RankingSongListFragment extends AbsNetSongListFragment
{
	/**
	 * Page size passed to every fetchSongs call.
	 */
	private final int pageSize2 = 20;
	
	int rankType;
	
	/**
	 * dependId, rankType and dependType together identify the subscription that
	 * SongListHeaderClickListener checks and changes.
	 */
	int dependId;
	
	int dependType;
	
	String rankName;
	
	String listImageUrl;
	
	String detailImageUrl;
	
	/**
	 * Set by createAdapter from the latest fetched result and 0 until the first fetch.
	 */
	private long updateTime;

	private int rankId;

	private String songSource;

	private LinearLayout loadingBar = null;
	
	private LinearLayout refreshBar = null;
	
	private LinearLayout emptyView = null;
	
	private Button refreshButton = null;
	
	/**
	 * Package-visible for CoverLoadCallback; it is created in createLoadingView, so it stays null
	 * until the header view exists.
	 */
	ImageView headImage = null;
	
	private TextView subscribeButton;
	
	private TextView timeStampView = null;
	
	/**
	 * Loaded in onViewCreated; CoverLoadCallback skips the fade while it is null.
	 */
	Animation fadeInAnimation = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//需要支持编辑模式
		enableEditMode();
		
		return inflater.inflate(R.layout.ranking_song_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
		refreshButton = (Button) refreshBar.findViewById(R.id.btn_refresh);
		
		emptyView = (LinearLayout) view.findViewById(R.id.common_empty);
		
		fadeInAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.fade_in);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// initCallbacks must come first because it fills the fields that the later steps read, and
		// headImage and subscribeButton must already exist from createHeaderView.
		refreshButton.setOnClickListener(clickListener);
		
		initCallbacks();

		initReceiver();

		createHeaderBar();
		
		removeLoadingView();
		
		// Loads the detail image URL into the header cover.
		showToastOnUiThread(detailImageUrl);
		
		hideEditBars();
		
		refreshIfChanged();
	}
	
	private void initReceiver()
	{
		initPageDelegate();
		setupDelegates();
		// The page title shows the ranking name.
		listId = rankName;
		getTitleDelegate().setTitle((CharSequence) listId);
	}
	
	private void initCallbacks()
	{
		rankName = getArguments().getString("rank_name");
		rankId = getArguments().getInt("rank_id");
		rankType = getArguments().getInt("rank_type");
		//为了支持订阅而保存的id
		dependId = getArguments().getInt("depend_id");
		//为了支持订阅而保存的type
		dependType = getArguments().getInt("depend_type");
		// Joins the "key_identifier" argument and the ranking name, so "Charts" and "Top 50" give
		// "Charts/Top 50", and a missing argument gives "null/Top 50".
		songSource = getArguments().getString("key_identifier") + "/" + rankName;
		//添加图片地址
		listImageUrl = getArguments().getString("list_image_url");
		
		detailImageUrl = getArguments().getString("detail_image_url");
		
		listId = rankName;
	}
	
	@Override
	protected BillSongsResult createAdapter(int loadMoreIndex)
	{
		RankingSongLoader loader = new RankingSongLoader(rankId, rankType, songSource);
		
		BillSongsResult res = loader.fetchSongs(loadMoreIndex, pageSize2);
		//记录更新时间
		updateTime = res.getLoadedAt();
		
		return res;
	}
	
	/**
	 * Shows only the loading bar; the refresh button also calls it right after refreshIfChanged.
	 */
	final void createHeaderBar()
	{
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the refresh bar and hides the list footer; onSongsChanged uses it.
	 */
	private void showEditModeHeader()
	{
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		getListDelegate().getFooterView().setVisibility(View.GONE);
	}
	
	/**
	 * Hides all three bars and shows the list footer, leaving the cover header in view.
	 */
	private void showHeaderBgOnly()
	{
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		getListDelegate().getFooterView().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the empty view and the footer; onDataEmpty uses it.
	 */
	private void hideAllHeaders()
	{
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		getListDelegate().getFooterView().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Built during construction and shared by the refresh button and the subscribe button, which
	 * onClick tells apart by view id.
	 */
	private View.OnClickListener clickListener = new SongListHeaderClickListener(this);

	@Override
	protected boolean playSongsFrom(KGSong[] playSongsCopy, int selectedPosition) 
	{
		return false;
	}

	@Override
	protected boolean countHighestMusic(KGSong[] songs) 
	{
		return false;
	}
	
	/**
	 * Inflates the header and keeps headImage, subscribeButton and timeStampView for the other
	 * methods.
	 */
	private View createLoadingView()
	{
		LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loadingView = inflater.inflate(R.layout.ranking_song_list_head_view, null);
		
		headImage = (ImageView) loadingView.findViewById(R.id.head_image);
		subscribeButton = (TextView) loadingView.findViewById(R.id.head_subscribe);
		subscribeButton.setOnClickListener(clickListener);
		
		timeStampView = (TextView) loadingView.findViewById(R.id.head_time_stamp);
		
		return loadingView;
	}
	
	private void updateTimeStamp(Long updateTime)
	{
		String stamp = getBaseActivity().getString(R.string.ranking_list_time_stamp);
		// The formatted date is appended to the label; before any fetch it formats the value 0.
		timeStampView.setText(stamp + StringUtil.formatDate(updateTime));
	}
	
	final void removeLoadingView()
	{
		// Styles the subscribe button from the current subscription state: when subscribed it
		// shows the stop label in black on the unsubscribe background, otherwise the subscribe
		// label in white.
		if(SubscribeHelper.isSubscribed(dependId, rankType, dependType))
		{
			subscribeButton.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.common_unsubscribe_selector));
			
			subscribeButton.setText(getBaseActivity().getString(R.string.ranking_list_stop_subscribe));
			subscribeButton.setTextColor(getBaseActivity().getColor(R.color.black));
		}else
		{
			subscribeButton.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.common_subscribe_selector));
			
			subscribeButton.setText(getBaseActivity().getString(R.string.ranking_list_subscribe));
			subscribeButton.setTextColor(getBaseActivity().getColor(R.color.white));
		}
	}
	
	// 加载头部图片，未命中缓存时由回调显示
	private void showToastOnUiThread(String url)
	{
		// With no URL the header image is left as it is.
		if (TextUtils.isEmpty(url))
		{
			return;
		}
		url = CommonUtils.buildImageUrl(getBaseActivity(), url, 1, true);

		// The header view's tag holds the built URL before loading starts.
		headImage.setTag(url);
		
		// The cache file name comes from the built URL, whereas the grid uses the raw one.
		String filename = DirectoryPaths.RANKLIST_IMAGE_DIR + StringUtil.extractFileNameFromUrl(url);
		
		// Created once and reused on later calls; onDestroyView clears its cache.
		if(coverLoader == null)
		{
			coverLoader = new CallbackImageLoader(getBaseActivity());
		}
		
		// A null return means there is no bitmap yet, so the header is cleared until the callback
		// supplies one.
		Bitmap loadedBitmap = coverLoader.load(url, filename, new CoverLoadCallback(this));
		
		if(loadedBitmap == null)
		{
			headImage.setImageBitmap(null);
		}else
		{
			headImage.setImageBitmap(loadedBitmap);
		}
	}
	
	private CallbackImageLoader coverLoader = null;
	
	@Override
	public void onDestroyView()
	{
		if(coverLoader != null)
		{
			coverLoader.clearCache();
		}
		
		super.onDestroyView();
	}

	@Override
	protected boolean hasHeaderView()
	{
		return true;
	}

	@Override
	protected void onSongsChanged()
	{
		showEditModeHeader();
	}

	@Override
	protected void onCreateLoader()
	{
		// Writes the time recorded by the last createAdapter call, then leaves only the cover
		// header showing.
		updateTimeStamp(updateTime);
		
		showHeaderBgOnly();
	}

	@Override
	protected void onDataEmpty()
	{
		hideAllHeaders();
	}

	@Override
	protected View createHeaderView()
	{
		return createLoadingView();
	}
}
