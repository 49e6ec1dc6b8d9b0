/*
 * Fetches one page of new songs synchronously on the calling thread. It builds the type, page and
 * pagesize parameters and runs AlbumListRequest, using one AlbumDetailCallback as both transfer
 * listener and response callback. After a failure it retries once with a fresh client, then parses
 * the stored body into a BillSongsResult. The callback writes startTime and endTime.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

import java.util.Hashtable;

/**
 * 新歌酷榜加载命令
 * 
 */
public class NewSongLoader {

	private String sourceTag;
	long startTime;
	long endTime;

    public NewSongLoader(String sourceTag) {
        this.sourceTag = sourceTag;

    }

    /**
     * 根据排行榜ID读取榜单下面的歌曲列表
     * 
     * @param type 榜单ID
     * @param page 页码
     * @param pagesize 每页实际大小
     * @return BillSongsResult 榜单详细
     */
    public BillSongsResult loadAlbums(int type, int page, int pagesize) {

        // A page below 1 returns null before any network call.
        if (page < 1) {
            return null;
        }
        
        /** 组装请求参数 **/
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        AlbumListRequest listRequest = new AlbumListRequest(this);
        AlbumDetailCallback callback = new AlbumDetailCallback(this,sourceTag);
      
        /** 执行网络访问 **/
        BillSongsResult rs = new BillSongsResult();
        // The result's page field receives the type argument.
        rs.setPage(type);
        KugouHttpClient client = KugouHttpClient.create();
        listRequest.setParams(params);
        client.setRetryOnFailure(true);
        client.setTransferListener(callback);

        try {
            client.execute(listRequest, callback);
        } catch (Exception e) {
            client = KugouHttpClient.create();
            // The fresh client does not get the transfer listener, so the retry records no start
            // or end time.
            client.setRetryOnFailure(true);
            try {
                client.execute(listRequest, callback);
            } catch (Exception e1) {
                // 经过多次失败，进行风险上报
                StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 2));
            }
        }

        // Parsing runs even after both attempts fail; with no stored body, rs stays as built.
        callback.handleResult(rs);
        // Null unless songs were set and the record count is not negative.
        return rs.getSongs() != null && rs.getRecordCount() >= 0 ? rs : null;
    }

}
