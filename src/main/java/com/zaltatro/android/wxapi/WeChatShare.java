/*
 * Builds and sends WeChat shares through the WeChat SDK's IWXAPI. Music shares go through
 * buildMusicMessage, which asks ShareLinkQuery for a short link, packs an encoded play-URL payload
 * into the link's fragment and attaches a singer thumbnail; shareMusic sends the result as a new
 * request to a chat or the timeline, while sendMusicMessage returns it as a response to a request
 * WeChat started. Webpage shares take the same request path with a link from ShareUrlBuilder. Each
 * send also starts a SingShareTask statistics record, and user-facing failures appear as toasts
 * posted through runOnUiThread.
 */
package com.zaltatro.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.avatar2.AvatarDownloadManager;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.share.core.ShareCodec;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.link.ShareLinkQuery;
import com.zaltatro.framework.share.link.ShareLinkResult;
import com.zaltatro.framework.share.link.ShareUploader;
import com.zaltatro.framework.share.link.ShareUrlBuilder;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.framework.statistics.tasks.SingShareTask;
import com.zaltatro.tv.android.R;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

import org.json.JSONObject;

public class WeChatShare {

    /**
     * One API handle per instance, created with the app id and signature checking off, used for
     * the install checks, sends and responses.
     */
    private IWXAPI api;
    /**
     * Package-visible so the toast runnables can show their messages with it.
     */
    Context context;

    public WeChatShare(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Returns whether registerApp succeeded on a fresh API handle rather than calling
     * isWXAppInstalled, and registers the app id as a side effect.
     */
    public static boolean isInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareMusic(Activity activity, boolean isTimelineShare, String songName, String songId,
                           String imageUrlPrefix, String fileHash, long timeLen) {
        if(!this.api.isWXAppInstalled()) {
            LogUtil.logError("wei xin not founded");
            activity.runOnUiThread(new WeChatUpdateToast(this));
        } else if(isTimelineShare && this.api.getWXAppSupportAPI() < 553779201) {
            // installed WeChat is too old to share to the timeline
            LogUtil.logError("wei xin friend not suppored");
            activity.runOnUiThread(new WeChatFriendToast(this));
        } else {
            // An empty hash posts ToastLocalSongTask and builds no message.
            if(TextUtils.isEmpty(fileHash)) {
                activity.runOnUiThread(new ToastLocalSongTask(this));
            } else {
                ShareInfo shareInfo = this.buildMusicMessage(songName, songId, imageUrlPrefix,
                        fileHash, timeLen);
                // Code 2 posts ToastSongNotSupportedTask, 1 and 3 post ToastNetworkErrorTask, and
                // every other code, including 0, goes on to sendReq.
                if(shareInfo.getErrorCode() == 2) {
                    activity.runOnUiThread(new ToastSongNotSupportedTask(this));
                } else if(shareInfo.getErrorCode() != 1 && shareInfo.getErrorCode() != 3) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = this.buildTransaction("music");
                    req.message = shareInfo.getMessage();
                    // Scene 1 is the timeline and 0 a chat session; the statistics state below
                    // records the same choice as 1 and 2.
                    req.scene= isTimelineShare?1:0;
                    this.api.sendReq(req);
                    StatDetail detail = new StatDetail();
                    detail.setDetail(fileHash);
                    detail.setType(1);
                    detail.setState(isTimelineShare?1:2);
                    detail.setLabel(songName);
                    StatisticsHelper.start(new SingShareTask(this.context, detail));
                } else {
                    activity.runOnUiThread(new ToastNetworkErrorTask(this));
                }
            }

        }
    }

