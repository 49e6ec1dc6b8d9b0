/*
 * Builds the arguments for a filtered singer list and opens it. The fragment's current region tab
 * picks the singer type and the first title part, and the clicked button picks the gender or group
 * filter and the second title part. Each recognized button also records a statistic that carries
 * the region label.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.framework.netmusic.bills.remote.SingerApi;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SimpleStatEvent;
import com.zaltatro.tv.android.R;

/** Opens the singer list for the current region and the clicked gender or group button. */
class SingerTypeClickListener implements View.OnClickListener {
    SingerTypeClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int mainType;
        // Both title parts start empty, so an unmatched tab or button adds nothing to the joined
        // title.
        String titlePart1 = "";
        String titlePart2 = "";
        switch (fragment.currentTab) {
        case R.id.singer_type_chinese:
            mainType = SingerApi.SINGER_TYPE_ONE;
            titlePart1 = fragment.getBaseActivity().getString(R.string.singer_title_type_chinese);
            break;
        case R.id.singer_type_english:
            mainType = SingerApi.SINGER_TYPE_TWO;
            titlePart1 = fragment.getBaseActivity().getString(R.string.singer_title_type_english);
            break;
        case R.id.singer_type_jankor:
            mainType = SingerApi.SINGER_TYPE_THREE;
            titlePart1 = fragment.getBaseActivity().getString(R.string.singer_title_type_jap_kor);
            break;
        default:
            // An unknown tab sends -1 as the type and leaves the first title part empty.
            mainType = -1;
        }
        int sex;
        switch (v.getId()) {
        case R.id.singer_type_man:
            sex = SingerApi.SEX_MALE;
            titlePart2 = fragment.getBaseActivity().getString(R.string.singer_title_type_man);
            BackgroundServiceManager.addStatistic(new SimpleStatEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_SINGER_MAN
                    .setPage("主页/歌手"), titlePart1));
            break;
        case R.id.singer_type_woman:
            sex = SingerApi.SEX_FEMALE;
            titlePart2 = fragment.getBaseActivity().getString(R.string.singer_title_type_woman);
            BackgroundServiceManager.addStatistic(new SimpleStatEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_SINGER_WOMAN
                    .setPage("主页/歌手"), titlePart1));
            break;
        case R.id.singer_type_group:
            sex = SingerApi.SEX_GROUP;
            // This statistic is logged before titlePart2 is set, which changes nothing because
            // only titlePart1 goes into it.
            BackgroundServiceManager.addStatistic(new SimpleStatEvent(fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_SINGER_GROUP.setPage("主页/歌手"), titlePart1));
            titlePart2 = fragment.getBaseActivity().getString(R.string.singer_title_type_group);
            break;
        default:
            // An unknown button sends -1 as the sex value.
            sex = -1;
        }
        Bundle arguments = new Bundle();
        arguments.putInt(SingerApi.SEX_KEY, sex);
        arguments.putInt(SingerApi.TYPE_KEY, mainType);
        arguments.putString("source", fragment.titleText);
        // The title joins the two parts. For example, the English tab with the woman button gives
        // the English title string followed by the woman string, with type SINGER_TYPE_TWO and sex
        // SEX_FEMALE.
        arguments.putString("title_key", titlePart1 + titlePart2);
        fragment.startFragment(SingerListSortFragment.class, arguments);
    }

    final SingerTypeFragment fragment;
}
