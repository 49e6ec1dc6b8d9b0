/*
 * Builds the signed POST for the version query. The constructor computes the key once from the
 * ids, pid, version code and device id. getEntity sends the same values, together with the key, as
 * multipart string fields.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 
 * 歌单版本号读取请求
 */

public class PlayListVersionRequest extends ToggleUrlRequest
{
    private String userId;
    private int playListId;
    private String key;

    // 取父类的对象
    final PlayListVersionLoader owner;

    // 构造
    public PlayListVersionRequest(PlayListVersionLoader owner, int playListId, int userId)
    {
	this.owner = owner;
	this.playListId = playListId;
	this.userId = String.valueOf(userId);
	// The key text is uid, playlist id, pid, version code, device id, then the fixed suffix; for
	// example, uid 7 and playlist 42 give text starting "742". Version code and device id are read
	// again in getEntity, so both reads need to match the key.
	this.key = new Encryptor().encrypt(this.userId + playListId + ProtocolConstants.pid
		+ CommonUtils.getVersionCode(KugouApplication.getAppContext())
		+ CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "kgyzone", "UTF-8");
    }

    @Override
    public HttpEntity getEntity()
    {
	MultipartEntity entity = new MultipartEntity();
	try
	{
	    // uid
	    entity.addPart("uid", new StringBody(String.valueOf(userId)));
	    // rid
	    entity.addPart("rid", new StringBody(String.valueOf(playListId)));
	    // pid
	    entity.addPart("pid", new StringBody(ProtocolConstants.pid));
	    // ver
	    entity.addPart("ver", new StringBody(String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
	    // mid
	    entity.addPart("mid", new StringBody(CommonUtils.getDeviceId(KugouApplication.getAppContext())));
	    // key
	    entity.addPart("key", new StringBody(key));
	}
	catch (Exception e)
	{
	    // 出异常
	    e.printStackTrace();
	    // Any exception while adding parts makes this return null rather than a partly filled
	    // entity.
	    entity = null;
	}
	return entity;
    }

    @Override
    public String getName()
    {
	return "MusicZone";
    }

    @Override
    public String getMethod()
    {
	return "POST";
    }

    @Override
    protected String getPrimaryUrl()
    {
	return ServerConfig.getInstance().getPlaylistSongVersion();
    }

    @Override
    protected String getBackupUrl()
    {
	// Both addresses come from the same ServerConfig getter.
	return ServerConfig.getInstance().getPlaylistSongVersion();
    }
}
