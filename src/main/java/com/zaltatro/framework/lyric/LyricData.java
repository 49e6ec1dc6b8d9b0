/*
 * Holds one song's lyrics and the live playback state the lyric view draws from. The lyrics are
 * lines split into words, each line's start time, and per-word times and durations. The playback
 * state covers which line and word are current, plus offset, speed, text size and position. The
 * view reads it each frame through the getters. copy makes a new holder that shares the same
 * arrays and tags, and writeToParcel flattens everything in a fixed order.
 */
package com.zaltatro.framework.lyric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LyricData implements Parcelable {
   private final String TAG = "LyricData";

   /**
    * Source type 1 makes the view draw the current line with a gradient split.
    */
   int sourceType;
   HashMap tags;
   /**
    * Start time of each line. The view adds wordTimes entries to it, so word times are offsets
    * within the line.
    */
   long[] lineTimes;


   /**
    * lines[i] holds the words of line i, which are joined without separators when shown.
    */
   String[][] lines;
   long[][] wordTimes;
   long[][] wordDurations;
   boolean synced;
   int currentLine;
   /**
    * Index of the last highlighted word in the current line; the starting value, -1, means none.
    */
   private int highlightIndex;
   /**
    * Subtracted from the highlighted width to place the colour split.
    */
   float offset;
   /**
    * Vertical shift subtracted from the current line's baseline.
    */
   float speed;
   boolean finished;
   long startTime;
   long endTime;
   long duration;
   /**
    * Playback time, compared against word times to scroll long lines.
    */
   long position;
   float textSize;
   /**
    * When set, the view resets its horizontal scroll.
    */
   boolean fresh;

   public LyricData() {
      this.highlightIndex = -1;
   }

   public int getSourceType() {
      return this.sourceType;
   }

   public void setSourceType(int sourceType) {
      this.sourceType = sourceType;
   }

   public HashMap getTags() {
      return this.tags;
   }

   public void setTags(HashMap tags) {
      this.tags = tags;
   }

   public long[] getLineTimes() {
      return this.lineTimes;
   }

   public void setLineTimes(long[] lineTimes) {
      this.lineTimes = lineTimes;
   }

   public String[][] getLines() {
      return this.lines;
   }

   public void setLines(String[][] lines) {
      this.lines = lines;
   }

   public long[][] getWordTimes() {
      return this.wordTimes;
   }

   public void setWordTimes(long[][] wordTimes) {
      this.wordTimes = wordTimes;
   }

   public long[][] getWordDurations() {
      return this.wordDurations;
   }

   public void setWordDurations(long[][] wordDurations) {
      this.wordDurations = wordDurations;
   }

   public int getCurrentLine() {
      return this.currentLine;
   }

   public void setCurrentLine(int currentLine) {
      this.currentLine = currentLine;
   }

   public int getHighlightIndex() {
      return this.highlightIndex;
   }

   public void setHighlightIndex(int highlightIndex) {
      this.highlightIndex = highlightIndex;
   }

   public boolean isSynced() {
      return this.synced;
   }

   public void setSynced(boolean synced) {
      this.synced = synced;
   }

   public float getOffset() {
      return this.offset;
   }

   public void setOffset(float offset) {
      this.offset = offset;
   }

   public float getSpeed() {
      return this.speed;
   }

   public void setSpeed(float speed) {
      this.speed = speed;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public void setFinished(boolean finished) {
      this.finished = finished;
   }

   public long getStartTime() {
      return this.startTime;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public long getEndTime() {
      return this.endTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public long getDuration() {
      return this.duration;
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

   public String getCurrentLineText() {
      // Returns "" when currentLine is outside the lines array.
      if(this.currentLine >= 0 && this.currentLine < this.lines.length) {
         StringBuilder builder = new StringBuilder();

         for(int index = 0; index < this.lines[this.currentLine].length; ++index) {
            String word = this.lines[this.currentLine][index];
            builder.append(word);
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   public static LyricData copy(LyricData lyricData) {
      // Copies field by field, but the arrays and the tags map are assigned by reference, so
      // changes to their contents show in both objects.
      LyricData newLyricData = new LyricData();
      newLyricData.setTextSize(lyricData.getTextSize());
      newLyricData.setPosition(lyricData.getPosition());
      newLyricData.setEndTime(lyricData.getEndTime());
      newLyricData.setTags(lyricData.getTags());
      newLyricData.setSourceType(lyricData.getSourceType());
      newLyricData.setOffset(lyricData.getOffset());
      newLyricData.setSpeed(lyricData.getSpeed());
      newLyricData.setSynced(lyricData.isSynced());
      newLyricData.setLineTimes(lyricData.getLineTimes());
      newLyricData.setFresh(lyricData.isFresh());
      newLyricData.setFinished(lyricData.isFinished());
      newLyricData.setCurrentLine(lyricData.getCurrentLine());
      newLyricData.setStartTime(lyricData.getStartTime());
      newLyricData.setWordTimes(lyricData.getWordTimes());
      newLyricData.setWordDurations(lyricData.getWordDurations());
      newLyricData.setHighlightIndex(lyricData.getHighlightIndex());
      newLyricData.setLines(lyricData.getLines());
      newLyricData.setDuration(lyricData.getDuration());
      return newLyricData;
   }

   long getPosition() {
      return this.position;
   }

   void setPosition(long position) {
      this.position = position;
   }

   float getTextSize() {
      return this.textSize;
   }

   void setTextSize(float textSize) {
      this.textSize = textSize;
   }

   boolean isFresh() {
      return this.fresh;
   }

   void setFresh(boolean fresh) {
      this.fresh = fresh;
   }

   @Override
   public String toString() {
      return super.toString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Each array is preceded by its length, nested arrays are written row by row with each row's
      // length first, and booleans are written as 1 or 0. Reading must follow this exact order.
      parcel.writeInt(this.sourceType);
      parcel.writeMap(this.tags);
      parcel.writeInt(this.lineTimes.length);
      parcel.writeLongArray(this.lineTimes);
      int length = this.lines.length;
      parcel.writeInt(length);

      int index;
      for(index = 0; index < length; ++index) {
         parcel.writeInt(this.lines[index].length);
         parcel.writeStringArray(this.lines[index]);
      }

      length = this.wordTimes.length;
      parcel.writeInt(length);

      for(index = 0; index < length; ++index) {
         parcel.writeInt(this.wordTimes[index].length);
         parcel.writeLongArray(this.wordTimes[index]);
      }

      length = this.wordDurations.length;
      parcel.writeInt(length);

      for(index = 0; index < length; ++index) {
         parcel.writeInt(this.wordDurations[index].length);
         parcel.writeLongArray(this.wordDurations[index]);
      }

      parcel.writeInt(this.synced?1:0);
      parcel.writeInt(this.currentLine);
      parcel.writeFloat(this.offset);
      parcel.writeFloat(this.speed);
      parcel.writeInt(this.finished?1:0);
      parcel.writeLong(this.startTime);
      parcel.writeLong(this.endTime);
      parcel.writeLong(this.duration);
      parcel.writeLong(this.position);
      parcel.writeFloat(this.textSize);
      parcel.writeInt(this.fresh?1:0);
   }

   /**
    * Rebuilds instances from a parcel, as Parcelable requires.
    */
   public static final Creator CREATOR = new LyricDataCreator();
}
