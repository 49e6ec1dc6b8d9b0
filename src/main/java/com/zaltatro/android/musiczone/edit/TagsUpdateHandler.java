/*
 * Sends the user's tags on the looper passed to the constructor. Message 1 joins the fragment's
 * selected tags into one string and sends it as the "tags" argument through UserInfoModifier for
 * the fragment's user id. On success it broadcasts the user_tags_update action carrying the same
 * string. The result goes to the fragment's UI handler as message 0 for success or 1 for failure,
 * and other message codes are ignored.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.UserInfoModifier;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户标签上传的异步处理类
 */
public class TagsUpdateHandler extends Handler {
	final UserInfoTagsEditFragment fragment;
	public TagsUpdateHandler(UserInfoTagsEditFragment fragment, Looper locper) {
		super(locper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UserInfoModifier tagsModifier = new UserInfoModifier();
			//1,构建修改参数
			HashMap arguments = new HashMap();
			//获取的标签内容
			ArrayList tags = fragment.getSelectedTags();
			//将所有标签转为字符串
			String wTags = ConstellationUtils.joinTags(tags);
			// The same joined string is reused as the broadcast extra, so listeners receive
			// exactly what was sent.
			arguments.put("tags", wTags);

			boolean ok = tagsModifier.modifyUserInfo(
					fragment.userId, arguments);
			if (ok == true) {
				// 使用广播通告修改成功
				Intent tagsUpdateIntent = new Intent(
						"com.zaltatro.android.action.user_tags_update");
				tagsUpdateIntent.putExtra("tags", wTags);
				fragment.sendBroadcastIntent(tagsUpdateIntent);

				//3,界面提示上传改变成功
				fragment.uiHandler.removeMessages(0);
				fragment.uiHandler.sendEmptyMessage(0);
			}
			//上传失败
			else {
				// Clearing a pending failure message before sending leaves at most one queued
				// failure notice.
				fragment.uiHandler.removeMessages(1);
				fragment.uiHandler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}
	}

}
