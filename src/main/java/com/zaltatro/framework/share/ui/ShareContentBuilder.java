/*
 * Builds the Bundles handed to the QQ share screen. For a song, a share link comes from
 * ShareLinkQuery and a cover image URL from CoverUrlFetcher. For an album or list, a share URL
 * goes through ShareUploader. These network calls run inside the build methods, and each method
 * dismisses the given progress dialog after its lookup.
 */
package com.zaltatro.framework.share.ui;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.share.core.CoverUrlFetcher;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.core.ShareCodec;
import com.zaltatro.framework.share.core.ShareTextUtils;
import com.zaltatro.framework.share.link.ShareLinkQuery;
import com.zaltatro.framework.share.link.ShareLinkResult;
import com.zaltatro.framework.share.link.ShareUploader;
import com.zaltatro.framework.share.link.ShareUrlBuilder;
import com.zaltatro.tv.android.R;

import org.json.JSONObject;

public class ShareContentBuilder {

    private Context context;

    public ShareContentBuilder(Context context) {
        this.context = context;
    }

    private String buildMusicUrl(String hash) {
        Encryptor encryptor = new Encryptor();
        // Result is the configured music URL followed by "?cmd=101&ext=m4a&hash=<hash>&key=<k>".
        // Here <k> is Encryptor.encrypt applied to the hash with a fixed suffix appended; for hash
        // "abc" the encrypted input is "abc" followed by that suffix.
        return ServerConfig.getInstance().getWeiXinMusicUrl()
                + new StringBuilder("?cmd=101&ext=m4a&hash=").append(hash).append("&key=")
                .append(encryptor.encrypt(new StringBuilder(String.valueOf(hash))
                        .append("YOUR_KEY_SALT").toString())).toString();
    }

    private ShareLinkResult buildWeixinMessage(String name, String title, String artist_name,
            String hash, long time_length) {
        String url = buildMusicUrl(hash);
        JSONObject obj = new JSONObject();
        try {
            obj.put("song_WapLiveURL", url);
            obj.put("song_WifiURL", url);
            // The encoded payload is built but not used.
            new String(ShareCodec.encodeBytes(obj.toString().getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The link template gets the song name with all spaces removed and then URL-encoded ("My
        // Song" becomes "MySong"), plus the hash, the length and the client tag "qq_client".
        // ShareLinkQuery turns this into the result whose url and errorCode the caller reads.
        String shareUrl = this.context.getString(R.string.share_weixin_link,
                UrlCodec.urlEncode(name.replaceAll(" ", "")), hash, Long.valueOf(time_length),
                "qq_client");
        return new ShareLinkQuery().requestShareLink("" + shareUrl, hash);
    }

    public Bundle buildQqShareBundle(ShareProgressDialog dialog, String fileName, String title,
            String artistName, String hash, long timeLength) {
        ShareLinkResult message = buildWeixinMessage(fileName, title, artistName, hash,
                timeLength);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", message.url);
        // A non-zero error code yields a bundle with only title, targetUrl and error. There is no
        // summary or image, and the dialog is not dismissed on this path.
        if (message.errorCode != 0) {
            bundle.putInt("error", message.errorCode);
        } else {
            // The summary subject is "artist-title". For example, artist "A" and title "B" give
            // "A-B", and a null artist gives "null-B" through String.valueOf.
            bundle.putString(
                    "summary",
                    ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareSingle(),
                            new StringBuilder(String.valueOf(artistName)).append("-")
                                    .append(title).toString(), ""));
            bundle.putString("site", "旋律盒");
            bundle.putString("appName", "旋律盒");
            // Looks up the singer's cover with type "softhead" at the device's avatar size. If
            // fetchCoverUrl returns null, for example offline or with no match, the fixed default
            // icon URL is used instead.
            CoverUrlFetcher fetcher = new CoverUrlFetcher(this.context, artistName, "softhead",
                    CommonUtils.getAvatarSize(this.context), fileName);
            String coverUrl = fetcher.fetchCoverUrl();
            dialog.dismiss();
            if (coverUrl != null) {
                bundle.putString("imageUrl", coverUrl);
            } else {
                bundle.putString("imageUrl",
                        "http://img.music.example/icon/default.jpg");
            }
        }

        return bundle;
    }

    public Bundle buildQqBillsBundle(ShareProgressDialog dialog, int albumId, String billsType, String title,
                                     String picUrl, int ctype, int userid, int list_id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ShareUploader uploader = new ShareUploader();
        // Playlists get a user-share URL built from the owner and list ids. Albums and special
        // lists get one built from albumId and ctype. In both cases the URL goes through
        // ShareUploader.uploadShareUrl before it becomes targetUrl.
        if (ShareLauncher.isPlaylistType(billsType)) {
            bundle.putString("targetUrl",
                    uploader.uploadShareUrl(ShareUrlBuilder.buildUserShareUrl("qq_client", billsType, title, userid, list_id)));
        } else {
            bundle.putString("targetUrl",
                    uploader.uploadShareUrl(ShareUrlBuilder.buildShareUrl("qq_client", albumId, billsType, title, ctype)));
        }

        dialog.dismiss();
        bundle.putString("summary",
                ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareList(), title, ""));
        bundle.putString("appName", "旋律盒");
        bundle.putString("imageUrl", picUrl);
        return bundle;
    }
}
