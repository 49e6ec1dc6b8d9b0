package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.entity.PlayInfo;

class SingerInfoReportHandler extends Handler {
    final SingerInfoDetailFragment fragment;

    public SingerInfoReportHandler(SingerInfoDetailFragment frag,
            Looper looper) {
        super(looper);
        fragment = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Every message, whatever its code, queues one avatar task built from title and avatar
            // size, with id and size 0 and empty url and path, then runs the avatar download.
            // Exceptions are swallowed.
            PlayInfo play = new PlayInfo();
            play.setId(0L);
            play.setName(fragment.title);
            play.setUrl("");
            play.setPath("");
            play.setSize(0L);
            play.setSize(fragment.getAvatarSize());
            play.setNotify(false);
            fragment.avatarManager.setUser(play);
            fragment.avatarManager.download();
        } catch (Exception e) {
        }
    }
}
