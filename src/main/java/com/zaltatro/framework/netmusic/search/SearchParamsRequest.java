/*
 * Describes a GET keyword search whose parameter table is supplied whole by the caller. It also
 * marks itself as ResTagRequest and ReportableRequest and takes its primary and backup URLs from
 * ServerConfig's search-key entries.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class SearchParamsRequest extends ToggleUrlRequest implements ResTagRequest, ReportableRequest {

    public SearchParamsRequest(Hashtable searchParams) {
        // The caller's table is kept by reference, not copied, so any change the caller makes to
        // it afterwards shows up in this request's params.
        this.params = searchParams;
    }

    @Override
    public String getName() {
        return "Search";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getSearchKeyUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getSearchKeySrcUrl();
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