    /**
     * Pixel size of the avatar_size dimension, passed to the avatar download as the wanted image
     * size.
     */
    private int getThumbSize() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    /**
     * Play URL for the hash, shaped like base?cmd=101&ext=m4a&hash=H&key=K, where K is Encryptor's
     * output for the hash followed by a fixed suffix.
     */
    private String buildMusicUrl(String fileHash) {
        Encryptor enc = new Encryptor();
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getInstance().getWeiXinMusicUrl()).append("?cmd=101").append("&ext=m4a").append("&hash=")
                .append(fileHash).append("&key=").append(enc.encrypt(fileHash + "YOUR_KEY_SALT"));
        return sb.toString();
    }

    /**
     * Used when WeChat asks the app for content: extras must hold the incoming GetMessageFromWX
     * request, whose transaction is echoed in the response. Returns 0 after sending, or the
     * non-zero link error code without sending.
     */
    public int sendMusicMessage(Bundle extras, String songName, String songId,
                                String imageUrlPrefix, String fileHash, long timeLen) {
        ShareInfo info = this.buildMusicMessage(songName, songId, imageUrlPrefix,  fileHash, timeLen);
        if(info.getErrorCode() != 0) {
            return info.getErrorCode();
        } else {
            GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
            resp.transaction = this.getRequestTransaction(extras);
            resp.message = info.getMessage();
            this.api.sendResp(resp);
            StatDetail detail = new StatDetail();
            detail.setDetail(fileHash);
            detail.setType(1);
            // State is fixed at 2, the value shareMusic uses for chat shares.
            detail.setState(2);
            detail.setLabel(songName);
            StatisticsHelper.start(new SingShareTask(this.context, detail));
            return info.getErrorCode();
        }
    }

    /**
     * Parameter names differ from what callers pass: trackName feeds the link text, title becomes
     * the message title, and description is both the message description and the singer image file
     * name. trackName must be non-null because replaceAll is called on it.
     */
    private ShareInfo buildMusicMessage(String trackName, String title, String description,
                                        String fileHash, long timeLen) {
        ShareInfo ret = new ShareInfo();
        String musicUrl = this.buildMusicUrl(fileHash);
        JSONObject jsonObject = new JSONObject();
        // Stays empty if building or encoding the JSON throws, leaving the fragment below with no
        // payload.
        String musicBase64 = "";
        try {
            // Both keys get the same play URL.
            jsonObject.put("song_WapLiveURL", musicUrl);
            jsonObject.put("song_WifiURL", musicUrl);
            byte[] encoded = ShareCodec.encodeBytes(jsonObject.toString().getBytes("utf-8"));
            musicBase64 = new String(encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder urlBuilder = new StringBuilder();
        // Link text is the share_weixin_link resource formatted with the escaped track name with
        // spaces removed (for example "My Song" becomes "MySong" before escaping), the hash, the
        // duration and the literal "wechat".
        urlBuilder.append(this.context.getString(R.string.share_weixin_link, UrlCodec.escapeUnicode(trackName.replaceAll(" ", "")), fileHash, timeLen,"wechat"));
        LogUtil.logError("url : " + urlBuilder);
        // A non-zero errorCode returns ret with no message set, which both callers handle as a
        // failure code.
        ShareLinkResult r = new ShareLinkQuery().requestShareLink(urlBuilder.toString(), fileHash);
        ret.setErrorCode(r.errorCode);
        if(r.errorCode == 0) {
            String shortUrl = r.url;
            LogUtil.logDebug("short url : " + shortUrl);
            WXMusicObject music = new WXMusicObject();
            // Both URLs are the short link plus a fragment carrying the encoded payload.
            music.musicUrl = shortUrl + "#wechat_music_url=" + musicBase64;
            music.musicLowBandUrl = shortUrl + "#wechat_music_url=" + musicBase64;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = music;
            msg.title = title;
            msg.description = description;
            // Thumbnail order: a cached singer PNG named after description, else download and
            // check the same path again, else the default drawable; any exception also falls back
            // to the default.
            String songAvatarPath = DirectoryPaths.SINGER_IMAGE_DIR + description + ".png";

            File songAvatarFile = new File(songAvatarPath);
            try {
                if(songAvatarFile.exists()) {
                    Bitmap thumb = BitmapFactory.decodeFile(songAvatarPath);
                    if(thumb != null) {
                        // Scaled to 150x150 before encoding; the original is recycled right after
                        // scaling.
                        Bitmap newImage = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                        thumb.recycle();
                        msg.thumbData = ShareCodec.bitmapToBytes(newImage, true);
                    }
                } else {
                    // download the singer image first, then fall back to the default picture
                    PlayInfo song = new PlayInfo();
                    song.setName(description);
                    song.setSize(this.getThumbSize());
                    AvatarDownloadManager downloader = new AvatarDownloadManager(this.context);
                    downloader.setUser(song);
                    // The path is checked again right after download returns; if the file is not
                    // there at that moment, the default image is used.
                    downloader.download();
                    String avatarPath = DirectoryPaths.SINGER_IMAGE_DIR + description + ".png";
                    File avatarFile = new File(avatarPath);
                    if(avatarFile.exists()) {
                        Bitmap thumb2 = BitmapFactory.decodeFile(avatarPath);
                        if(thumb2 != null) {
                            Bitmap newImage2 = Bitmap.createScaledBitmap(thumb2, 150, 150, true);
                            thumb2.recycle();
                            msg.thumbData = ShareCodec.bitmapToBytes(newImage2, true);
                        }
                    } else {
                        // The default drawable is encoded at its own size, without the 150x150
                        // scaling.
                        Bitmap thumb3 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.wei_xin_singer_default);
                        if(thumb3 != null) {
                            msg.thumbData = ShareCodec.bitmapToBytes(thumb3, true);
                        }
                    }
                }
            } catch (Exception e) {
                Bitmap thumb4 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.wei_xin_singer_default);
                if(thumb4 != null) {
                    msg.thumbData = ShareCodec.bitmapToBytes(thumb4, true);
                }
            }

            ret.setMessage(msg);
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * The type followed by the current millisecond clock, for example "music" plus the millis
     * digits; a null type yields the millis alone.
     */
    private String buildTransaction(String type) {
        return type == null?String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
    }

    /**
     * Rebuilds the incoming request from the bundle only to read its transaction id.
     */
    private String getRequestTransaction(Bundle shareInfo) {
        GetMessageFromWX.Req req = new GetMessageFromWX.Req(shareInfo);
        return req.transaction;
    }
    /**
     * Same install and timeline checks as shareMusic but no link error codes: the message is sent
     * once those pass, and statistics record type 2 with typeKey as the extra parameter.
     */
    public void shareWebpage(Activity activity, boolean isTimelineShare, int typeKey,String typeValue, String albumName, String bucketName, String albumArtPath, int albumId, int musicId, int isSingle) {
        if(!this.api.isWXAppInstalled()) {
            LogUtil.logError("wei xin not founded");
            activity.runOnUiThread(new ToastUpgradeWeixinTask(this));
        } else if(isTimelineShare && this.api.getWXAppSupportAPI() < 553779201) {
            // installed WeChat is too old to share to the timeline
            LogUtil.logError("wei xin friend not suppored");
            activity.runOnUiThread(new ToastUpgradeWeixinAltTask(this));
        } else {
            WXMediaMessage message = this.buildWebpageMessage(typeKey, typeValue, albumName, bucketName,
                    albumArtPath, albumId, musicId, isSingle);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("music");
            req.message = message;
            req.scene = isTimelineShare?1:0;
            this.api.sendReq(req);
            StatDetail detail = new StatDetail();
            detail.setType(2);
            detail.setState(isTimelineShare?1:2);
            detail.setLabel(albumName);
            detail.setPara(typeKey);
            StatisticsHelper.start(new SingShareTask(this.context, detail));
        }

    }

    private WXMediaMessage buildWebpageMessage(int typeKey,String typeValue, String title, String bucketName,String imagePath, int albumId, int musicId, int isSingle) {
        String shortUrl;
        // A typeValue accepted by ShareLauncher.isPlaylistType builds a URL from musicId and isSingle.
        // Otherwise typeKey and albumId are used.
        if(ShareLauncher.isPlaylistType(typeValue))
            shortUrl = ShareUrlBuilder.buildUserShareUrl("sina",typeValue,title, musicId,isSingle); else
            shortUrl = ShareUrlBuilder.buildShareUrl("sina",typeKey,typeValue, title, albumId);
        // A non-empty upload result replaces the long URL; otherwise the long URL is shared as is.
        String tempUrl = new ShareUploader().uploadShareUrl(shortUrl);
        if (!TextUtils.isEmpty(tempUrl)) {
            shortUrl = tempUrl;
        }
        LogUtil.logInfo("share", "short url : " + shortUrl);
        WXWebpageObject ret = new WXWebpageObject();
        ret.webpageUrl = shortUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = ret;
        msg.title = title;
        // The description is a fixed sentence with the title inserted.
        msg.description = "我在听《"+title+"》，你也来听听吧！";
        // imagePath must be non-null, because the File constructor runs outside the try.
        File imgFile = new File(imagePath);
        LogUtil.logInfo("test1", "imagePath:"+imagePath);
        try {
            // A missing image file leaves thumbData unset; the default drawable is used only when
            // decoding or encoding throws.
            if(imgFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if(bitmap != null) {
                    Bitmap newImage = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                   // Here the original bitmap is recycled after the scaled copy is encoded.
                   msg.thumbData = ShareCodec.bitmapToBytes(newImage,true);
                    bitmap.recycle();
                }
            }
        } catch (Exception  e) {
            LogUtil.logInfo("test1", "Exception:" + e);
            Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.wei_xin_singer_default);
            if(bitmap != null) {
              msg.thumbData = ShareCodec.bitmapToBytes(bitmap, true);
            }
        }

        return msg;
    }
}
