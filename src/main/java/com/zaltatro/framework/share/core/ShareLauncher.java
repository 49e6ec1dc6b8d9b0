/*
 * Starts the in-app share screens. Songs go to NewShareActivity; albums, special lists and
 * playlists go to ShareBillsActivity. Everything each screen needs travels as intent extras, so
 * the key names here must match what those activities read. isPlaylistType is the test that
 * callers elsewhere use to pick between the playlist and album/special URL builders.
 */
package com.zaltatro.framework.share.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.share.NewShareActivity;
import com.zaltatro.android.share.ShareBillsActivity;
import com.zaltatro.tv.android.R;

import java.io.File;

public class ShareLauncher {

    public static void shareSongFromPlayPage(FragmentActivity activity, boolean is_playpage,
            String name, String title, String artist_name, String hash, long time_length,
            String source) {
        String file_path;
        // On the play page, the view with id play_page_id is bound through
        // CommonUtils.bindPlayPageView before the intent is sent. The shared image path is then
        // the fixed PLAY_PAGE_IMAGE. Otherwise the path is the singer's picture, for example
        // artist "X" gives SINGER_RES_DIR + "X.png".
        if (is_playpage) {
            CommonUtils.bindPlayPageView(activity, activity.findViewById(R.id.play_page_id));
            file_path = DirectoryPaths.PLAY_PAGE_IMAGE;
        } else {
            file_path = new StringBuilder(String.valueOf(DirectoryPaths.SINGER_RES_DIR))
                    .append(artist_name).append(".png").toString();
        }

        Intent intent = new Intent(activity, NewShareActivity.class);
        intent.putExtra("file_name", name);
        intent.putExtra("artist_name", artist_name);
        intent.putExtra("hash_value", hash);
        intent.putExtra("time_length", time_length);
        intent.putExtra("file_path", file_path);
        intent.putExtra("track_name", title);
        intent.putExtra("play_page", is_playpage);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void shareAlbum(Activity activity, int album_id, String album_name, String image,
            String file_path, String source) {
        // Albums and special lists go to the same screen. billsType ("album" or "special") and
        // ctype (2 here, 1 for special) tell them apart, and bills_id carries the id.
        Intent intent = new Intent(activity, ShareBillsActivity.class);
        intent.putExtra("bills_id", album_id);
        intent.putExtra("billsType", "album");
        intent.putExtra("display_name", album_name);
        intent.putExtra("image_url", image);
        intent.putExtra("source", source);
        intent.putExtra("image_path", file_path);
        intent.putExtra("ctype", 2);
        activity.startActivity(intent);
    }

    public static void shareSpecial(Activity activity, int album_id, String album_name,
            String image, String file_path, int userid, int list_id, String source) {
        Intent intent = new Intent(activity, ShareBillsActivity.class);
        intent.putExtra("bills_id", album_id);
        intent.putExtra("billsType", "special");
        intent.putExtra("display_name", album_name);
        intent.putExtra("image_url", image);
        intent.putExtra("source", source);
        intent.putExtra("image_path", file_path);
        intent.putExtra("ctype", 1);
        activity.startActivity(intent);
    }

    public static void sharePlaylist(Activity activity, String album_name, String image,
            String file_path, int userid, int list_id, String source) {
        // Playlists carry no bills_id or ctype. They are identified by the owner id in suid and
        // the list id in slid instead.
        Intent intent = new Intent(activity, ShareBillsActivity.class);
        intent.putExtra("billsType", "playlist");
        intent.putExtra("display_name", album_name);
        intent.putExtra("image_url", image);
        intent.putExtra("source", source);
        intent.putExtra("image_path", file_path);
        intent.putExtra("suid", userid);
        intent.putExtra("slid", list_id);
        activity.startActivity(intent);
    }

    public static void shareSongWithCover(FragmentActivity activity, boolean is_playpage,
            String name, String title, String artist_name, String hash, long time_length,
            String source) {
        // Prefers the singer picture under FS_SINGER_RES_DIR when that file exists. Otherwise it
        // falls back to the SINGER_RES_DIR path without checking that the file exists there.
        String file_path = DirectoryPaths.FS_SINGER_RES_DIR + artist_name + ".png";
        if (!new File(file_path).exists()) {
            file_path = DirectoryPaths.SINGER_RES_DIR + artist_name + ".png";
        }

        Intent intent = new Intent(activity, NewShareActivity.class);
        intent.putExtra("file_name", name);
        intent.putExtra("artist_name", artist_name);
        intent.putExtra("hash_value", hash);
        intent.putExtra("time_length", time_length);
        intent.putExtra("file_path", file_path);
        intent.putExtra("track_name", title);
        intent.putExtra("play_page", is_playpage);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static boolean isPlaylistType(String bills_type) {
        // Any type other than "album" or "special" counts as a playlist, including null.
        // "playlist" gives true and "album" gives false.
        return (!"album".equals(bills_type)) && (!"special".equals(bills_type));
    }
}
