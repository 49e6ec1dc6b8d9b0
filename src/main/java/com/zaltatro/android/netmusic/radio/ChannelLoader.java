/*
 * Builds radio Channel objects from a channel list JSON and a per-channel audio list JSON, each
 * read from bundled raw resources or from a storage copy. Every public load clears the shared list
 * and runs parseChannels first, because the audio parsers pair the i-th audio entry with the i-th
 * channel already in the list and bound their loop by channelCount. loadAll then copies song
 * fields onto each channel and bulk-inserts one row per channel; loadWithSongs instead attaches
 * KGSong objects; loadChannels stops after the channel list. Parse errors are printed, and the
 * channels added before the failure are kept.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.ChannelListsTable;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.tv.android.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelLoader {
    /**
     * The recordcount value from the channel JSON, not the data array length; it is not reset
     * between loads, and the audio parsers loop this many entries.
     */
    private int channelCount;
    /**
     * Shared by every parse step and returned as the same instance by loadWithSongs and
     * loadChannels, so a later load on this loader clears the list a caller holds.
     */
    private ArrayList channels;
    private Context context;
    /**
     * Set by parseChannels; when true, both audio parsers also read the raw resource so channels
     * and songs come from the same source.
     */
    private boolean loadedFromRaw;
    /**
     * Defaults to true, which forces the raw resources even when storage copies exist; only the
     * three-argument constructor can turn it off.
     */
    private boolean preferRawResource;
    /**
     * Stored as each channel's extra and passed to every KGSong built by parseSongList.
     */
    private String sourceTag;

    /**
     * With a null context every load skips parsing; loadAll then does nothing and the other loads
     * return the empty list.
     */
    public ChannelLoader(Context context, String str) {
        this.channelCount = 0;
        this.context = null;
        this.preferRawResource = true;
        this.loadedFromRaw = false;
        this.channels = new ArrayList();
        this.context = context;
        this.sourceTag = str;
    }

    /**
     * Passing false for z lets parseChannels and the audio parsers use the storage files when they
     * exist.
     */
    public ChannelLoader(Context context, boolean z, String str) {
        this.channelCount = 0;
        this.context = null;
        this.preferRawResource = true;
        this.loadedFromRaw = false;
        this.channels = new ArrayList();
        this.context = context;
        this.preferRawResource = z;
        this.sourceTag = str;
    }

    /**
     * Clears first so repeated calls do not append duplicates; saveToDatabase inserts only when
     * parsing left at least one channel.
     */
    public void loadAll() {
        if (!(this.channels == null || this.channels.size() <= 0 || this.channels == null || this.channels.size() <= 0)) {
            this.channels.clear();
        }
        if (this.context != null) {
            parseChannels();
            parseAudioList();
            saveToDatabase();
        }
    }

    /**
     * Each returned channel carries KGSong items from parseSongList, and its display fields come
     * from its first song.
     */
    public ArrayList loadWithSongs() {
        if (!(this.channels == null || this.channels.size() <= 0 || this.channels == null || this.channels.size() <= 0)) {
            this.channels.clear();
        }
        if (this.context != null) {
            parseChannels();
            parseSongList();
        }
        return this.channels;
    }

    /**
     * Fills only the fields from the channel JSON; the song-related fields stay unset.
     */
    public ArrayList loadChannels() {
        if (!(this.channels == null || this.channels.size() <= 0 || this.channels == null || this.channels.size() <= 0)) {
            this.channels.clear();
        }
        if (this.context != null) {
            parseChannels();
        }
        return this.channels;
    }

    /**
     * Reads the channel JSON, records whether the raw resource was used, and appends one Channel
     * per data entry in array order.
     */
    private void parseChannels() {
        String str = DirectoryPaths.CHANNELS_V3_DIR;
        try {
            LogUtil.logInfo("电台初始化：波尔" + this.preferRawResource);
            LogUtil.logInfo("电台初始化：地址" + str + " 波尔：" + FileUtils.fileExists(str));
            String string;
            // The bundled raw resource is used unless an SD card copy exists and raw is not forced
            if (!FileUtils.fileExists(str)||preferRawResource ) {
                this.loadedFromRaw = true;
                LogUtil.logInfo("电台初始化：raw频道");
                InputStream openRawResource = this.context.getResources().openRawResource(R.raw.channels);
                // The buffer is sized from available() and filled by one read call; the finally
                // block closes the stream even when reading fails.
                byte[] bArr = new byte[openRawResource.available()];
                try {
                    openRawResource.read(bArr);
                } finally {
                    openRawResource.close();
                }
                string = EncodingUtils.getString(bArr,"UTF-8");
            } else {
                LogUtil.logInfo("电台初始化：SD卡频道");
                this.loadedFromRaw = false;
                byte[] readBytes = FileUtils.readBytes(str);
                string = new String(readBytes, "UTF-8");
            }
            JSONObject jSONObject = new JSONObject(string);
            // A status of "0" skips all parsing, leaving the list empty and channelCount at its
            // previous value.
            if (!"0".equals(jSONObject.getString("status"))) {
                // recordcount is taken separately from the array: it becomes channelCount and each
                // channel's source type, while the loop below still walks the full data array.
                int i = jSONObject.getInt("recordcount");
                LogUtil.logInfo("初始化电台频道json长度:" + i);
                this.channelCount = i;
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                int length = jSONArray.length();
                if (length > 0) {
                    for (int i2 = 0; i2 < length; i2++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                        // JSON keys land in setters of unrelated names, for example fmid in
                        // setIndex, fmtype in setWeight, imgurl in setDisplayName, banner in
                        // setShortName and classid in setCount; ChannelClickListener,
                        // NavItemClickListener and saveToDatabase read them back through those
                        // getters.
                        Channel channel = new Channel();
                        channel.setExtra(this.sourceTag);
                        channel.setSourceType(i);
                        channel.setUrl(jSONObject2.getString("addtime"));
                        // A missing or non-integer description gives mode 0 instead of failing the
                        // channel.
                        try {
                            channel.setMode(jSONObject2.getInt("description"));
                        } catch (Exception e) {
                            channel.setMode(0);
                        }
                        channel.setLabel(jSONObject2.getString("classname"));
                        channel.setKey(jSONObject2.getString("fmname"));
                        channel.setPath(jSONObject2.getString("isnew"));
                        channel.setWeight(jSONObject2.getInt("fmtype"));
                        channel.setOrder(jSONObject2.getInt("heat"));
                        channel.setIndex(jSONObject2.getInt("fmid"));
                        channel.setDisplayName(jSONObject2.getString("imgurl"));
                        channel.setCount(jSONObject2.getInt("classid"));
                        try {
                            // Without a banner key the literal string "null" is stored, which
                            // saveToDatabase later writes as bannerurl.
                            channel.setShortName(jSONObject2.getString("banner"));
                        } catch (Exception e2) {
                            channel.setShortName("null");
                        }
                        // Any other missing key throws to the outer catch, so channels already
                        // added stay and the remaining entries are dropped.
                        this.channels.add(channel);
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Copies song fields from the audio JSON onto the channels themselves for loadAll. Each song
     * of a channel overwrites the same fields, so the last song wins: songs named "A-B" then "C"
     * leave channelId, icon and imageUrl all "C".
     */
    private void parseAudioList() {
        String str = DirectoryPaths.CHANNELS_AUIDOS_V3_DIR;
        try {
            String string;
            // The raw resource is used when the channels came from raw, when the storage file is
            // absent, or when raw is preferred.
            if (this.loadedFromRaw || !FileUtils.fileExists(str)||preferRawResource) {
                InputStream openRawResource = this.context.getResources().openRawResource(R.raw.channelaudio);
                byte[] bArr = new byte[openRawResource.available()];
                try {
                    openRawResource.read(bArr);
                } finally {
                    openRawResource.close();
                }
                string = EncodingUtils.getString(bArr, "UTF-8");
            } else {
                byte[] readBytes = FileUtils.readBytes(str);
                string = new String(readBytes, "UTF-8");
            }
            JSONObject jSONObject = new JSONObject(string);
            if (!"0".equals(jSONObject.getString("status"))) {
                // The data value is fetched as a string and parsed again as an array.
                JSONArray jSONArray = new JSONArray(jSONObject.getString("data"));
                int length = jSONArray.length();
                LogUtil.logInfo("初始化电台歌曲json长度:" + length);
                // The loop bound follows channelCount, not the array: with recordcount 10 and 12
                // entries only 10 are read; with 8 entries the ninth getJSONObject throws, as does
                // channels.get when fewer channels were parsed, and the outer catch keeps the
                // channels filled so far.
                if (this.channelCount != length) {
                    length = this.channelCount;
                }
                for (int i = 0; i < length; i++) {
                    JSONArray jSONArray2;
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    Channel channel = (Channel) this.channels.get(i);
                    try {
                        // A missing or unreadable songs value leaves this channel without song
                        // fields and moves on to the next one.
                        jSONArray2 = new JSONArray(jSONObject2.getString("songs"));
                    } catch (Exception e) {
                        jSONArray2 = null;
                    }
                    if (jSONArray2 != null) {
                        int length2 = jSONArray2.length();
                        if (length2 > 0) {
                            for (int i2 = 0; i2 < length2; i2++) {
                                JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                                try {
                                    // offset comes from the channel's audio entry, not from the
                                    // song, so every iteration stores the same value.
                                    channel.setIconUrl(jSONObject2.getString("offset"));
                                } catch (Exception e2) {
                                }
                                string = jSONObject3.getString("name");
                                // The name is split on "-": "Artist-Title" gives icon "Artist" and
                                // imageUrl "Title", parts after the second are dropped, and a name
                                // without a dash fills all three fields with the whole name.
                                String[] split = string.split("-");
                                if (split.length > 1) {
                                    channel.setChannelId(string);
                                    channel.setIcon(split[0]);
                                    channel.setImageUrl(split[1]);
                                } else {
                                    channel.setChannelId(string);
                                    channel.setIcon(string);
                                    channel.setImageUrl(string);
                                }
                                channel.setName(jSONObject3.getString("hash"));
                                channel.setBanner(jSONObject3.getString("ext"));
                                channel.setDescription(String.valueOf(jSONObject3.getInt("time")));
                                channel.setLink(String.valueOf(jSONObject3.getInt("bitrate")));
                                channel.setRank(jSONObject3.getInt("size"));
                                try {
                                    // The quality fields are optional; the first missing key ends
                                    // this block, so without 320hash none of the four is set for
                                    // this song.
                                    channel.setRemark(jSONObject3.getString("320hash"));
                                    channel.setLevel(jSONObject3.getInt("320size"));
                                    channel.setTag(jSONObject3.getString("m4ahash"));
                                    channel.setPlayCount(jSONObject3.getInt("m4asize"));
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e4) {
            LogUtil.logInfo("LDMSSSS" + e4.toString());
            e4.printStackTrace();
        }
    }

    /**
     * Works like parseAudioList, but also builds a KGSong for each song entry and appends it to
     * the channel's song items, lowercasing every hash. The channel's per-song fields are still
     * overwritten by each song in turn.
     */
    private void parseSongList() {
        String str = DirectoryPaths.CHANNELS_AUIDOS_V3_DIR;
        try {
            String string;
            if (this.loadedFromRaw || !FileUtils.fileExists(str)||preferRawResource) {
                LogUtil.logInfo("电台初始化：raw歌曲");
                InputStream openRawResource = this.context.getResources().openRawResource(R.raw.channelaudio);
                byte[] bArr = new byte[openRawResource.available()];
                try {
                    openRawResource.read(bArr);
                } finally {
                    openRawResource.close();
                }
                string = EncodingUtils.getString(bArr, "UTF-8");
            } else {
                LogUtil.logInfo("电台初始化：sd卡歌曲");
                byte[] readBytes = FileUtils.readBytes(str);
                string = new String(readBytes, "UTF-8");
            }
            JSONObject jSONObject = new JSONObject(string);
            if (!"0".equals(jSONObject.getString("status"))) {
                JSONArray jSONArray2 = new JSONArray(jSONObject.getString("data"));
                int length = jSONArray2.length();
                LogUtil.logInfo("电台歌曲json长度：" + length);
                if (this.channelCount != length) {
                    length = this.channelCount;
                }
                for (int i = 0; i < length; i++) {
                    JSONArray jSONArray;
                    JSONObject jSONObject2 = jSONArray2.getJSONObject(i);
                    Channel channel = (Channel) this.channels.get(i);
                    try {
                        jSONArray = new JSONArray(jSONObject2.getString("songs"));
                    } catch (Exception e) {
                        jSONArray = null;
                    }
                    if (jSONArray != null) {
                        int length2 = jSONArray.length();
                        if (length2 > 0) {
                            for (int i2 = 0; i2 < length2; i2++) {
                                JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                                try {
                                    channel.setIconUrl(jSONObject2.getString("offset"));
                                } catch (Exception e2) {
                                }
                                // Hashes are lowercased here and on the KGSong below, so the
                                // channel and song copies use the same case.
                                channel.setName(jSONObject3.getString("hash").toLowerCase());
                                channel.setBanner(jSONObject3.getString("ext"));
                                channel.setDescription(String.valueOf(jSONObject3.getInt("time")));
                                channel.setLink(String.valueOf(jSONObject3.getInt("bitrate")));
                                channel.setRank(jSONObject3.getInt("size"));
                                try {
                                    channel.setRemark(jSONObject3.getString("320hash").toLowerCase());
                                    channel.setLevel(jSONObject3.getInt("320size"));
                                    channel.setTag(jSONObject3.getString("m4ahash").toLowerCase());
                                    channel.setPlayCount(jSONObject3.getInt("m4asize"));
                                } catch (Exception e3) {
                                }
                                // Every song gets id -1 and type 1; the type is set again after
                                // the optional block.
                                KGSong kGSong = new KGSong(this.sourceTag);
                                kGSong.setId(-1L);
                                kGSong.setType(1);
                                // The parsed title's name becomes the song display name and its
                                // extension the extra info; an empty name makes the channel fields
                                // below use the raw name instead.
                                FileNameInfo parseBracketedTitle = StringUtil.parseBracketedTitle(jSONObject3.getString("name"));
                                kGSong.setDisplayName(parseBracketedTitle.getName());
                                kGSong.setExtraInfo(parseBracketedTitle.getExtension());
                                kGSong.setHashValue(jSONObject3.getString("hash").toLowerCase());
                                kGSong.setSize((long) jSONObject3.getInt("size"));
                                kGSong.setExtName(jSONObject3.getString("ext"));
                                kGSong.setDuration((long) jSONObject3.getInt("time"));
                                kGSong.setBitrate(jSONObject3.getInt("bitrate"));
                                // trac is required here: like the other required keys, a song
                                // without it throws to the outer catch and ends parsing for all
                                // later channels.
                                kGSong.setBitrateHigh(jSONObject3.getInt("trac"));
                                try {
                                    // The first missing optional key skips the rest, so a song
                                    // lacking 320hash keeps its m4a fields but gets no 320, ape,
                                    // mv or vip values.
                                    kGSong.setM4aHash(jSONObject3.getString("m4ahash").toLowerCase());
                                    kGSong.setM4aSize(jSONObject3.getInt("m4asize"));
                                    kGSong.setHash320(jSONObject3.getString("320hash").toLowerCase());
                                    kGSong.setSize320(jSONObject3.getInt("320size"));
                                    kGSong.setSqHash(jSONObject3.getString("hash_ape").toLowerCase());
                                    kGSong.setSqSize(jSONObject3.getInt("filesize_ape"));
                                    kGSong.setMvHashValue(jSONObject3.getString("mvhash").toLowerCase());
                                    kGSong.setStatus(jSONObject3.getInt("vip"));
                                } catch (Exception e4) {
                                }
                                kGSong.setType(1);
                                String name = parseBracketedTitle.getName();
                                if (TextUtils.isEmpty(name)) {
                                    name = jSONObject3.getString("name");
                                }
                                string = name;
                                String[] split = string.split("-");
                                // Only the first song fills the channel's display fields
                                if (i2 == 0) {
                                    if (split.length > 1) {
                                        channel.setChannelId(string);
                                        channel.setIcon(split[0]);
                                        channel.setImageUrl(split[1]);
                                    } else {
                                        channel.setChannelId(string);
                                        channel.setIcon(string);
                                        channel.setImageUrl(string);
                                    }
                                }
                                channel.getSongItems().add(kGSong);
                            }
                        }
                    }
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Builds one ContentValues row per channel and bulk-inserts them through BatchOperations into
     * ChannelListsTable. Columns take the renamed getters back, so a channel whose last song is
     * "Artist-Title" stores displayname "Artist-Title", artistname "Artist" and trackname "Title".
     */
    private void saveToDatabase() {
        if (!(this.channels == null || this.channels.size() <= 0 || this.channels == null || this.channels.size() <= 0)) {
            ContentValues[] contentValuesArr = new ContentValues[this.channels.size()];
            for (int i = 0; i < contentValuesArr.length; i++) {
                contentValuesArr[i] = new ContentValues();
                contentValuesArr[i].put("fmid", Integer.valueOf(((Channel) this.channels.get(i)).getIndex()));
                contentValuesArr[i].put("fmname", ((Channel) this.channels.get(i)).getKey());
                contentValuesArr[i].put("classid", Integer.valueOf(((Channel) this.channels.get(i)).getCount()));
                contentValuesArr[i].put("classname", ((Channel) this.channels.get(i)).getLabel());
                contentValuesArr[i].put("imageurl", ((Channel) this.channels.get(i)).getDisplayName());
                contentValuesArr[i].put("bannerurl", ((Channel) this.channels.get(i)).getShortName());
                contentValuesArr[i].put("fmtype", Integer.valueOf(((Channel) this.channels.get(i)).getWeight()));
                contentValuesArr[i].put("isnew", ((Channel) this.channels.get(i)).getPath());
                contentValuesArr[i].put("hashvalue", ((Channel) this.channels.get(i)).getName());
                contentValuesArr[i].put("history", Integer.valueOf(0));
                // An empty or missing offset is stored as a single space rather than as null or
                // empty.
                contentValuesArr[i].put("offset", TextUtils.isEmpty(((Channel) this.channels.get(i)).getIconUrl()) ? " " : ((Channel) this.channels.get(i)).getIconUrl());
                contentValuesArr[i].put("displayname", ((Channel) this.channels.get(i)).getChannelId());
                contentValuesArr[i].put("trackname", ((Channel) this.channels.get(i)).getImageUrl());
                contentValuesArr[i].put("artistname", ((Channel) this.channels.get(i)).getIcon());
                contentValuesArr[i].put("extname", ((Channel) this.channels.get(i)).getBanner());
                contentValuesArr[i].put("duration", ((Channel) this.channels.get(i)).getDescription());
                contentValuesArr[i].put("bitrate", ((Channel) this.channels.get(i)).getLink());
                contentValuesArr[i].put("value3", Integer.valueOf(((Channel) this.channels.get(i)).getPlayCount()));
                contentValuesArr[i].put("value2", Integer.valueOf(((Channel) this.channels.get(i)).getRank()));
                contentValuesArr[i].put("m4a_hash", ((Channel) this.channels.get(i)).getTag());
                contentValuesArr[i].put("hash_320", ((Channel) this.channels.get(i)).getRemark());
                contentValuesArr[i].put("size_320", Integer.valueOf(((Channel) this.channels.get(i)).getLevel()));
                // Both dates share one timestamp per row, taken at the time that row is built.
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                contentValuesArr[i].put("add_date", valueOf);
                contentValuesArr[i].put("modified_date", valueOf);
            }
            BatchOperations.bulkInsertInBatches(this.context, ChannelListsTable.contentUri, contentValuesArr);
        }
    }
}
