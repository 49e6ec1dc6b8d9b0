/*
 * Main-thread handler that applies results to CloudPlayListCommentFragment through its
 * package-visible fields. Message 0 refreshes the adapter and shows the list. Message 1 prepends
 * the comment just posted, built from pendingContent, the PlayerBridge nickname and the current
 * time, then resets the input and reply target. Message 2 shows the String in msg.obj.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.framework.common.utils.PathConstants;

import java.util.Date;

class CloudPlayListHandler extends Handler {

	final CloudPlayListCommentFragment fragment;

	CloudPlayListHandler(CloudPlayListCommentFragment inst) {

		fragment = inst;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.showContent();
			break;

		case 1:
			ImageUrlInfo item = new ImageUrlInfo();
			item.setThumbUrl(fragment.pendingContent);
			item.setUrl(PlayerBridge.getNickname());
			item.setUrlTemplate(PathConstants.USER_IMAGE_PATH);
			item.setHeight(PlayerBridge.getListSize());
			item.setQuality(fragment.replyType);
			item.setLargeUrl(fragment.dateFormat.format(new Date()));
			item.setLoaded(true);
			// Index 0 puts the new comment at the top without a reload; because setLoaded(true)
			// was applied above, CommentAdapter draws its avatar from the stored user image URL.
			fragment.comments.add(0, item);
			fragment.adapter.notifyDataSetChanged();
			fragment.commentEdit.setText("");
			fragment.commentEdit.setHint("");
			fragment.clearContent();
			fragment.replyTarget = null;
			fragment.hideLoadingView();
			break;

		case 2:
			fragment.showMessage((String) msg.obj);
			fragment.clearContent();
			break;
		}
	}
}
