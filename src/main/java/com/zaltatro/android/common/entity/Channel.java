/*
 * A channel record: a flat set of descriptive fields plus the list of songs loaded for it, passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel walk the
 * same fields in the same order, ints as ints and strings as strings, and both end with the song
 * list, which goes through KGSong's own parcel code. A field added or moved has to be changed in
 * both places at once, or every field after it is read from the wrong position.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class Channel implements Parcelable {

	/**
	 * Plain values whose setters do no checks; ints default to 0 and strings to null until set or
	 * read from a parcel.
	 */
	private int index;
	private String key;
	private int count;
	private String label;
	private int weight;
	private String displayName;
	private int order;
	private String shortName;
	private String path;
	private String url;
	private int mode;
	private String extra;
	private String iconUrl;
	private String channelId;
	private String icon;
	private String imageUrl;
	private String name;
	private String banner;
	private String description;
	private String link;
	private int rank;
	private String remark;
	private int level;
	private String tag;
	private int playCount;
	private int sourceType;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Created empty along with the object and not reassigned anywhere in this class, so
	 * getSongItems, getSongs and getSize all see the same list, and createFromParcel can fill it
	 * in place.
	 */
	private ArrayList<KGSong> songItems = new ArrayList<KGSong>();

	/** The songs loaded for this channel, in play order. */
	public ArrayList<KGSong> getSongItems() {
		// Returns the live list, not a copy, so adding or removing through it changes what this
		// channel parcels next and what getSize reports.
		return songItems;
	}

	public ArrayList<KGSong> getSongs() {
		// Returns the same list as getSongItems under a second name.
		return songItems;
	}

	/** The number of songs loaded for this channel. */
	public int getSize() {
		// Counted from the song list itself; the separate count field is not consulted, so count
		// 50 with 20 songs loaded still gives 20.
		return songItems.size();
	}

	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		// Written as a fixed sequence with no names or length header; the reader relies only on
		// position.
		dest.writeInt(index);
		// Parcel strings may be null; a null string is written with a marker and read back as
		// null.
		dest.writeString(key);
		dest.writeInt(count);
		dest.writeString(label);
		dest.writeInt(weight);
		dest.writeString(displayName);
		dest.writeInt(order);
		dest.writeString(shortName);
		dest.writeString(path);
		dest.writeString(url);
		dest.writeInt(mode);
		dest.writeString(extra);
		dest.writeString(iconUrl);
		dest.writeString(channelId);
		dest.writeString(icon);
		dest.writeString(imageUrl);
		dest.writeString(name);
		dest.writeString(banner);
		dest.writeString(description);
		dest.writeString(link);
		dest.writeInt(rank);
		dest.writeString(remark);
		dest.writeInt(level);
		dest.writeString(tag);
		dest.writeInt(playCount);
		dest.writeInt(sourceType);
		// Writes the song count, then each song through KGSong.writeToParcel; an empty list writes
		// a count of 0.
		dest.writeTypedList(songItems);
	}

	/**
	 * Parcelable requires this exact static name; the framework looks it up to rebuild channels.
	 */
	public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
		public Channel createFromParcel(Parcel in) {
			// Starts from a default channel whose song list is already empty, then sets each field
			// directly, in write order.
			Channel item = new Channel();
			item.index = in.readInt();
			item.key = in.readString();
			item.count = in.readInt();
			item.label = in.readString();
			item.weight = in.readInt();
			item.displayName = in.readString();
			item.order = in.readInt();
			item.shortName = in.readString();
			item.path = in.readString();
			item.url = in.readString();
			item.mode = in.readInt();
			item.extra = in.readString();
			item.iconUrl = in.readString();
			item.channelId = in.readString();
			item.icon = in.readString();
			item.imageUrl = in.readString();
			item.name = in.readString();
			item.banner = in.readString();
			item.description = in.readString();
			item.link = in.readString();
			item.rank = in.readInt();
			item.remark = in.readString();
			item.level = in.readInt();
			item.tag = in.readString();
			item.playCount = in.readInt();
			item.sourceType = in.readInt();
			// Fills the new channel's existing list with songs rebuilt by KGSong.CREATOR, so this
			// read must come last, matching the write.
			in.readTypedList(item.songItems, KGSong.CREATOR);
			return item;
		}

		public Channel[] newArray(int size) {
			// Returns an array of nulls for the framework to fill when it unparcels arrays of
			// channels.
			return new Channel[size];
		}
	};
}
