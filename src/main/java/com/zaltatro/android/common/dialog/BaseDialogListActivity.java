/*
 * Adds a ListView with id android.R.id.list to the dialog activity. setListAdapter loads the
 * common_listview2 layout when no list exists yet, and the adapter is kept so that it is
 * reattached whenever the content view is replaced.
 */
package com.zaltatro.android.common.dialog;

import android.os.Handler;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

public class BaseDialogListActivity extends BaseDialogActivity {
	
	private Handler handler = new Handler();
	
	private ListAdapter adapter;
	
	/*package*/ListView listView;
	
	private boolean contentReady = false;
	
	private Runnable listRunnable = new BaseDialogListFocusTask(this);

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		listView = (ListView) findViewById(android.R.id.list);
		if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is " +
                    "'android.R.id.list'"); 
		}
		
		// On the first content change no adapter has been saved; later changes reattach the saved
		// adapter to the new ListView.
		if (contentReady) {
			setListAdapter(adapter);
		}
		// listRunnable is posted, so it runs after this layout pass completes.
		handler.post(listRunnable);
		contentReady = true;
	}
	
	/*
	 * 尚未设置内容视图时，使用默认的列表布局
	 */
	private void initMiniLyric() {
		// setContentView triggers onContentChanged, which fills listView before the adapter is
		// set.
		if (listView==null){
			setContentView(R.layout.common_listview2);
		}
	}
	
	public void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			initMiniLyric();
			this.adapter = adapter;
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	protected void refreshSkinFragments() {
		super.refreshSkinFragments();
		listView.setSelector(SkinUtils.getDarkLayerDrawable(this));
	}

}
