/*
 * Settings "more" page. It puts a grid of feature shortcuts above the list and an exit button
 * below it. The grid's cells share this fragment as their click listener. onClick reads the
 * Integer tag from the clicked cell's first child and opens the matching fragment. A receiver for
 * the eq-change action is registered when the activity is created and unregistered when the view
 * is destroyed. The list views are invalidated on each resume.
 */
package com.zaltatro.android.setting.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltatro.android.app.ScanAndWifiFragment;
import com.zaltatro.android.app.about.AboutFragment;
import com.zaltatro.android.app.eq.EQSettingFragment;
import com.zaltatro.android.app.sleepcountdown.MusicAlarmActivity;
import com.zaltatro.android.app.userfeedback.FeedBackFragment;
import com.zaltatro.android.audioidentify.AudioIdentifyFragment;
import com.zaltatro.android.common.widget.LimitedGridView;
import com.zaltatro.android.setting.adapter.MoreGridAdapter;
import com.zaltatro.android.setting.dialog.UnsupportedSongRecognitionDialog;
import com.zaltatro.android.skin.SkinColorFragment;
import com.zaltatro.framework.player.nativeload.NativeLoader;
import com.zaltatro.tv.android.R;

public class MoreFragment extends SettingFragment implements View.OnClickListener {

	/** 头部列表 */
	private LimitedGridView headerGrid;

	/** 头部列表适配器 */
	MoreGridAdapter headerAdapter;

	/** 退出应用按钮 */
	private Button exitButton;

	/** eq设置广播接收器 */
    private BroadcastReceiver eqChangeReceiver = new EqChangeReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.more_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// The header is attached to the list view before the superclass setup runs.
		addHeaderGrid();
		super.onActivityCreated(savedInstanceState);

		startBackgroundTask();
		showClearCacheDialog();
		addExitFooter();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.zaltatro.android.action.eq.change");
		// Paired with unregisterReceiverSafely in onDestroyView.
		registerReceiverWithFilter(eqChangeReceiver, mFilter);
	}

	private void startBackgroundTask() {

		initPageDelegate();
		setupDelegates();
	}

	/** 设置标题栏 */
	private void showClearCacheDialog() {
		getTitleDelegate().setTitle(R.string.title_more);
		getTitleDelegate().setMenuVisible(false);
		getTitleDelegate().setBackVisible(false);
	}

	/**添加头部列表 */
	private void addHeaderGrid() {

		View headerViewContainer = getHostActivity().getLayoutInflater().inflate(
				R.layout.more_fragment_header_view, null);

		headerGrid = (LimitedGridView)headerViewContainer
				.findViewById(R.id.more_fragment_header_grid);
		headerAdapter = new MoreGridAdapter(getHostActivity(), this);
		headerGrid.setAdapter(headerAdapter);
		getListView().addHeaderView(headerViewContainer);
	}

	/**添加底部退出应用按钮 */
	private void addExitFooter() {

		View exitViewContainer = getHostActivity().getLayoutInflater().inflate(
				R.layout.more_fragment_footer_view, null);
		exitButton = (Button)exitViewContainer.findViewById(R.id.btn_exit_app);
		
		// 点击关闭程序
		exitButton.setOnClickListener(new AppExitClickListener(this));
		getListView().addFooterView(exitViewContainer);
	}

	@Override
	public void onClick(View v) {

		// Assumes the clicked view is a ViewGroup. A missing first child or a null tag makes the
		// click do nothing.
		ViewGroup parent = (ViewGroup)v;
		View child = parent.getChildAt(0);
		if (child != null) {
			Object obj = child.getTag();
			if (obj == null)
				return;
			switch ((Integer)obj) {
			case 0:
				// With the flag true, cell 0 is song recognition. It opens only if the native
				// loader reports state 1, 2 or 3, otherwise an unsupported-recognition dialog is
				// shown. With the flag false, cell 0 opens About, matching the grid adapter's
				// relabelling.
				if(MoreGridAdapter.spotMusicHidden){
					int state = NativeLoader.getLoadState();
					if(state == 1||state == 2||state == 3){
						startFragment(AudioIdentifyFragment.class, null);
					}else {
						new UnsupportedSongRecognitionDialog(getHostActivity()).show();
					}
				}else {
					startFragment(AboutFragment.class, null);
				}
				break;
			case 1:
				startFragment(ScanAndWifiFragment.class, null);
				break;
			case 2:
				startFragment(MusicAlarmActivity.class, null);
				break;
			case 3:
				startFragment(EQSettingFragment.class, null);
				break;
			case 4:
				startFragment(SkinColorFragment.class, null);
				
				break;
			case 5:
				startFragment(FeedBackFragment.class, null);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key is consumed on this page.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

        unregisterReceiverSafely(eqChangeReceiver);
	}

	@Override
	public void dispatchResume() {
		super.dispatchResume();
		// Forces the list's item views to be rebuilt each time the page resumes.
		getListView().invalidateViews();
	}

}
