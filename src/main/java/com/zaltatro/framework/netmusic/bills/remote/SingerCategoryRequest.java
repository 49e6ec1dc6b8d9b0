/*
 * Defines the GET request that fetchSingerCategories sends. It has no body and uses the "NetMusic"
 * name. Its primary and backup URLs come from ServerConfig's getMbSingerList and
 * getMbSingerListSrc each time they are requested, so a configuration change applies to the next
 * call.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 歌手分类标签--get请求
 * 
 */
public class SingerCategoryRequest extends ToggleUrlRequest {

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getName() {
        return "NetMusic";
    }    

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSingerList();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSingerListSrc();
    }
}
