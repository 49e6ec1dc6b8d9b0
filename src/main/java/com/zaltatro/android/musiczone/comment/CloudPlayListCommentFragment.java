/*
 * Shows the comments of one cloud playlist, chosen by the listUserId and listId arguments, in a
 * paged pull-down list with an input bar for posting. onActivityCreated sets up the delegates and
 * then calls initViews, which wires the list, adapter and listeners, posts message 0 to the load
 * handler and shows the loading bar. The list view pulls pages through getItem and then updateItem
 * on its looper, which appends into the comments list that the adapter renders.
 * CloudPlayListHandler reads the package-visible fields to call showContent or to insert a newly
 * posted comment.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.android.musiczone.comment.protocol.CommentListLoader;
import com.zaltatro.tv.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CloudPlayListCommentFragment extends DelegateFragment implements ListDataSource{

	PullDownListView listView;
	private View contentView;
	/**
	 * Page size given to the list view for fetching; showContent also compares totalCount with it.
	 */
	final private int pageSize = 20;
	EditText commentEdit;
	private Button sendButton;
	/**
	 * Raw list shared by reference with CommentAdapter and CloudPlayListHandler; its ImageUrlInfo
	 * items carry nickname, comment text and time in the fields that CommentAdapter.getView reads.
	 */
	ArrayList comments = new ArrayList();
	CommentAdapter adapter;
	/**
	 * Stays 0 until a non-empty page arrives; getItem only fetches while comments.size() is below
	 * it.
	 */
	int totalCount=0;
	private View loadingBar;
	CloudCommentHandler loadHandler;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Text of the comment being posted; message 1 of CloudPlayListHandler copies it into the new
	 * row.
	 */
	String  pendingContent;
	/**
	 * Copied into the new row's quality field, which CommentAdapter maps to the sex icon, 0 being
	 * the female one.
	 */
	int replyType = 0;
	ImageUrlInfo replyTarget;
	private View editLayout;
	int listId;
	int listUserId;
	
	public CloudPlayListCommentFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist_comment_main, container,false);

		return view;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPageDelegate();
		initListDelegate((ListEventListener) null);
		setupDelegates();
		getTitleDelegate().setTitle(R.string.playlist_comment_title);
		initViews();
		//下面这行是right visible的。
		getTitleDelegate().setCustomVisible(false);
        // Resize mode shrinks the layout above the soft keyboard so the input bar stays on screen;
        // onDestroyView switches the window back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
	
	
	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	final void showContent() {
		loadingBar.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
		
		// A total below one page means no further page: for example, totalCount 12 < 20 hides the
		// loading footer and applies setmDowm(false).
		if(totalCount<pageSize){
			listView.hideLoadingFooter();
			listView.setmDowm(false);
		}
	}
	
	public void initViews() {
		// Both arguments must be present as ints under these keys, as MyCommentFragment supplies
		// them; a missing key reads as 0.
		listUserId = getArguments().getInt("listUserId");
		listId = getArguments().getInt("listId");
		loadingBar = findView(R.id.loading_bar);
		loadHandler = new CloudCommentHandler(this, this.getHandlerLooper());
		listView = (PullDownListView) getListDelegate().getListView();
		listView.setOnItemClickListener(itemClickListener);
		commentEdit = (EditText)findView(R.id.comment_edittext);
		sendButton = (Button)findView(R.id.btn_send_comment);
		contentView = findView(R.id.content);
		editLayout = findView(R.id.playlist_comment_edit_layout);
		
		listView.setLooper(getHandlerLooper());
		listView.setPageDownListener(this);
		listView.setPagezie(pageSize);
		// Paging starts at page 1; getItem reads the current page and size back from the list
		// view, not from its own parameters.
		listView.setPage(1);
		adapter = new CommentAdapter(this,comments, avatarClickListener);
		getListDelegate().setAdapter(adapter);
		listView.setHasPlayingBar(false);
		listView.setListViewScrollListener(new ListScrollListener(adapter.getImageLoader()));
		
		sendButton.setOnClickListener(sendClickListener);
		// Starts the first load through loadHandler, then hides the list and input bar until
		// showContent runs.
		loadHandler.sendEmptyMessage(0);

		showLoading();
	}
	
	@Override
	public Object getItem(int page, int pagesize) {
		ArrayList list = new ArrayList();
		if(CommonUtils.isNetworkAvailable(getAppContext())){
			if(comments.size() < totalCount){
				ZoneItem zi = new CommentListLoader().fetchCommentList(listUserId ,listId,listView.getPage(),listView.getPagezie());
				if(zi!=null && zi.items !=null){
					if(zi.items.size()>0){
						list = zi.items;
						totalCount = zi.count;
						loadState = 5;
					}else{
						loadState = -1;
					}
				}
			}
		}else{
			loadState = -1;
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
		}
		return loadState;
	}
	
	@Override
	public void notifyDataChanged() {
		if(this.adapter !=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 评论提交按钮监听器
	 */
	public View.OnClickListener sendClickListener = new CloudCommentSubmitListener(
			this);

	Handler handler = new CloudPlayListHandler(this);
	private final int msgRefresh = 0;
	private final int msgAppend = 1;
	private final int msgError = 2;

	
	public View.OnClickListener avatarClickListener = new CloudCommentUserImageClickListener(
			this);

	/**
	 * 点击列表Item监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CloudCommentItemClickListener(
			this);
	

	public boolean hasMoreItems() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Restores pan mode with the keyboard hidden, undoing the resize mode set in
        // onActivityCreated.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
}
