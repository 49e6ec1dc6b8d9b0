/*
 * Lets the user choose up to MAX_TAGS tags from server-recommended groups and from custom tags
 * typed into a header above the group grid. onActivityCreated posts message 1 to updateHandler.
 * Its TagsLoadHandler fetches the groups on the work looper, then on the main thread shows either
 * the groups or the retry bar, and restores the incoming selection. The selection lives in two
 * adapters, groupAdapter for recommended tags and tagsAdapter for custom ones, and isSelectionFull
 * counts both. collectSelectedTags flattens them into selectedTags for the save.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGGridExpandableListView;
import com.zaltatro.android.common.widget.ListViewMode;
import com.zaltatro.android.common.widget.OnGroupChildClickListener;
import com.zaltatro.android.musiczone.protocol.RecommendTagsLoader;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 编辑个人标签：up to 6 tags in total, chosen from the recommended groups (loaded from the
 * server) and from custom tags typed into the header. Arguments: "userid" and "tags" (the current
 * tags). Saving runs on saveHandler (TagsUpdateHandler), which broadcasts user_tags_update.
 */
public class UserInfoTagsEditFragment extends DelegateFragment implements OnGroupChildClickListener {

	/**
	 * The cap counts recommended and custom selections together, and also bounds how many custom
	 * tags restoreSelectedTags adds.
	 */
	private static final int MAX_TAGS = 6;

	String userId;
	Handler uiHandler = new TagsEditHandler(this);
	/** saves the selected tags (message 1) */
	Handler saveHandler;
	/** loads the recommended tags (message 1) */
	Handler updateHandler;
	View failView;
	View loadingView;
	EditText customTagInput;
	TagsAdapter tagsAdapter;
	private KGGridExpandableListView tagGrid;
	private UserTagsAdapter groupAdapter;
	private GridView customTagsGrid;
	private ArrayList initialTags;
	private ArrayList groupNames = new ArrayList();
	/**
	 * LinkedHashMap keeps the server's group order, which groupNames copies so that list positions
	 * match the grid's groups.
	 */
	private LinkedHashMap tagsByGroup = new LinkedHashMap();
	private ArrayList selectedTags = new ArrayList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_info_tags_edit_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId = getArguments().getString("userid");
		initialTags = getArguments().getStringArrayList("tags");
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle((CharSequence) "个人标签");
		getTitleDelegate().setMenuVisible(false);
		getTitleDelegate().setOkListener(new TagsSaveClickListener(this));

		failView = findView(R.id.refresh_bar);
		loadingView = findView(R.id.loading_bar);
		findView(R.id.btn_refresh).setOnClickListener(new RetryClickListener(this));
		tagGrid = (KGGridExpandableListView) findView(android.R.id.list);
		tagGrid.setGroupIndicator(null);
		tagGrid.setOnGridItemClickListener(this);
		tagGrid.addHeaderView(createHeaderView(getInflater()));
		groupAdapter = new UserTagsAdapter(this);

