/*
 * Describes the GET query for the recommended-special search. The URL-encoded keyword, a page size
 * of 20 and the page number go into params, and ToggleUrlRequest picks between ServerConfig's
 * primary and backup special search URLs.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class RecommendSongSearchRequest extends ToggleUrlRequest {

    final RecommendSongSearchLoader loader;

    public RecommendSongSearchRequest(RecommendSongSearchLoader loader, String keywords, int page) {
        this.loader = loader;
        params = new Hashtable<String, Object>(3);
        // The keyword is URL-encoded as UTF-8 before it is stored, and the table is sized for the
        // three entries put here.
        params.put("keyword", UrlCodec.urlEncodeWithCharset(keywords, "UTF-8"));
        params.put("pagesize", 20);
        params.put("page", page);
    }

    @Override
    public String getName() {
        return "SearchSongRecommand";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSearchSpecial();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSearchSpecialSrc();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public HttpEntity getEntity() {
        // A GET request, so there is no body entity.
        return null;
    }
}
