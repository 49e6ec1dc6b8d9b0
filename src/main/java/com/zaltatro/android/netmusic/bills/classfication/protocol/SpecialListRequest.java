/*
 * Describes the category list GET request, named BillsClassfication. It has no body and no
 * parameters set by its loader. Its primary address is ServerConfig's category list address and
 * its backup is the matching source address.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class SpecialListRequest extends ToggleUrlRequest {
    final SpecialListLoader owner;

    SpecialListRequest(SpecialListLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getCategoryListUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getCategoryListSrcUrl();
    }

    @Override
    public String getName() {
        return "BillsClassfication";
    }
}
