/*
 * Builds the GET query for a user search. The params are the URL-encoded word, a page size of 20,
 * the page, a fixed pid of 1, the app version code and device id read through the loader's
 * Context, and a key derived from these by Encryptor. ToggleUrlRequest picks between the primary
 * and backup URLs, which here are the same ServerConfig address.
 */
package com.zaltatro.framework.netmusic.search;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class UserSearchRequest extends ToggleUrlRequest {

    final UserSearchLoader loader;

    public UserSearchRequest(UserSearchLoader loader, String keywords, int page) {
        this.loader = loader;
        params = new Hashtable<String, Object>(3);
        params.put("word", UrlCodec.urlEncodeWithCharset(keywords, "UTF-8"));
        params.put("pagesize", 20);
        params.put("page", page);
        // pid goes both into params and into the key input, so the two stay in step only while the
        // same variable feeds both.
        int pid = 1;
        params.put("pid", pid);
        Context context = loader.context;
        int vercode = CommonUtils.getVersionCode(context);
        params.put("ver", vercode);
        String mId = CommonUtils.getDeviceId(context);
        params.put("mid", mId);
        // request signature built from pid, version, machine id and the app key
        Encryptor encryptor = new Encryptor();
        // The key is Encryptor.encrypt over pid, version code, device id and a fixed literal
        // joined with no separator. For example, pid 1 and version 100 start the input with
        // "1100". Changing any part or its order changes the key.
        params.put("key", encryptor.encrypt(String.valueOf(pid) + vercode + mId + "APP_KEY_PLACEHOLDER"));
    }

    @Override
    public String getName() {
        return "SearchUser";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSearchUser();
    }

    @Override
    protected String getBackupUrl() {
        // The backup URL is the same ServerConfig value as the primary.
        return ServerConfig.getInstance().getMbSearchUser();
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