		saveHandler = new TagsUpdateHandler(this, getHandlerLooper());
		updateHandler = new TagsLoadHandler(getHandlerLooper());
		// groupAdapter and the header's tagsAdapter already exist here, so the load result can use
		// both when it arrives.
		updateHandler.sendEmptyMessage(1);
	}

	private View createHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.user_info_tags_edit_header, null);
		((TextView) view.findViewById(R.id.group_name)).setText("自定义标签");
		customTagsGrid = (GridView) view.findViewById(R.id.custom_tags_grid);
		tagsAdapter = new TagsAdapter(this);
		customTagsGrid.setAdapter(tagsAdapter);
		customTagsGrid.setOnItemClickListener(new TagItemClickListener(this));
		customTagInput = (EditText) view.findViewById(R.id.edit_text_new_custom_tag);
		view.findViewById(R.id.btn_add_custom_tag).setOnClickListener(new TagAddClickListener(this));
		return view;
	}

	/**
	 * Loads the recommended groups on the work looper and shows them, or the retry bar.
	 */
	private class TagsLoadHandler extends Handler {

		TagsLoadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The fetch runs on this handler's looper thread; a null or empty map counts as
			// failure below.
			final LinkedHashMap groups = new RecommendTagsLoader().fetchTags();
			runOnUi(new Runnable() {
				@Override
				public void run() {
					// The view may be gone when the fetch returns, and then nothing is touched.
					if (!isViewCreated()) {
						return;
					}
					loadingView.setVisibility(View.GONE);
					if (groups == null || groups.isEmpty()) {
						// On failure the previous groups stay and initialTags is not cleared, so a
						// later successful load still restores the incoming tags.
						failView.setVisibility(View.VISIBLE);
						return;
					}
					tagsByGroup = groups;
					groupNames = new ArrayList(groups.keySet());
					restoreSelectedTags();
					groupAdapter.setData(groupNames, tagsByGroup);
					tagGrid.setGridAdapter(groupAdapter, ListViewMode.GRID);
					// Every group is expanded, so all recommended tags show at once.
					for (int i = 0; i < groupNames.size(); i++) {
						tagGrid.expandGroup(i);
					}
				}
			});
		}
	}

	/**
	 * Selects the current tags: in every recommended group that holds them, else as custom tags.
	 */
	private void restoreSelectedTags() {
		// initialTags is set to null at the end, so only the first successful load restores the
		// selection.
		if (initialTags == null) {
			return;
		}
		for (int i = 0; i < initialTags.size(); i++) {
			Object tag = initialTags.get(i);
			boolean isCustom = true;
			for (int j = 0; j < groupNames.size(); j++) {
				ArrayList children = (ArrayList) tagsByGroup.get(groupNames.get(j));
				for (int k = 0; k < children.size(); k++) {
					// With 5 tags already selected, a tag found in two groups is selected only in
					// the first, because the cap check fails for the second. A match found while
					// full leaves isCustom true.
					if (children.get(k).equals(tag) && !isSelectionFull()) {
						isCustom = false;
						groupAdapter.addSelection(j, k);
					}
				}
			}
			// An unmatched tag, or one matched only while full, becomes a custom tag when fewer
			// than 6 custom tags exist. It is selected only while there is room, so with 6 already
			// selected it is listed but unchecked.
			if (isCustom && tagsAdapter.getCount() < MAX_TAGS) {
				tagsAdapter.addTag((String) tag);
				if (!isSelectionFull()) {
					tagsAdapter.selectPosition(tagsAdapter.getCount() - 1);
				}
			}
		}
		initialTags = null;
		tagsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onChildClick(int groupPosition, int childPosition) {
		// Deselecting works even when the selection is full; only new selections are capped.
		if (groupAdapter.isSelected(groupPosition, childPosition)) {
			groupAdapter.removeSelection(groupPosition, childPosition);
		} else if (!isSelectionFull()) {
			groupAdapter.addSelection(groupPosition, childPosition);
		} else {
			showToastCentered("设定的标签总数不能超过6个");
		}
		groupAdapter.notifyDataSetChanged();
	}

	/** The recommended and custom selections together have reached 6. */
	boolean isSelectionFull() {
		// Counts selected custom tags only, so unselected custom entries take no room.
		return groupAdapter.getSelectionCount() + tagsAdapter.getSelectedCount() >= MAX_TAGS;
	}

	/** A custom tag was typed in: the keyboard goes away. */
	void onCustomTagAdded() {
		hideLoadingView();
	}

	/**
	 * Takes the selection (custom tags first, then the recommended ones in selection order) for
	 * the save; true when there are custom tags, whose grid is then cleared.
	 */
	boolean collectSelectedTags() {
		selectedTags = new ArrayList();
		ArrayList positions = tagsAdapter.getSelectedPositions();
		for (int i = 0; i < positions.size(); i++) {
			// Duplicates are not removed: a text selected both as a custom tag and in a group is
			// added once from each.
			selectedTags.add(tagsAdapter.getTag((Integer) positions.get(i)));
		}
		ArrayList selections = groupAdapter.getSelections();
		for (int i = 0; i < selections.size(); i++) {
			// Each selection is an int pair {group, child}, resolved to that child's name.
			int[] values = (int[]) selections.get(i);
			selectedTags.add(groupAdapter.getChildName(values[0], values[1]));
		}
		// Counts all custom tags, selected or not, so a single unselected custom tag still gives
		// true.
		return tagsAdapter.getCount() > 0;
	}

	ArrayList getSelectedTags() {
		// The list built by the last collectSelectedTags call, empty before any call. The same
		// instance is returned, not a copy.
		return selectedTags;
	}
}
