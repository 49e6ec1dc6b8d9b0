/*
 * Extends ListView with an optional pull-to-refresh header and an optional load-more footer. Two
 * styled attributes in the AttributeSet constructor switch them on (header off and footer on by
 * default); the one-argument constructor leaves both off. Touch handling starts only after
 * setonRefreshListener, and moves refreshState between done, pull, release and refreshing based on
 * the drag distance divided by three; updateHeader then redraws the header for that state. Near
 * the end of the list, onScrollStateChanged calls getData, which advances page and sends message 0
 * to the handler from setLooper. A playing-bar footer is kept after the other footers.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.tv.android.R;

import java.util.Date;

public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

	/** 加载 */
	private boolean loading = false;
	/**
	 * Cached from onScroll; a pull can only arm while this is 0.
	 */
	private int firstVisibleItem;
	private boolean touchStarted;// 是否已经启动
	private boolean wasReleased;// 是否已经向前松开
	private AbsListViewScrollListener scrollListener = null;
	/**
	 * 加载当前页
	 */
	int page;
	/**
	 * 每页20条数据
	 */
	int pageSize = 20;
	Handler handler = new PullDownResultHandler(this);
	ListDataSource pageDownListener;

	/** 手指下拉时候的y坐标 **/
	private int touchDownY;
	/** 下拉 的状态 */
	private int refreshState;
	private CompletionListener refreshListener;

	private ProgressBar progressBar;
	/** 最后刷新的时间 */
	private TextView lastUpdatedTextView;
	/** 显示刷新的信息 */
	private TextView tipsTextView;

	private LayoutInflater inflater;
	/** 头部View **/
	private LinearLayout headerLayout;

	/** 下拉箭头 */
	private ImageView arrowImageView;
	/** *上拉或者下拉动画 */
	private RotateAnimation flipUpAnimation, flipDownAnimation;
	// 头部状态的
	/** 下拉刷新 */
	private static final int STATE_PULL_REFRESH = 1;
	/** 正在刷新 */
	private static final int STATE_REFRESHING = 2;
	/** 刷新完成 */
	private static final int STATE_DONE = 3;

	/** 松开刷新 */
	private static final int STATE_RELEASE_REFRESH = 0;
	/**
	 * Measured once in initLayout. It hides the header as negative padding and is the threshold
	 * that drag distance / 3 must reach to allow release-to-refresh.
	 */
	private int headerHeight;
	private int headerWidth;
	/* 是否启动刷新 */
	private boolean refreshEnabled;

	/** 底部视图 */
	private View footerView;

	/** 底部动画图片 */
	private ScanningImageView loadingImage;
	/** 底部文本 */
	private TextView footerInfo;

	private View playingBarFooter;
	private boolean playingBarEnabled = true;

	// ========attr========
	/** 表示是否支持下拉 */
	private boolean headerEnabled;
	/** 支持下啦 */
	private boolean footerEnabled;

	private TypedArray styledAttributes;

	/** 初始化界面 */
	public PullDownListView(Context paramContext) {
		super(paramContext);
		initLayout(paramContext);
	}

	/** 初始化界面 */
	public PullDownListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);

		// Index 0 enables the header and index 1 the footer. Both must be read before initLayout,
		// which branches on them.
		this.styledAttributes = paramContext.obtainStyledAttributes(paramAttributeSet,
				StyleableIds.attrGroup30);

		// 支持下拉
		this.headerEnabled = this.styledAttributes.getBoolean(0, false);

		this.footerEnabled = this.styledAttributes.getBoolean(1, true);

		initLayout(paramContext);
	}

	private void initLayout(Context paramContext) {
		setFastScrollEnabled(false);
		setCacheColorHint(paramContext.getResources().getColor(R.color.transparent));

		inflater = LayoutInflater.from(paramContext);

		// 头部动画
		if (this.headerEnabled) {
			// 头部
			headerLayout = ((LinearLayout) inflater.inflate(R.layout.listview_dowm_refresh_head,
					null));
			/** 下拉箭头 */
			arrowImageView = ((ImageView) this.headerLayout.findViewById(R.id.head_arrowImageView));
			arrowImageView.setMinimumWidth(70);
			arrowImageView.setMinimumHeight(50);
			/* 动画条 */
			progressBar = ((ProgressBar) this.headerLayout.findViewById(R.id.head_progressBar));
			/*** 显示刷新的文字信息 */
			tipsTextView = ((TextView) this.headerLayout.findViewById(R.id.head_tipsTextView));

			/** 最后刷新的时间 */
			lastUpdatedTextView = ((TextView) this.headerLayout
					.findViewById(R.id.head_lastUpdatedTextView));

			// 设置宽高
			measureView(this.headerLayout);
			// measureView has run, so the measured size is known before any layout pass.
			this.headerHeight = this.headerLayout.getMeasuredHeight();
			this.headerWidth = this.headerLayout.getMeasuredWidth();
			// The header starts fully hidden, in the done state, with gestures off until a refresh
			// listener is set.
			this.headerLayout.setPadding(0, this.headerHeight * -1, 0, 0);
			this.headerLayout.invalidate();
			Log.v("size", "width:" + this.headerWidth + " height:" + this.headerHeight);

			// 给ListView 添加头部View
			addHeaderView(this.headerLayout, null, false);

			// Type 1 is relative-to-self, so the arrow turns about its own centre. fillAfter keeps
			// it at the end angle after the animation finishes.
			this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
			this.flipUpAnimation.setInterpolator(new LinearInterpolator());
			this.flipUpAnimation.setDuration(250L);
			this.flipUpAnimation.setFillAfter(true);
			this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
			this.flipDownAnimation.setInterpolator(new LinearInterpolator());
			this.flipDownAnimation.setDuration(200L);
			this.flipDownAnimation.setFillAfter(true);
			this.refreshState = STATE_DONE;
			this.refreshEnabled = false;
		}

		// 设置滚动监听
		setOnScrollListener(this);
		// 底部动画
		if (this.footerEnabled) {
			// Added through addFooter so that the playing-bar footer is placed after it.
			this.footerView = ((LinearLayout) inflater.inflate(R.layout.loading_layout2, null));
			this.footerInfo = ((TextView) this.footerView.findViewById(R.id.progress_info));
			// 设置文字
			footerInfo.setText("更多");
			this.loadingImage = ((ScanningImageView) this.footerView.findViewById(R.id.scanning_img));
			this.loadingImage.setVisibility(View.GONE);
			addFooter(this.footerView);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem1, int visibleItemCount,
			int totalItemCount) {
		// Stored for onTouchEvent, then forwarded to the optional external listener.
		this.firstVisibleItem = firstVisibleItem1;
		if (scrollListener != null)
			this.scrollListener.onScrolled(view, firstVisibleItem1, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 调用滚动的监听
		if (scrollListener != null)
			this.scrollListener.onScrollStateChange(view, scrollState);

		// Loads more only when all of these hold: fling (2) or idle (0); the last visible position
		// has reached the last adapter position (headers and footers included); the spinner is
		// hidden; the footer does not show the empty-state text from showEmptyState; and loading
		// is false. updateHeader sets loading while a pull is under way.
		if ((this.footerEnabled)
				&& ((scrollState == 2) || (scrollState == 0))
				&& (view.getLastVisiblePosition() >= view.getCount() - 1)
				&& (loadingImage.getVisibility() != View.VISIBLE)
				&& (!("暂时没有内容哦".equals(footerInfo.getText().toString())))
				&&  (!loading)) {
			getData();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Without a refresh listener, every touch passes straight to ListView.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 当屏幕被触摸
				if ((this.firstVisibleItem == 0) && (!this.touchStarted)) {
					this.touchStarted = true;
					this.touchDownY = (int) event.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:// 屏幕被释放
				// Value 4 has no named constant; it can only come from setState, and it blocks
				// release handling the same way refreshing does.
				if (refreshState != STATE_REFRESHING && refreshState != 4) {

					// 跟完成有关的
					if (refreshState == STATE_PULL_REFRESH) {
						refreshState = STATE_DONE;
						this.updateHeader();
						setSelection(0);
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					// 松开刷新
					if (refreshState == STATE_RELEASE_REFRESH) {
						refreshState = STATE_REFRESHING;
						// 更新头部
						this.updateHeader();
						this.onRefresh();
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				// Clearing the flags lets the next press arm a new pull.
				this.touchStarted = false;
				this.wasReleased = false;

				break;
			// 在触摸
			case MotionEvent.ACTION_MOVE:
				// 手指滑动高度
				int scrollHeight = (int) event.getY();
				// A press made while scrolled down arms the pull at the first move after the list
				// reaches its top.
				if ((!this.touchStarted) && (this.firstVisibleItem == 0)) {
					Log.v("listview", "在move时候记录下位置");
					this.touchStarted = true;
					this.touchDownY = scrollHeight;
				}
				// 划过的高度
				if ((refreshState != STATE_REFRESHING) && (this.touchStarted)
						&& (refreshState != 4)) {
					// The three checks run in sequence on one event. A done state becomes pull
					// only after the pull check has run, so the release threshold is first tested
					// on the next move.
					if (refreshState == STATE_RELEASE_REFRESH) {
						// 高度小于头部,向下提示
						if (((scrollHeight - this.touchDownY) / 3 < this.headerHeight)
								&& (scrollHeight - this.touchDownY > 0)) {
							refreshState = STATE_PULL_REFRESH;
							this.updateHeader();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到最顶
						else if (scrollHeight - this.touchDownY <= 0) {
							refreshState = STATE_DONE;

							// 修改标记
							this.updateHeader();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					// 向下推,推到松开可以刷新位置
					if (refreshState == STATE_PULL_REFRESH) {
						// For example, with headerHeight 60 and a down Y of 100, a move to 250
						// gives 150 / 3 = 50 and stays in pull; a move to 300 gives 66, which
						// switches to release.
						if ((scrollHeight - this.touchDownY) / 3 >= this.headerHeight) {
							refreshState = STATE_RELEASE_REFRESH;
							this.wasReleased = true;
							// 修改标记
							this.updateHeader();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						// 一下子推到最顶
						else if (scrollHeight - this.touchDownY <= 0) {

							refreshState = STATE_DONE;
							// 修改标记
							this.updateHeader();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// done,缓慢下拉
					if ((refreshState == STATE_DONE) && (scrollHeight - this.touchDownY > 0)) {
						refreshState = STATE_PULL_REFRESH;
						// 修改标志
						this.updateHeader();
					}
					// 下拉刷新
					if ((refreshState == STATE_PULL_REFRESH) && (this.headerLayout != null)) {
						// The padding follows distance / 3: with the numbers above, -60 + 50 = -10
						// leaves 10 px of header hidden, and release at 300 gives 66 - 60 = 6 px
						// of extra space above it.
						this.headerLayout.setPadding(0, (-1 * this.headerHeight) + (scrollHeight - this.touchDownY)
								/ 3, 0, 0);
					}

					// 松开刷新
					if ((refreshState == STATE_RELEASE_REFRESH) && (this.headerLayout != null)) {
						this.headerLayout.setPadding(0, ((scrollHeight - this.touchDownY) / 3) - this.headerHeight,
								0, 0);
					}
				}

				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**更改头布的事件 */
	public void updateHeader() {
		// Redraws the header for refreshState; it does nothing when the header is disabled. The
		// pull, release and refreshing states set loading, which blocks load-more, and done clears
		// it.
		if (this.headerEnabled)
			switch (this.refreshState) {
			default:
				break;
			// 下拉
			case STATE_PULL_REFRESH:
				this.progressBar.setVisibility(View.GONE);
				this.tipsTextView.setVisibility(View.VISIBLE);
				this.lastUpdatedTextView.setVisibility(View.VISIBLE);
				this.arrowImageView.clearAnimation();
				this.arrowImageView.setVisibility(View.VISIBLE);
				// 是否不按住推
				if (this.wasReleased) {
					this.wasReleased = false;
					// 显示松开刷新动画
					this.arrowImageView.clearAnimation();
					this.arrowImageView.startAnimation(this.flipDownAnimation);
					// 从那个状态转变到下拉状态
					// 松开刷新--->下拉刷新
					this.tipsTextView.setText("下拉刷新");
				} else {
					this.tipsTextView.setText("下拉刷新");
				}
				Log.v("listview", "当前状态，下拉刷新");
				this.loading = true;
				break;
			// 松开刷新
			case STATE_RELEASE_REFRESH:
				// 下拉到HEAD时状态
				this.arrowImageView.setVisibility(View.VISIBLE);
				// 隐藏进度条
				this.progressBar.setVisibility(View.GONE);
				// 显示提示信息
				this.tipsTextView.setVisibility(View.VISIBLE);
				this.lastUpdatedTextView.setVisibility(View.VISIBLE);
				// 向上推松开刷新
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(this.flipUpAnimation);
				this.tipsTextView.setText("松开刷新");
				Log.v("listview", "当前状态，松开刷新");
				this.loading = true;
				break;
			// 正在刷新
			case STATE_REFRESHING:

				// Zero padding shows the whole header while the refresh runs.
				this.headerLayout.setPadding(0, 0, 0, 0);
				this.progressBar.setVisibility(View.VISIBLE);
				this.arrowImageView.clearAnimation();
				this.arrowImageView.setVisibility(View.GONE);
				this.tipsTextView.setText("正在刷新...");
				this.lastUpdatedTextView.setVisibility(View.VISIBLE);
				Log.v("listview", "当前状态,正在刷新...");
				this.loading = true;
				break;

			case STATE_DONE:
				// 刷新完毕
				this.headerLayout.setPadding(0, this.headerHeight * -1, 0, 0);
				this.progressBar.setVisibility(View.GONE);
				this.arrowImageView.clearAnimation();
				this.arrowImageView.setImageResource(R.drawable.head_arrow);
				this.tipsTextView.setText("下拉刷新");
				this.lastUpdatedTextView.setVisibility(View.VISIBLE);
				Log.v("listview", "当前状态，done");
				this.loading = false;
				break;
			}
	}

	/** 设置加载数据完成 */
	public void onRefreshComplete() {
		// The caller must call this when the refresh ends. Otherwise the state stays at
		// refreshing, the header stays open and loading stays true.
		if (this.headerEnabled) {
			this.refreshState = STATE_DONE;
			this.lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
			this.updateHeader();
		}
	}
	
	/** 设置监听器 */
	public void setonRefreshListener(CompletionListener paramCompletionListener) {
		this.refreshListener = paramCompletionListener;
		// Registering the listener is what turns the pull gestures on.
		this.refreshEnabled = true;
	}

	/** 刷新 */
	public void onRefresh() {
		// Runs on release from the release state; it hands the refresh off to the listener's
		// onComplete.
		if (this.refreshListener != null)
			this.refreshListener.onComplete();
	}

	/** 测量宽高 */
	private void measureView(View view) {
		// With no params, the view is treated as match_parent wide and wrap_content high.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new ViewGroup.LayoutParams(-1, -2);
		int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int i = layoutParams.height;
		// 1073741824 is MeasureSpec.EXACTLY, used for a fixed positive height. Otherwise the
		// height is UNSPECIFIED, so the header reports its natural height.
		if (i > 0)
			i = View.MeasureSpec.makeMeasureSpec(i, 1073741824);
		else
			i = View.MeasureSpec.makeMeasureSpec(0, 0);

		view.measure(childMeasureSpec, i);

	}

	public void setAdapter(BaseAdapter adapter) {

		// This overloads setAdapter for BaseAdapter. A call typed as ListAdapter goes straight to
		// ListView and skips the timestamp.
		if (this.headerEnabled) {
			this.lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		}
		super.setAdapter(adapter);
	}

	/** 设置滚动的监听 */
	public void setListViewScrollListener(AbsListViewScrollListener paramAbsListViewScrollListener) {
		this.scrollListener = paramAbsListViewScrollListener;
	}

	public TextView getmFooterInfo() {
		return footerInfo;
	}

	public void setmFooterInfo(TextView mFooterInfo) {
		this.footerInfo = mFooterInfo;
	}

	/** 显示加载的底部View */
	public void showLoadingFooter() {
		// getData removes the footer first, so calling this from there does not add it twice.
		if (this.footerEnabled)
			addFooter(this.footerView);
	}

	/** 隐藏加载的底部View */
	public void hideLoadingFooter() {
		if (this.footerEnabled)
			try {
				// Any exception from removal is discarded.
				removeFooterView(this.footerView);
			} catch (Exception e) {
			}
	}

	/** 更多商品 */
	final void getMoreGoods() {
		if (this.footerEnabled) {
			this.footerInfo.setText("点击加载更多");
			this.loadingImage.setVisibility(View.GONE);
		}
	}

	/** 显示加载效果 */
	private void showLoadingState() {
		if (this.footerEnabled) {
			this.footerInfo.setText("正在努力为您加载...");
			this.loadingImage.setVisibility(View.VISIBLE);
		}
	}

	/** 显示一个空的状态 */
	final void showEmptyState() {
		if (footerEnabled) {
			// While the footer shows this text, onScrollStateChanged requests no more pages.
			this.footerInfo.setText("暂时没有内容哦");
			this.loadingImage.setVisibility(View.GONE);
		}

	}

	/** 显示网络错误 */
	final void showNetworkErrorState() {
		if (this.footerEnabled) {
			this.footerInfo.setText("网络不给力，请点击重新加载");
			this.loadingImage.setVisibility(View.GONE);
		}
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagezie() {
		return pageSize;
	}

	/*** 每页的默认数量 */
	public void setPagezie(int pagezie) {
		this.pageSize = pagezie;
	}

	public void setPageDownListener(ListDataSource pageDownListener) {
		this.pageDownListener = pageDownListener;
	}

	/** 获取数据 */
	public void getData() {
		// page advances even when the footer stays hidden because loading is set.
		page++;
		hideLoadingFooter();
		
		if (!loading) {
			showLoadingFooter();
			showLoadingState();
		}
		
		
		if (loadHandler != null) {
			Message msg = new Message();
			msg.what = 0;
			// Any pending load request is dropped first, so rapid calls lead to one request. The
			// message is recycled when the handler does not accept it.
			loadHandler.removeMessages(0);
			if (!loadHandler.sendMessage(msg)) {
				msg.recycle();
			}
		}
	}

	private PullDownLoadHandler loadHandler;

	/** 设置handler */
	public void setLooper(Looper paramLooper) {
		// The first looper wins. Before setLooper runs, getData sends no load request.
		if (loadHandler == null)
			loadHandler = new PullDownLoadHandler(this, paramLooper);
	}

	/** 设置下拉列表的状态 */
	public void setState(int refreshState) {
		// The views are not redrawn until the next updateHeader call.
		this.refreshState = refreshState;
	}

	/** 设置是否启动底部下拉 */
	public void setmDowm(boolean isDowm) {
		// Footer views missing from initLayout are created here; they are attached on the next
		// load.
		this.footerEnabled = isDowm;
		if (isDowm && this.footerView == null) {
			this.footerView = inflater.inflate(R.layout.loading_layout2, null);
			this.footerInfo = ((TextView) this.footerView.findViewById(R.id.progress_info));
			footerInfo.setText("更多");
			this.loadingImage = ((ScanningImageView) this.footerView.findViewById(R.id.scanning_img));
			this.loadingImage.setVisibility(View.GONE);
		}
	}

	/** 底部view */
	public void addFooter(View footview) {
		// The playing bar is re-added after each footer so that it stays last.
		addFooterView(footview);
		updatePlayingBarFooter();
	}

	/** 更新底下view */
	public void updatePlayingBarFooter() {
		// Once an adapter is set, any playing-bar footer found by id is removed (up to one try per
		// footer) and then appended again at the end. Before that, it is added only if it is not
		// already present. It is added as not selectable.
		if (playingBarEnabled) {
			if (playingBarFooter == null) {
				playingBarFooter = inflater.inflate(R.layout.playing_bar_list_footer, null);
			}
			// 如果添加适配器了
			if (getAdapter() != null) {
				for (int i = 0; i < getFooterViewsCount(); ++i) {
					View playingBarFooter = findViewById(R.id.playing_bar_list_footer);
					if (playingBarFooter != null)
						removeFooterView(playingBarFooter);
				}
				// 添加底部View
				addFooterView(this.playingBarFooter, null, false);
				return;
			}
			if (findViewById(R.id.playing_bar_list_footer) == null)
				addFooterView(this.playingBarFooter, null, false);
		}
	}

	public void setHasPlayingBar(boolean paramBoolean) {
		this.playingBarEnabled = paramBoolean;
		if (paramBoolean)
			return;
		// Disabling removes the bar only when an adapter is set. Enabling adds nothing now; the
		// bar returns on the next addFooter.
		if ((this.playingBarFooter == null) || (getAdapter() == null))
			return;

		removeFooterView(this.playingBarFooter);
	}
}
