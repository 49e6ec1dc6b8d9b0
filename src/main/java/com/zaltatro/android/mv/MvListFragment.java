/*
 * Shows a paged grid of MVs for one category and runs the page loads on a worker looper.
 * setupViews builds the grid and sends message 0 to pageHandler, which bumps pageIndex and calls
 * loadByCategory; the loader's result goes to uiHandler2 as message 2, or failure as message 1,
 * and that handler fills the adapter and switches between the loading, retry and list views.
 * Scrolling near the end and the retry button both ask for the next page through the same message
 * 0. pageIndex, loadingMore and lastItemCount are read and written from both handlers.
 */
package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.mv.adapter.MvGridAdapter;
import com.zaltatro.android.mv.loader.MvHotLoader;
import com.zaltatro.android.mv.loader.MvListLoader;
import com.zaltatro.android.mv.loader.MvListParser;
import com.zaltatro.android.mv.loader.MvListResult;
import com.zaltatro.android.mymusic.MusicViewDelegate;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.tasks.MvTask;
import com.zaltatro.tv.android.R;

public class MvListFragment extends MusicViewDelegate
  implements OnPageIndexListener
{
  private LinearLayout loadingBar;
  private LinearLayout refreshBar;
  private View loadingFooter;
  KGGridListView gridView;
  MvGridAdapter adapter;
  /**
   * Bound to the worker looper: message 0 loads the next page and message 3 reloads page 1 from
   * the network.
   */
  MvPageLoadHandler pageHandler;
  private MvListParser localLoader;
  /**
   * Last page requested, 1-based once loading starts: message 0 increments it before loading, and
   * a failed load decrements it again so a retry asks for the same page.
   */
  protected int pageIndex = 0;
  protected int pageSize = 20;
  /**
   * Set true by pageHandler when a page load begins and cleared only in hideLoadingFooter; the
   * scroll listener makes no new request while it is true.
   */
  boolean loadingMore = false;
  /**
   * Total reported by the last successful load, or -1 before any; loads are skipped once it equals
   * the adapter's count, e.g. a total of 45 with 45 items shown fetches nothing more.
   */
  private int lastItemCount = -1;
  /**
   * Values 1, 4 and 5 load through MvListLoader and 99 through MvHotLoader; any other value makes
   * loadByCategory do nothing.
   */
  private int category = 1;
  /**
   * Created with the default Handler constructor, so it runs on the looper of the thread that
   * constructs the fragment; it receives the results the worker posts.
   */
  private Handler uiHandler2 = new MvListHandler(this);
  private View footerView;
  /**
   * Source tag handed to the loaders; setCategory replaces it with the fragment's tag plus a
   * category suffix.
   */
  private String sourcePath = fragment.getFullSourceTag();

  public MvListFragment(DelegateFragment paramDelegateFragment)
  {
    super(paramDelegateFragment);
  }

  @Override
  protected void onInit()
  {
    // pageIndex is reset to 0 so the first message 0 makes it 1, which loadNormalList serves from
    // localLoader; localLoader is built before setupViews sends that message.
    inflateLayout(R.layout.mv_list_view);
    this.pageIndex = 0;
    this.localLoader = new MvListParser(false, fragment.getBaseActivity(), this.sourcePath);
    setupViews();
  }

  @Override
  protected boolean hasData()
  {
    return false;
  }

  @Override
  protected void refresh()
  {
  }

  @Override
  protected void onDataLoaded()
  {
  }

  @Override
  protected void onDataEmpty()
  {
  }

  private void setupViews()
  {
    // The playing-bar footer is added first and the loading footer after it; showLoadingFooter
    // later re-adds them in the other order.
    createFooterView();
    this.gridView = ((KGGridListView)findView(R.id.mv_list));
    this.gridView.addFooterView(this.footerView);
    this.gridView.setOnScrollListener(new MvListScrollListener(this));
    this.loadingBar = ((LinearLayout)findView(R.id.loading_bar));
    this.refreshBar = ((LinearLayout)findView(R.id.refresh_bar));
    this.refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new MvRetryClickListener(this));
    this.loadingFooter = createLoadingView();
    this.gridView.addFooterView(this.loadingFooter);
    // Bound to getWorkerLooper(), so the loaders run on that looper's thread rather than inside
    // this method; message 0 starts page 1.
    this.pageHandler = new MvPageLoadHandler(this, getWorkerLooper());
    this.pageHandler.removeMessages(0);
    this.pageHandler.sendEmptyMessage(0);
    this.adapter = new MvGridAdapter(fragment.getBaseActivity());
    this.gridView.setGridAdapter(this.adapter, GridViewMode.GRID);
    this.gridView.setOnGridItemClickListener(this);
    this.gridView.setDividerHeight(0);
    // Starts with only the loading bar visible; the loading footer stays removed until a result
    // shows that more pages exist.
    showLoadingState();
    hideLoadingFooter();
  }

  public void clearItems()
  {
    if (this.adapter != null)
      this.adapter.clearCache();
  }

  public void notifyAdapterChanged()
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public void setCategory(int paramInt)
  {
    String str = fragment.getFullSourceTag();
    // Sets the suffix for the category, e.g. 99 gives the tag plus "/热播"; an unknown value keeps
    // the previous sourcePath but is still stored as category.
    switch (paramInt)
    {
    case 1:
      this.sourcePath = (str + "/华语");break;
    case 5:
      this.sourcePath = (str + "/外语");break;
    case 4:
      this.sourcePath = (str + "/现场");break;
    case 99:
      this.sourcePath = (str + "/热播");break;
    }
    this.category = paramInt;
  }

  private View createLoadingView()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)fragment.getBaseActivity().getSystemService("layout_inflater");
    return localLayoutInflater.inflate(R.layout.loading_layout2, null);
  }

  private void createFooterView()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)fragment.getBaseActivity().getSystemService("layout_inflater");
    this.footerView = localLayoutInflater.inflate(R.layout.playing_bar_list_footer, null);
  }

  final void showLoadingFooter()
  {
    // Removes and re-adds the playing-bar footer so that the loading footer comes before it; any
    // exception from these footer calls is ignored.
    try
    {
      this.gridView.removeFooterView(this.footerView);
      this.gridView.addFooterView(this.loadingFooter);
      this.gridView.addFooterView(this.footerView);
    }
    catch (Exception localException)
    {
    }
  }

  final void hideLoadingFooter()
  {
    try
    {
      // loadingMore is cleared before the removal, so it is reset even if removing the footer
      // throws, and the scroll listener can then request another page.
      this.loadingMore = false;
      this.gridView.removeFooterView(this.loadingFooter);
    }
    catch (Exception localException)
    {
    }
  }

  final void loadByCategory()
  {
    // Runs on pageHandler's looper after pageIndex has been incremented.
    switch (this.category)
    {
    case 1:
    case 4:
    case 5:
      loadNormalList();
      break;
    case 99:
      loadHotList();
      break;
    }
  }

  final void refreshFirstPage()
  {
    // Loads page 1 of the category through MvListLoader as pageHandler message 3; the return value
    // is not read here, and nothing is posted to uiHandler2.
    MvListLoader localMvListLoader = new MvListLoader(fragment.getBaseActivity(), this.sourcePath);
    localMvListLoader.loadMvList(this.category, 1, this.pageSize);
  }

  private void loadNormalList()
  {
    // A null adapter or the initial lastItemCount of -1 always lets the load go ahead; otherwise
    // it goes ahead only while the total differs from the items shown.
    if ((this.adapter == null) || (this.lastItemCount != this.adapter.getCount()))
    {
      MvListLoader localMvListLoader = new MvListLoader(fragment.getBaseActivity(), this.sourcePath);
      MvListResult localMvListResult = null;
      // The first page comes from the local copy; a network reload of it follows shortly after
      if (this.pageIndex == 1)
      {
        // The delayed message 3 replaces any pending one, so only one network reload of page 1 is
        // queued.
        localMvListResult = this.localLoader.loadFromLocal(this.category);
        this.pageHandler.removeMessages(3);
        this.pageHandler.sendEmptyMessageDelayed(3, 500L);
      }
      else
        localMvListResult = localMvListLoader.loadMvList(this.category, this.pageIndex, this.pageSize);
      // Success posts the result as message 2 in place of any result still queued; a null result
      // posts message 1, which undoes the pageIndex increment and shows the retry bar.
      if (localMvListResult != null)
      {
        this.lastItemCount = localMvListResult.getTotal();
        Message localMessage = new Message();
        localMessage.obj = localMvListResult;
        localMessage.what = 2;
        this.uiHandler2.removeMessages(2);
        this.uiHandler2.sendMessage(localMessage);
      }
      else
      {
        this.uiHandler2.sendEmptyMessage(1);
      }
    }
  }

  private void loadHotList()
  {
    // Same flow as loadNormalList, but every page, including page 1, comes from MvHotLoader, with
    // no local copy and no delayed reload.
    if ((this.adapter == null) || (this.lastItemCount != this.adapter.getCount()))
    {
      MvHotLoader localMvHotLoader = new MvHotLoader(fragment.getBaseActivity(), this.sourcePath);
      MvListResult localMvListResult = localMvHotLoader.loadHotList(this.pageIndex, this.pageSize);
      if (localMvListResult != null)
      {
        this.lastItemCount = localMvListResult.getTotal();
        Message localMessage = new Message();
        localMessage.obj = localMvListResult;
        localMessage.what = 2;
        this.uiHandler2.removeMessages(2);
        this.uiHandler2.sendMessage(localMessage);
      }
      else
      {
        this.uiHandler2.sendEmptyMessage(1);
      }
    }
  }

  final void showLoadingState()
  {
    // Visibility values are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE; only this
    // loading state takes the grid out of the layout.
    this.loadingBar.setVisibility(0);
    this.refreshBar.setVisibility(4);
    this.gridView.setVisibility(8);
  }

  final void showRefreshState()
  {
    this.loadingBar.setVisibility(4);
    this.refreshBar.setVisibility(0);
    this.gridView.setVisibility(4);
  }

  final void showListState()
  {
    this.loadingBar.setVisibility(4);
    this.refreshBar.setVisibility(4);
    this.gridView.setVisibility(0);
  }

  @Override
  public void onIndexChanged(int paramInt)
  {
    // Click handling needs a network connection and PlayerBridge permission first; each failed
    // check shows its own notice and stops.
    if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity()))
    {
      KugouApplication.postInfo(fragment.getBaseActivity().getString(R.string.no_network));
      return;
    }
    if (!PlayerBridge.isNetworkAllowed())
    {
      CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
      return;
    }
    int i = this.adapter.getCount();
    // Makes the position relative to the adapter; -1 (a header) and anything at or past the item
    // count are ignored, e.g. with 20 items and no headers, positions 20 and 21 are footers and do
    // nothing.
    int j = paramInt - this.gridView.getHeaderViewsCount();
    if ((j == -1) || (j == i))
      return;
    if (j < i)
    {
      MV localMV = (MV)this.adapter.getItem(j);
      ClickEvent.reportMvTypeClick(this.category, fragment.getBaseActivity());
      if (PlayerBridge.isChinaIpFlag())
        StatisticsHelper.start(new MvTask(fragment.getBaseActivity()));
      // An empty local path for the MV's hash, file name and singer leads to showMv; any path
      // found leads to downloadMv.
      if (TextUtils.isEmpty(CommonUtils.findLocalMvPath(fragment.getBaseActivity(), localMV.getMvHash(), localMV.getFileName(), localMV.getSingerName())))
        fragment.showMv(localMV);
      else
        fragment.downloadMv(localMV);
    }
  }
}
