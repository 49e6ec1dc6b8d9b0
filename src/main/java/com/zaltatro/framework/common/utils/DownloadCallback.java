/*
 * Receives the outcome from DownloadController: every song ready at a quality, songs split into
 * downloadable and blocked lists, or an error text, which may be empty.
 */
package com.zaltatro.framework.common.utils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;

public interface DownloadCallback
{

    /**
     * 下载的歌曲是否准备好
     */
    public void onDownloadReady(KGSong[] songs, SongQuality quallity);

    /**
     * 正常下载与开通引导混合
     * 
     * @param downloadable 可以正常下载的歌曲列表
     * @param undownloadable 不可下载的歌曲列表
     */
    public void onMixedDownload(final KGSong[] downloadable, final KGSong[] undownloadable, final SongQuality quallity);

    public void onError(String errorDesc);
}
