/*
 * Handles a tap on a suggested word. The word's ItemInfo is looked up in the fragment's results,
 * and the view's PagePosition tag decides which field is used. Type 1 items set a search keyword.
 * Other types report a game-play statistic and open the market screen with a URL.
 */
package com.zaltatro.android.netmusic.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.apprecommand.MarketFragment;
import com.zaltatro.framework.netmusic.model.ItemInfo;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.GameSearchTask;
import com.zaltatro.framework.statistics.data.model.StatEntry;

/**
 * 监听建议字点击事件
 */
class SearchSuggestionClickListener implements View.OnClickListener {

	final SearchMainFragment fragment;

	SearchSuggestionClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String name = ((TextView) v).getText().toString();

		// Nothing happens without a result list, with an empty label, or when the view has no
		// PagePosition tag.
		if (fragment.resultList != null && !TextUtils.isEmpty(name)) {
			String key = null;
			String url = null;

			ItemInfo info = fragment.findResultItem(name);
			PagePosition pagePosition = (PagePosition) v.getTag();
			if (pagePosition != null) {
				if (info.getType() == 1) {
					// Size 0 takes the name and size 1 takes the url. Any other size leaves key
					// null, and setKeyword is still called with it.
					switch (pagePosition.getSize()) {
					case 0:
						key = info.getName();
						break;
					case 1:
						key = info.getUrl();
						break;
					}
					fragment.setKeyword(key);
				} else {
					StatEntry se = new StatEntry();
					// The statistic's count is the position's computed offset.
					se.setCount(pagePosition.computeOffset());

					// Size 0 uses the image URL and the name; size 1 uses the description and the
					// url. Any other size sends no statistic and opens the market with a null url.
					switch (pagePosition.getSize()) {
					case 0:
						url = info.getImageUrl();
						se.setName(info.getName());
						se.setCode(GameSearchTask.TYPE_PLAY);
						StatisticsHelper.start(new GameSearchTask(fragment.getAppContext(), se));
						break;
					case 1:
						url = info.getDesc();
						se.setName(info.getUrl());
						se.setCode(GameSearchTask.TYPE_PLAY);
						StatisticsHelper.start(new GameSearchTask(fragment.getAppContext(), se));
						break;
					}
					// 跳转游戏

					Intent _intent = new Intent(fragment.getBaseActivity(), MarketFragment.class);
					_intent.putExtra("outer_url", url);
					fragment.startActivity(_intent);

				}
			}
		}
	}
}
