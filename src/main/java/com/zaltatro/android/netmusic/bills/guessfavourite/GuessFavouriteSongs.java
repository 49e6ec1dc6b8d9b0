/*
 * Reads the user's favourite songs from the local playlist store and turns a random sample of
 * their names into a recommendation request. buildSongNames draws up to 20 distinct random
 * positions and joins those songs' display names with commas. fetchSongs sends that string through
 * GuessFavouriteProtocol with a random page number and returns the page's items. listKey goes both
 * to the protocol and to the playlist lookup.
 */
package com.zaltatro.android.netmusic.bills.guessfavourite;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.netmusic.bills.entity.BillsPage;
import com.zaltatro.framework.netmusic.search.GuessFavouriteProtocol;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class GuessFavouriteSongs {
    private Context context;
    private String listKey;
    /**
     * Overwritten with a new random value on each fetchSongs call before use, so the starting 1 is
     * never sent.
     */
    private int pageSeed = 1;

    public GuessFavouriteSongs(Context context, String listKey){
        this.context = context;
        this.listKey = listKey;
    }

    public ArrayList fetchSongs(String songNames, int limit) {
        ArrayList favouriteList = null;
        try {
            // Math.random()*100, truncated, gives 0 to 99. The post-increment below sends that
            // value and leaves the field one higher.
            pageSeed = (int)(Math.random()*100);
            GuessFavouriteProtocol protocol = new GuessFavouriteProtocol(listKey);
            BillsPage billsPage = protocol.requestFavourites(songNames,pageSeed++, limit);
            // Items are kept only when the page reports more results; any other page, and any
            // exception, returns null.
            if (billsPage != null && billsPage.isHasMore()
                    && billsPage.getCount() >= 0) {
                favouriteList = billsPage.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favouriteList;
    }

    public ArrayList getFavouriteSongs(){
        // Defaults to 1. It is replaced by getBitrateType() of the favourites playlist of type 2,
        // found by its localized name, only when a playlist exists and local/net merging is on.
        long hashCode = 1L;
        if (PlayerBridge.hasPlaylist() && AppStateSettings.getInstance().isLocalNetPlaylistMerger()) {
            // 获取本地还是网络歌曲列表
            SongInfo info = PlaylistDao.findByNameAndType(context.getString(R.string.navigation_my_fav), 2);
            if (info != null) {
                hashCode = info.getBitrateType();
            }
        }
        return PlaylistSongStore.getPlaylistSongs(hashCode, "desc", false, listKey);
    }

    public String buildSongNames() {
        ArrayList songs = getFavouriteSongs();
        // More than four songs are needed; with fewer, or with null, the empty string is returned.
        if (null != songs && songs.size()>4 ) {
            ArrayList<Integer> indeies = randomIndexes(songs.size());
            StringBuilder builder = new StringBuilder();
            int indeiesSize = indeies.size();
            for(int i=0; i< indeiesSize; i++){
                int index = indeies.get(i).intValue();
                // getDisplayName() supplies the value joined here. Songs with an empty value are skipped.
                String hashCode = ((KGSong)songs.get(index)).getDisplayName();
                if (!TextUtils.isEmpty(hashCode)) {
                    builder.append(hashCode);
                    if(songs.size() - 1 != i){
                        builder.append(",");
                    }
                }
            }
            LogUtil.logInfo("拼接内容:"+builder.toString());
            return builder.toString();
        }
        return "";
    }


    private ArrayList<Integer> randomIndexes(int totalCount){
        ArrayList<Integer> indexes = new ArrayList();
        Random random = new Random();
        Set<Integer> tmpSet = new HashSet<Integer>();
        int[] numbers = new int[20];
        for (int i = 0; i < numbers.length; i++) {
            // nextInt gives 0 to totalCount-1, so values run from 1 to totalCount and are shifted
            // back by one below. The set drops repeats, so 6 songs give at most 6 indexes and 100
            // songs at most 20.
            numbers[i] = random.nextInt(totalCount)+1;
            tmpSet.add(numbers[i]);
        }
        Iterator<Integer> it = tmpSet.iterator();
        while (it.hasNext()) {
            int index = it.next().intValue();
            if(index > 0){
                indexes.add(index-1);
            }else{
                indexes.add(index);
            }
        }
        return indexes;
    }

}
