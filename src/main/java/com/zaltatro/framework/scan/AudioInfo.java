/*
 * Holds metadata for one audio file and carries it between processes as a Parcelable. It stores
 * technical values (bitrate, sample rate, channels, duration, bits per sample) and tag values
 * (title, artist, album, comment, genre, year, track number). Each text setter passes its argument
 * through StringUtil.toGbk before storing it, so the getters return that result rather than the
 * raw input. Serialization is split with AudioInfoCreator: writeToParcel writes the fields in a
 * fixed order, and the creator reads them back in that same order.
 */
package com.zaltatro.framework.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.common.utils.StringUtil;

public class AudioInfo implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so it must keep that name.
     */
    public static final Parcelable.Creator CREATOR = new AudioInfoCreator();
    /**
     * These fields are package-private so that AudioInfoCreator can assign them directly, which
     * skips the toGbk call made in the setters.
     */
    String album;
    String artist;
    int bitrate;
    int bitsPerSample;
    int channels;
    String comment;
    /**
     * Callers divide this value by 1000 and compare the result with 60 seconds, so it is read as
     * milliseconds.
     */
    int duration;
    String genre;
    int sampleRate;
    String title;
    long trackNum;
    long year;

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void setSampleRate(int sampleRateIn) {
        this.sampleRate = sampleRateIn;
    }

    public int getChannels() {
        return this.channels;
    }

    public void setChannels(int numChannels) {
        this.channels = numChannels;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int durationIn) {
        this.duration = durationIn;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSampleIn) {
        this.bitsPerSample = bitsPerSampleIn;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = StringUtil.toGbk(value);
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String value) {
        this.artist = StringUtil.toGbk(value);
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String value) {
        this.album = StringUtil.toGbk(value);
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String value) {
        this.comment = StringUtil.toGbk(value);
    }

    public String getGenre() {
        return this.genre;
    }

    public void setGenre(String value) {
        this.genre = StringUtil.toGbk(value);
    }

    public long getYear() {
        return this.year;
    }

    public void setYear(long value) {
        this.year = value;
    }

    public long getTrackNum() {
        return this.trackNum;
    }

    public void setTrackNum(long value) {
        this.trackNum = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match AudioInfoCreator.createAudioInfo exactly; adding, removing
        // or reordering a field on only one side shifts every later read.
        dest.writeInt(this.bitrate);
        dest.writeInt(this.sampleRate);
        dest.writeInt(this.channels);
        dest.writeInt(this.duration);
        dest.writeInt(this.bitsPerSample);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.comment);
        dest.writeString(this.genre);
        dest.writeLong(this.year);
        dest.writeLong(this.trackNum);
    }
}
