/*
 * Applies UI updates for a cloud playlist screen. Each message code picks one step that reads
 * shared state from the fragment, such as songs, adapter, playlistInfo and views. Messages carry
 * nothing but `what`, so the fragment fields must be set before a code is posted. Case 1 binds the
 * songs, scrolls to the playing song when this list is the one being played, and then posts 3.
 * Case 3 fills the title and intro from playlistInfo and posts 4, and case 4 loads the header
 * cover at once or later through HeaderBitmapCallback. The other codes toggle the update bar, show
 * the sharer's name, refresh the footer or show update results.
 */
package com.zaltatro.android.mymusic.playlist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

class CloudMusicListHandler extends Handler {
    final MyCloudMusicListFragment fragment;

    CloudMusicListHandler(MyCloudMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 刷新列表
                fragment.adapter.setSongs(fragment.songs);
                fragment.getListDelegate().setAdapter(fragment.adapter);
                fragment.showContent();
                // The playing row is looked up only when the global current play list id equals
                // this fragment's playlistId.
                if (AppStateSettings.getInstance()
                        .getCurrentPlayList() == fragment.playlistId
                        && fragment.adapter != null) {
                    int position = CommonUtils.findPlayingPosition(fragment.adapter.getSongList());
                    // A negative position means no song in the list matched the playing one, so
                    // the scroll stays where it is.
                    if (position >= 0) {
                        fragment.getListDelegate().getListView()
                                .setSelection(position);
                    }
                }
                // A list opened with isauto_play starts playing once its songs are bound.
                fragment.countHighestMusic(fragment.adapter.getSongArray());
                fragment.refreshCountText();
                // Chains into case 3, so the header text is filled only after the list has been
                // bound.
                fragment.postUiMessage(3);
                break;
            case 2:// 刷新列表
                // Unlike case 1, this rebinds the existing adapter without handing it new songs
                // and without touching the header.
                fragment.getListDelegate().setAdapter(fragment.adapter);
                fragment.refreshCountText();
                break;
            case 3:
                if (fragment.playlistInfo != null) {
                    // The intro is the author field parsed as HTML, so any markup in it is
                    // rendered rather than shown literally.
                    fragment.introText.setText(Html.fromHtml(fragment.playlistInfo
                            .getAuthor()));
                    fragment.getTitleDelegate()
                            .setTitle((CharSequence) fragment.playlistInfo
                                    .getSongName());
                    fragment.playlistName = fragment.playlistInfo
                            .getSongName();
                    // The check runs on the rendered, trimmed text. An author made only of tags or
                    // whitespace therefore hides the intro.
                    if ("".equals(fragment.introText.getText()
                            .toString()
                            .trim())) {
                        fragment.introText
                                .setVisibility(View.GONE);
                    } else {
                        fragment.introText
                                .setVisibility(View.VISIBLE);
                    }
                    // Chains into case 4 so the cover loads after the title and intro are set.
                    fragment.postUiMessage(4);
                    fragment.commentCountText
                            .setText(String.valueOf(fragment.songCount));
                }
                break;
            case 4:// 加载头部封面背景
                // When there is no playlist info or no cover URL at index 0, the default drawable
                // is shown and the handler returns early.
                if (fragment.playlistInfo == null || TextUtils.isEmpty(fragment.playlistInfo
                        .getImageUrl(0))) {
                    fragment.getPullListDelegate().getPullListView()
                            .setSlideHeaderBackground(R.drawable.playlist_default_mine_create);
                    return;
                }
                String rawPath = StringUtil.buildCoverPath(fragment.playlistInfo
                        .getImageUrl(0), 0);
                // A non-null return is applied at once. A bitmap delivered later is applied by the
                // HeaderBitmapCallback passed here.
                Bitmap bitmap = fragment.imageLoader.load(fragment.playlistInfo
                                .getImageUrl(0), rawPath,
                        new HeaderBitmapCallback(this));
                if (bitmap != null) {
                    fragment.getPullListDelegate().getPullListView()
                            .setSlideHeaderBackground(bitmap);
                }
                break;
            case 5:// 显示更新条
                if (fragment.updateLayout != null) {
                    fragment.updateLayout
                            .setVisibility(View.VISIBLE);
                }
                break;
            case 6:// 隐藏更新条
                if (fragment.updateLayout != null) {
                    fragment.updateLayout
                            .setVisibility(View.GONE);
                }
                // Hiding the update bar also ends the loading view; showing it (case 5) does
                // not.
                fragment.showContent();
                break;
            case 7:// 加载歌曲
                fragment.refreshFavUserFoot();
                break;
            case 8:// 显示分享人昵称
                // The name is wrapped in <u> so it renders underlined. The text is set even when
                // the layout ends up hidden.
                fragment.userNameText.setText(Html
                        .fromHtml("<u>" + fragment.listUserName + "</u>"));
                // The literal string "null" counts as empty. INVISIBLE keeps the layout's space,
                // while GONE would remove it.
                if (!TextUtils.isEmpty(fragment.listUserName)
                        && !"null".equals(fragment.listUserName)) {
                    fragment.userLayout
                            .setVisibility(View.VISIBLE);
                } else {
                    fragment.userLayout
                            .setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                fragment.showRefreshState();
                break;
            case 10:// 更新成功
                fragment.showMessage("更新成功");
                break;
            case 11:
                // Failure ends the loading view; success (case 10) only shows a toast.
                fragment.showContent();
                fragment.showMessage("更新失败"
                        + ",请检查网络后重试");
                break;
        }
    }
}
