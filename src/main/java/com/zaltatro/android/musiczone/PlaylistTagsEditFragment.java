/*
 * Lets the user pick at most three playlist tags, mixing tags from recommended groups loaded by
 * RecomTagsLoader with custom tags kept in a header grid. onActivityCreated builds the title bar
 * and views, adds the header, then posts message 1 to the base class's net handler. loadData fills
 * tagNames and tagsByGroup. onDataLoaded then shows the grid, restores the tags passed in, and
 * expands every group; showRefreshBar shows the retry bar instead. The limit of three counts
 * selected group tags and selected custom tags together, and collectSelectedTags returns both,
 * custom ones first.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGGridExpandableListView;
import com.zaltatro.android.common.widget.ListViewMode;
import com.zaltatro.android.common.widget.OnGroupChildClickListener;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.musiczone.edit.TagsAdapter;
import com.zaltatro.android.musiczone.edit.UserTagsAdapter;
import com.zaltatro.android.musiczone.protocol.RecomTagsLoader;
import com.zaltatro.android.netmusic.bills.AbstractNetRequestFragment;
import com.zaltatro.android.netmusic.bills.NetCheckHandler;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistTagsEditFragment extends AbstractNetRequestFragment implements OnGroupChildClickListener{

	private KGGridExpandableListView tagGrid;
	private UserTagsAdapter groupAdapter;
	private View headerView;
	private Button refreshButton; 
	LinearLayout refreshBar;
	View loadingBar;
	private GridView customTagsGrid;
	private Button addTagButton;
	TagsAdapter customTagAdapter;
	EditText newTagInput;
	/**
	 * Group names in the map's key-set order; a group index used by groupAdapter is the position
	 * in this list.
	 */
	private ArrayList tagNames=new ArrayList();
	/**
	 * Maps each group name to an ArrayList of its tag strings.
	 */
	private HashMap tagsByGroup=new HashMap();
	/**
	 * The playlist's current tags from the "tags" argument; may be null, in which case nothing is
	 * preselected.
	 */
	private ArrayList initialTags;
	SongInfo playlist;
	TagsEditHandler loadTask;

	private final int msgLoadData=1;
	private final int typeName=0;
	private final int typeTags=1;
	private final int typeDesc=2;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_info_tags_edit_fragment, null);  
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	NetCheckHandler messageHandler3;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialTags=getArguments().getStringArrayList("tags");
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle((CharSequence)"歌单标签");
		bindViews();  
		// getHeaderView creates the custom-tag header on first use, which also initialises
		// customTagAdapter.
		getTagGrid().addHeaderView(getHeaderView());
		groupAdapter = new UserTagsAdapter(this);
		getTagGrid().setGroupIndicator(null);
		getTitleDelegate().setMenuVisible(false);
		getTitleDelegate().setOkListener(new RetryClickListener(this));
		messageHandler3= getNetHandler();
		// Removing pending messages first leaves one queued load request at a time.
		messageHandler3.removeMessages(1);
		messageHandler3.sendEmptyMessage(1);
		loadTask=new TagsEditHandler(this,getHandlerLooper());
		
	}
	
	private void bindViews() {
		playlist=(SongInfo) getArguments().getSerializable("playlist");
		
		refreshButton=(Button) findView(R.id.btn_refresh);
		refreshButton.setOnClickListener(new TagsEditRefreshClickListener(this));
		loadingBar=findView(R.id.loading_bar);
		refreshBar=(LinearLayout) findView(R.id.refresh_bar);
		tagGrid = (KGGridExpandableListView) findView(android.R.id.list);
		tagGrid.setChildItemMarginLeft( 
		getBaseActivity().getResources().getDimensionPixelSize( R.dimen.user_info_tag_edit_item_tagname_margin_right));
		tagGrid.setOnGridItemClickListener(this);
		
	}
	
	protected KGGridExpandableListView getTagGrid() {
		return tagGrid;
	}
	
	protected View createHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.user_info_tags_edit_header, null);
		customTagsGrid = (GridView) view.findViewById(R.id.custom_tags_grid);
		TextView groupNameText = (TextView) view.findViewById(R.id.group_name);
		groupNameText.setText("自定义标签");
		customTagAdapter = new TagsAdapter(this) ;
		customTagsGrid.setAdapter(customTagAdapter);
		addTagButton = (Button) view.findViewById(R.id.btn_add_custom_tag);
		newTagInput = (EditText) view.findViewById(R.id.edit_text_new_custom_tag);
		
		addTagButton.setOnClickListener(new AddTagClickListener(this));
		customTagsGrid.setOnItemClickListener(new TagItemClickListener(this));
		
		return view;
	}
	
	/**
	 * Built once per view; onDestroyView clears it so a recreated view gets a fresh header.
	 */
	protected View getHeaderView() {
		if (headerView == null) {
			headerView = createHeaderView(getInflater());
		}
		return headerView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		headerView = null;
	}

	/**
	 * Succeeds only for a non-null, non-empty map; the group names are then appended to tagNames.
	 */
	@Override
	protected boolean loadData() {
		boolean success=false;
		RecomTagsLoader tagLoder=new RecomTagsLoader();
		tagsByGroup = tagLoder.fetchTags();
		if (tagsByGroup!=null&&tagsByGroup.size()>0) {
			success=true;
			tagNames.addAll((tagsByGroup.keySet()));
		}
		return success;
	}

	@Override
	protected void onDataLoaded() {
		refreshBar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		getTagGrid().setVisibility(View.VISIBLE);
		// Restores selections before the adapter gets its data, so the first render already shows
		// them.
		restoreSelectedTags();
		groupAdapter.setData(tagNames, tagsByGroup);
		getTagGrid().setGridAdapter(groupAdapter,ListViewMode.GRID);
		for (int i = 0; i < tagNames.size(); i++) {
			getTagGrid().expandGroup(i);
		}
		getTagGrid().addFooterView(createFooterView());
	}

	// Selects the playlist's current tags; tags not found in any group become custom tags
	private void restoreSelectedTags(){
		// For example, with initial tags "pop" and "mine", where "pop" is child 2 of group 0, it
		// selects (0,2); "mine" matches no group, so it becomes a custom tag. A tag found in
		// several groups is selected in each one.
		if (initialTags!=null) {
			for (int i=0;i<initialTags.size();i++) {
				
				String tag=(String )initialTags.get(i);
				boolean isCustom=true;
				
				for (int j=0;j<tagNames.size();j++) {
					for (int k=0;k<((ArrayList )tagsByGroup.get(tagNames.get(j))).size();k++) {
						if ((((ArrayList )tagsByGroup.get(tagNames.get(j))).get(k)).equals(tag)) {
							isCustom=false;
							groupAdapter.addSelection(j, k);
						}
					}
				}
				
				// Only three custom tags are taken; extras are dropped.
				if (isCustom&&customTagAdapter.getCount()<3) {
					customTagAdapter.addTag(tag);
					// A custom tag added when three tags are already selected stays in the grid
					// but unselected.
					if (!isTagLimitReached()) {
						customTagAdapter.selectPosition(customTagAdapter.getCount() - 1);
					}
				}
			}
			
			if (customTagAdapter.getCount()>0) {
				customTagAdapter.notifyDataSetChanged();
				adjustGridHeight();
			}
			
		}
	}
	
	@Override
	protected void showRefreshBar() {
		refreshBar.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		getTagGrid().setVisibility(View.GONE);
	}

	private View createFooterView() {
		return getInflater().inflate(R.layout.playing_bar_list_footer, null);
	}
	
	@Override
	public void onChildClick(int groupPosition, int childPosition) {
		// Tapping a selected tag always deselects it; a new selection is refused with a toast once
		// three are chosen.
		if (groupAdapter.isSelected(groupPosition, childPosition)) {
            groupAdapter.removeSelection(groupPosition, childPosition);
            groupAdapter.notifyDataSetChanged();
        } else {
            if (!isTagLimitReached()) {
                groupAdapter.addSelection(groupPosition, childPosition);
                groupAdapter.notifyDataSetChanged();
            } else {
                showToastCentered("设定的标签总数不能超过3个");
            }
        }
	}
	
	final boolean hasNoTagLimit() {
        return false;
    }

	/**
	 * For example, two group selections plus one selected custom tag give 3, which reaches the
	 * limit.
	 */
	final boolean isTagLimitReached() {
        int sum = groupAdapter.getSelectionCount() + customTagAdapter.getSelectedCount();
        return sum >= 3;
    }

    /**
     * Each group selection is an int pair of group index and child index, resolved to the tag
     * name.
     */
    final ArrayList collectSelectedTags() {
        ArrayList tags = new ArrayList();
        ArrayList customTagIndex = customTagAdapter.getSelectedPositions();
        for (int i = 0; i < customTagIndex.size(); i++) {
            int pos = (Integer) customTagIndex.get(i);
            tags.add(customTagAdapter.getTag(pos));
        }

        ArrayList selections = groupAdapter.getSelections();
        for (int i = 0; i < selections.size(); i++) {
            int[] values = (int[]) selections.get(i);
            tags.add(groupAdapter.getChildName(values[0], values[1]));
        }
        
        return tags;
    }

    /**
     * From one to four custom tags the grid is one row high, and with exactly five it is two rows;
     * for zero or six or more, the height is left unchanged.
     */
    final void adjustGridHeight() {
        if (customTagAdapter.getCount() >= 1 && customTagAdapter.getCount() <= 4 ) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customTagsGrid.getLayoutParams();
            params.height = getBaseActivity().getResources().getDimensionPixelSize( R.dimen.user_info_tag_edit_item_height);
            customTagsGrid.setLayoutParams(params);
        } else if (customTagAdapter.getCount() >= 5 && customTagAdapter.getCount() < 6) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customTagsGrid.getLayoutParams();
            params.height = 2 * getBaseActivity().getResources().getDimensionPixelSize( R.dimen.user_info_tag_edit_item_height);
            customTagsGrid.setLayoutParams(params);
        }
    }

	public boolean hasPlayingBar() {
		return false;
	}
	
	/**
	 * UI handler bound to this fragment, separate from the net handler used for loading.
	 */
	Handler handler=new TagsEditUiHandler(this);

}
