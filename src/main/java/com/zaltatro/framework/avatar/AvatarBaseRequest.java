/*
 * Describes a GET request named "Avatar" with no body. Its primary endpoint is ServerConfig's
 * singer image URL and its backup endpoint is the singer image source URL; AvatarRequest and
 * FullScreenAvatarRequest return the same values themselves.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;

import org.apache.http.HttpEntity;

public class AvatarBaseRequest extends ToggleUrlRequest implements ResTagRequest,
        ReportableRequest {
    @Override
    public HttpEntity getEntity() {
        // A null entity means nothing is sent in the request body.
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getSingerImgUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getSingerImgSrcUrl();
    }

    @Override
    public String getName() {
        return "Avatar";
    }
}
