/*
 * Describes the GET query for an MV keyword search. The URL-encoded keyword, a fixed page size of
 * 20 and the page number go into params, and ToggleUrlRequest chooses between the primary and
 * backup MV search URLs from ServerConfig.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class MvSearchRequest extends ToggleUrlRequest {

    final MvSearchLoader loader;

    public MvSearchRequest(MvSearchLoader loader, String keywords, int page) {
        this.loader = loader;
        params = new Hashtable<String, Object>(3);
        // The keyword is stored already URL-encoded as UTF-8, while page goes in as given with no
        // range check.
        params.put("keyword", UrlCodec.urlEncodeWithCharset(keywords, "UTF-8"));
        params.put("pagesize", 20);
        params.put("page", page);
    }

    @Override
    public String getName() {
        return "SearchMV";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSearchMv();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSearchMvSrc();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public HttpEntity getEntity() {
        // A GET request carries no body, so there is no entity.
        return null;
    }
}
