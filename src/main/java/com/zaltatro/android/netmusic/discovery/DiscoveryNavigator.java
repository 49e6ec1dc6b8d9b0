/*
 * Opens the screen for a discovery entry, chosen by its subscribe type. Types 1 to 4 open fixed
 * screens with no arguments. Types 5 to 7 copy the entry's id, type, title and image URLs into a
 * Bundle under string keys for the target fragment. A null entry or any other type opens nothing.
 */
package com.zaltatro.android.netmusic.discovery;

import android.os.Bundle;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.mv.MVTabFragment;
import com.zaltatro.android.netmusic.bills.classfication.ClassficationSpecialListFragment;
import com.zaltatro.android.netmusic.bills.guessfavourite.GuessFavouriteFragment;
import com.zaltatro.android.netmusic.bills.newsongpublish.NewSongPublishFragment;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.bills.selectedtopics.SelectedTopicsFragment;
import com.zaltatro.android.netmusic.radio.RadioSongListFragment;
import com.zaltatro.framework.common.utils.StringUtil;

/**
 * 乐库网格项导航器
 */
public class DiscoveryNavigator {

    private DelegateFragment fragment;

    public DiscoveryNavigator(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 网格项导航
     */
    public void navigate(DiscoveryItem discoveryItem) {
        if (discoveryItem != null) {
            // Types 1 to 4 are the built-in entries that DiscoveryFragment keeps through every
            // merge and refuses to delete.
            switch (discoveryItem.getSubscribeType()) {
                case 1:
                    // 新歌首发
                    fragment.startFragment(NewSongPublishFragment.class, null);
                    break;
                case 2:
                    // 精选专题
                    fragment.startFragment(SelectedTopicsFragment.class, null);
                    break;
                case 3:
                    // MV
                    fragment.startFragment(MVTabFragment.class, null);
                    break;
                case 4:// 猜你喜欢
                    fragment.startFragment(GuessFavouriteFragment.class, null);
                    break;
                case 5: {// 电台
                    Bundle bundle = new Bundle();
                    // Keys are matched by exact string, so detal_image_url here and
                    // detail_image_url in case 7 are different keys.
                    bundle.putInt("fm_id", discoveryItem.getContentId());
                    bundle.putInt("fm_type", discoveryItem.getContentType());
                    bundle.putString("fm_name", discoveryItem.getTitle());
                    bundle.putString("list_image_url", discoveryItem.getImgUrl());
                    bundle.putString("detal_image_url", discoveryItem.getBannerUrl());
                    fragment.startFragment(RadioSongListFragment.class, bundle);
                    break;
                }
                case 6: {// 分类歌单
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryid", discoveryItem.getContentId());
                    // String.valueOf turns a null field into the text "null" rather than leaving
                    // the value null.
                    bundle.putString("imageurl", String.valueOf(discoveryItem.getImgUrl()));
                    bundle.putString("bannerurl", String.valueOf(discoveryItem.getBannerUrl()));
                    bundle.putString("categoryname", String.valueOf(discoveryItem.getTitle()));
                    // The local image path is the class-tag image directory followed by the file
                    // name taken from the image URL.
                    bundle.putString("path", DirectoryPaths.CLASSTAG_IMAGE_DIR
                            + StringUtil.extractFileNameFromUrl(discoveryItem.getImgUrl()));
                    fragment.startFragment(ClassficationSpecialListFragment.class, bundle);
                    break;
                }
                case 7: {// 排行
                    Bundle bundle = new Bundle();
                    bundle.putString("rank_name", discoveryItem.getTitle());
                    bundle.putInt("rank_id", discoveryItem.getContentId());
                    bundle.putInt("rank_type", discoveryItem.getContentType());
                    // depend_id repeats the content id and depend_type carries the subscribe type,
                    // which is 7 here; song_source becomes 排行/ followed by the title.
                    bundle.putInt("depend_id", discoveryItem.getContentId());
                    bundle.putInt("depend_type", discoveryItem.getSubscribeType());
                    bundle.putString("song_source", "排行" + "/" + discoveryItem.getTitle());
                    bundle.putString("list_image_url", discoveryItem.getImgUrl());
                    bundle.putString("detail_image_url", discoveryItem.getBannerUrl());
                    fragment.startFragment(RankingSongListFragment.class, bundle);
                    break;
                }
            }
        }
    }
}
