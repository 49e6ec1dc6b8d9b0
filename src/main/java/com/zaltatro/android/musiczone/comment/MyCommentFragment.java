/*
 * Shows the current user's own comments in a paged pull-down list, where a row can open its
 * author's zone or the comments of its playlist. initViews wires the list, adapter, listeners and
 * an overlay reply panel, posts message 0 to the load handler and shows the loading bar. Pages
 * arrive through getItem and updateItem on the list view's looper; updateItem appends to the
 * shared comments list and posts message 2. showList then chooses between the list and the empty
 * view. The reply panel and input bar are shown together and hidden together, by touching the
 * panel or pressing Back.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.ListDataSource;
import com.zaltatro.android.common.widget.PullDownListView;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.android.musiczone.comment.protocol.MyCommentsLoader;
import com.zaltatro.android.musiczone.comment.protocol.ReadCommentLoader;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class MyCommentFragment extends DelegateFragment implements View.OnClickListener,ListDataSource{

	PullDownListView listView;
	private View contentView;
	final private int pageSize = 20;
	EditText commentEdit;
	private Button sendButton;
	ArrayList comments = new ArrayList();
	CommentListAdapter adapter;
	int totalCount=0;
	private View loadingBar;
	MyCommentLoadHandler loadHandler;
	private View replyPanel;
	ImageUrlInfo replyTarget;
	private View editLayout;
	private View emptyView;
	
	public MyCommentFragment(){
		
	}
	
	@Override
	public void onClick(View v){
		Integer pos = (Integer)v.getTag(R.id.tag_key);
		if(pos !=null){
			ImageUrlInfo item = (ImageUrlInfo)comments.get(pos);
		
			switch(v.getId()){
			case R.id.user_head_pix_image:
				BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_MYCOMMENT_USERIMG.setPage(getFullSourceTag())));
				Bundle b = new Bundle();
				b.putString("nickname", item.getUrl());
				// The author id is sent as a String, taken from the item's height field.
				b.putString("uid", String.valueOf(item.getHeight()));
				b.putString("usericonurl", item.formatUrl(-1));
				b.putBoolean("ismyzone",false);//看别人的  为false，如果看自己的应该为true 
				startFragment(MusicZoneFragment.class, b);
				break;
			case R.id.my_comment_playlist:
				BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_MYCOMMENT_PLAYLIST.setPage(getFullSourceTag())));
				Bundle rcbundle = new Bundle();
				// CloudPlayListCommentFragment.initViews reads these back under the same keys, so
				// the key names must match on both sides.
				rcbundle.putInt("listUserId", item.getSizeLevel());
				rcbundle.putInt("listId", item.getFlags());
				startFragment(CloudPlayListCommentFragment.class, rcbundle);
			}
		}
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist_my_comment_main, container,false);

		return view;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPageDelegate();
		initListDelegate((ListEventListener) null);
		setupDelegates();
		getTitleDelegate().setTitle(R.string.playlist_my_comment_title);
		initViews();
		//下面这行是right visible的。
		getTitleDelegate().setCustomVisible(false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
	
	
	private void showLoading() {
		emptyView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);

	}
	
	private void showEmpty(){
		emptyView.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Shows the list and applies the same single-page footer rule as the playlist screen; an empty
	 * comments list ends in the empty view instead.
	 */
	final void showList() {
		loadingBar.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if(totalCount<pageSize){
			listView.hideLoadingFooter();
			listView.setmDowm(false);
		}
		if(comments.size() ==0){
			showEmpty();
		}
	}
	
	public void initViews() {
		
		loadingBar = findView(R.id.loading_bar);
		editLayout = findView(R.id.playlist_comment_edit_layout);
		replyPanel = findView(R.id.list_heihei_layout);
		contentView = findView(R.id.content);
		emptyView =  findView(R.id.common_empty);
		// An alpha of 175 out of 255 makes the overlay background about 69% opaque; the panel must
		// have a background, or this call fails.
		replyPanel.getBackground().setAlpha(175);

		loadHandler = new MyCommentLoadHandler(this, this.getHandlerLooper());
		listView = (PullDownListView) getListDelegate().getListView();
		commentEdit = (EditText)findView(R.id.comment_edittext);
		sendButton = (Button)findView(R.id.btn_send_comment);

		listView.setLooper(getHandlerLooper());
		listView.setPageDownListener(this);
		listView.setPagezie(pageSize);
		listView.setPage(1);
		adapter = new CommentListAdapter(this,comments,this,this);
		getListDelegate().setAdapter(adapter);
		listView.setHasPlayingBar(false);
		sendButton.setOnClickListener(sendClickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setListViewScrollListener(new ListScrollListener(adapter.getImageLoader()));
		// The input bar stays hidden until showReplyPanel makes it visible.
		editLayout.setVisibility(View.GONE);
		loadHandler.sendEmptyMessage(0);

		showLoading();
		
		replyPanel.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideReplyPanel();
				// Returning false leaves the touch unconsumed after the panel is closed.
				return false;
			}
		});
	}
	
	@Override
	public Object getItem(int page,int pagesize) {
		ArrayList list = new ArrayList();
		if(CommonUtils.isNetworkAvailable(getAppContext())){
			if(comments.size() < totalCount){
				ZoneItem zi = new MyCommentsLoader().fetchMyComments(listView.getPage(),listView.getPagezie());
				if(zi!=null && zi.items !=null){
					if(zi.items.size()>0){
						list = zi.items;
						loadState = 5;
					}else{
						loadState = -1;
					}
				}
			}
		}else{
			loadState = 1;
		}
		return list;
	}

	private int loadState   = -1;
	private final int stateIdle = 0;
	private final int stateBusy = 1;
	private final int stateDone = 2;
	@Override
	public int updateItem(int page, int pagesize, Object list) {
		if(list !=null){
			ArrayList l = (ArrayList)list;
			comments.addAll(l);
			loadHandler.sendEmptyMessage(2);
		}
		return loadState;
	}
	
	@Override
	public void notifyDataChanged() {
		if(this.adapter !=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	Handler handler = new MyCommentHandler(this);
	private final int msgRefresh = 0;
	private final int msgAppend = 1;
	private final int msgError = 2;

	
	/**
	 * 评论提交按钮监听器
	 */
	public View.OnClickListener sendClickListener = new MyCommentSubmitListener(
			this);

	/**
	 * 点击列表Item监听器
	 */
	public AdapterView.OnItemClickListener itemClickListener = new MyCommentItemClickListener(
			this);
	
	/**
	 * Joins the width field of every item not watermarked into a comma list, for example widths 7
	 * and 9 give "7,9", and passes it to ReadCommentLoader.readComment. Nothing is sent if the
	 * list is empty or every item is watermarked.
	 */
	public void deleteSelected(){
		String ids = "";
		ImageUrlInfo item = null;
		for(int i=0; i< comments.size(); i++){
			item = (ImageUrlInfo)comments.get(i);
			if(!item.isWatermarked()){
				if("".equals(ids)){
					ids = String.valueOf(item.getWidth());
				}else{
					ids +=","+item.getWidth();
				}
			}
		}
		
		if(!TextUtils.isEmpty(ids)){
			new ReadCommentLoader().readComment(ids);
		}
	}

	
	public boolean hasMoreItems() {
		return false;
	}

	
	/**
	 * replyTarget must be set first, because its getUrl value fills the hint. showLoadingView here
	 * is paired with hideLoadingView in hideReplyPanel, which also reverses both visibility
	 * changes.
	 */
	final void showReplyPanel(){
		commentEdit.setHint("回复 "+replyTarget.getUrl());
		replyPanel.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.VISIBLE);
		commentEdit.requestFocus();
		showLoadingView();
	}
	
	final void hideReplyPanel(){
		replyPanel.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		hideLoadingView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open input bar and consumes the key; only when the bar is hidden
		// does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(editLayout.getVisibility()== View.VISIBLE){
				hideReplyPanel();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
}
