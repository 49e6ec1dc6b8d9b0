/*
 * Describes the song-page GET request for a special or an album. It has no body, its parameters
 * are set by the loader, and each call picks its addresses from ServerConfig by the owner's
 * current billType.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class BillDetailRequest extends ToggleUrlRequest {
    final BillDetailLoader owner;

    BillDetailRequest(BillDetailLoader springerLoader) {
        super();
        owner = springerLoader;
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
       // Any billType other than album, null included, falls through to the special-song address.
       return owner.billType == BillType.album?ServerConfig.getInstance().getAlbumSongUrl():ServerConfig.getInstance().getSpecialSongUrl();
    }

    @Override
    protected String getBackupUrl() {
       return owner.billType == BillType.album?ServerConfig.getInstance().getAlbumSongSrcUrl():ServerConfig.getInstance().getSpecialSongSrcUrl();
    }

    @Override
    public String getName() {
        return "BillsDetail";
    }
}
