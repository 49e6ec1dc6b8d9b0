/*
 * Static builders that pack album, special-list and playlist details into Bundles under the key
 * names their receiving screens read.
 */
package com.zaltatro.framework.share.core;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.android.common.popup.CommonUtils;

public class ShareBundleFactory {

    public static Bundle buildAlbumBundle(Context context, int album_id, String name, String price,
            String pic, int category_id, String singer_name) {
        // The image is stored as a built URL from CommonUtils.buildImageUrl rather than the raw
        // pic value. The name goes under both mTitle and mTitleClass, price is stored as
        // description, and category_id is stored as singerid.
        Bundle bundle = new Bundle();
        bundle.putInt("albumid", album_id);
        bundle.putString("singer", singer_name);
        bundle.putString("description", price);
        bundle.putString("imageurl", CommonUtils.buildImageUrl(context, pic, 1, true));
        bundle.putString("mTitle", name);
        bundle.putString("mTitleClass", name);
        bundle.putInt("singerid", category_id);
        return bundle;
    }

    public static Bundle buildSpecialBundle(int special_id, String name, String price,
            int userid, int list_id) {
        // Uses the same keys and fixed values as buildPlaylistBundle and adds specialid on top.
        Bundle bundle = new Bundle();
        bundle.putInt("activity_index_key", 19);
        bundle.putString("title_key", name);
        bundle.putInt("list_id", list_id);
        bundle.putString("playlist_name", name);
        bundle.putInt("source_type", 3);
        bundle.putInt("list_user_id", userid);
        bundle.putInt("list_type", 2);
        bundle.putInt("specialid", special_id);
        return bundle;
    }

    public static Bundle buildPlaylistBundle(String name, String price, int userid, int list_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("activity_index_key", 19);
        bundle.putString("title_key", name);
        bundle.putInt("list_id", list_id);
        bundle.putString("playlist_name", name);
        bundle.putInt("source_type", 3);
        bundle.putInt("list_user_id", userid);
        bundle.putInt("list_type", 2);
        return bundle;
    }
}
