/*
 * Describes the GET request for one page of a category's specials. It sends no body and takes its
 * categoryid, page and pagesize parameters from SpecialCategoryLoader. Its primary address is
 * ServerConfig's category-special address and its backup is the matching source address.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class SpecialCategoryRequest extends ToggleUrlRequest {
    public SpecialCategoryRequest(SpecialCategoryLoader owner) {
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
        return ServerConfig.getInstance().getCategorySpecialUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getCategorySpecialSrcUrl();
    }

    @Override
    public String getName() {
        return "ClassficationSpecialList";
    }

    final SpecialCategoryLoader owner;
}
