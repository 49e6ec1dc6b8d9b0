/*
 * Describes the banner GET request. It has no body and a fixed query asking for plat 1 and count
 * 5. Its primary address comes from getBillsBannerCdnUrl and its backup address from
 * getBillsBannerSrcUrl.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class BannerRequest extends ToggleUrlRequest {
    final BannerLoader owner;

    BannerRequest(BannerLoader owner) {
        super();
        this.owner = owner;
    }

    /**
     * Builds the same literal ?plat=1&count=5 on every call, so the banner count can only be
     * changed by editing the second value here.
     */
    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("plat").append("=").append("1").append("&");
        sb.append("count").append("=").append("5");
        return sb.toString();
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
        return ServerConfig.getInstance().getBillsBannerCdnUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getBillsBannerSrcUrl();
    }

    @Override
    public String getName() {
        return "BillClassficationBanner";
    }
}
