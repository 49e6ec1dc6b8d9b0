/*
 * Describes the GET query for a song keyword search. The URL-encoded keyword, a page size of 20,
 * the page number and showtype 2 go into params, and ToggleUrlRequest picks between ServerConfig's
 * primary and backup song search URLs.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class SongSearchRequest extends ToggleUrlRequest {

    final SongSearchLoader loader;

    public SongSearchRequest(SongSearchLoader loader, String keywords, int page) {
        this.loader = loader;
        // Capacity 4 matches the four entries put below; the keyword is URL-encoded as UTF-8 and
        // the page is stored unchecked.
        params = new Hashtable<String, Object>(4);
        params.put("keyword", UrlCodec.urlEncodeWithCharset(keywords, "UTF-8"));
        params.put("pagesize", 20);
        params.put("page", page);
        params.put("showtype", 2);
    }

    @Override
    public String getName() {
        return "SearchSong";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSearchSong();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSearchSongSrc();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }
}
