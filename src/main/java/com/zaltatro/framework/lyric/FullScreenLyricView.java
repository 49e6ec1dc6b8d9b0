/*
 * Renders a lyric view that draws the current line, earlier lines above it and upcoming lines
 * below it. All of this is read each frame from the inherited lyricData state. Each draw works out
 * how many rows fit, then sizes and places every line. A line wider than the view slides left in
 * step with the timing of its remaining words. drawLyricLine records a rectangle around the
 * current line, and refreshDisplay uses it to repaint only that region between full redraws; both
 * methods are synchronized on the view, so they see the same values. onMeasure sizes a
 * wrap-content view from the row count of the last draw or from maxRows.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FullScreenLyricView extends LyricView {
   /**
    * Rows used by the last draw, before the maxRows cap: odd in single-line mode, even in two-line
    * mode. onMeasure uses it for the wrap-content height, so it is 0 until the first draw.
    */
   private int lineCount;
   /**
    * Horizontal shift of an overlong current line. 0 means no scroll has begun, and it returns to
    * 0 only when the lyric data is marked fresh, so the scroll start values below are captured
    * once per line.
    */
   private float scrollOffset;
   private float maxScroll;
   /**
    * Paint for the surrounding lines; the current line, and in two-line mode the next one, use pen
    * instead.
    */
   Paint paint;
   private float scrollDuration;
   private float scrollStartTime;
   float smallTextSize;
   float lineHeight;
   /**
    * Region around the current line, set by each draw and used by refreshDisplay for partial
    * repaints.
    */
   private int dirtyLeft;
   private int dirtyTop;
   private int dirtyRight;
   private int dirtyBottom;

   /**
    * 1 shows a single current line in the middle; any other value shows the current line and the
    * next one as a pair.
    */
   protected int lineMode = 1;
   /**
    * Caps the rows shown when positive. The draw rounds the stored value down to odd or even to
    * match the line mode.
    */
   protected int maxRows;

   /**
    * 1 is left-aligned, 2 is centred with the start clamped at the left edge, and any other value
    * is right-aligned.
    */
   protected int alignMode = 2;
   /**
    * Fraction of the usable width that the sung part must exceed before an overlong line starts to
    * scroll.
    */
   private float scrollThreshold = 0.75F;
   /**
    * Scroll time as a fraction of the time left in the line's words.
    */
   private float scrollFactor = 0.3F;

   /**
    * true selects match-parent height; false selects a height measured from rows.
    */
   private boolean fullScreen = true;
   /**
    * Set after the first full invalidate while a line plays; later refreshes repaint only the
    * dirty rectangle until a full redraw clears it.
    */
   private boolean invalidated = false;
   /**
    * When false, surrounding lines use the big size instead of the smaller one.
    */
   private boolean autoChangeSize = true;

   /**
    * When false, the current line is always drawn at the big size instead of the size from the
    * lyric data.
    */
   private boolean autoGrow = true;

   public FullScreenLyricView(Context context) {
      this(context, null);
   }

   public FullScreenLyricView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FullScreenLyricView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   void setLineMode(int lineMode) {
      this.lineMode = lineMode;
   }

   /**
    * Counts rows of rowHeight with rowGap between them, so n rows need n*rowHeight+(n-1)*rowGap;
    * adding one gap to the space makes it divide evenly. Example: 500 px with 40 px rows and 10 px
    * gaps gives floor(510/50) = 10.
    */
   private int computeRows(float available, float rowHeight, float rowGap, float lineHeight) {
      return (int)Math.floor((available + rowGap) / (rowHeight + rowGap));
   }

   /**
    * A new layout is requested because onMeasure uses maxRows for the wrap-content height.
    */
   public void setMaxRows(int maxRows) {
      this.maxRows = maxRows;
      requestLayout();
   }

   public void setFullScreen(boolean fullScreen) {
      // -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT.
      int i = -2;
      this.fullScreen = fullScreen;
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      if (fullScreen) {
         i = -1;
      }
      layoutParams.height = i;
      setLayoutParams(layoutParams);
      requestLayout();
   }

   public void setAlignMode(int alignMode) {
      this.alignMode = alignMode;
   }

   /**
    * Draws the current line at one baseline and the other lines at multiples of lineSpacing above
    * and below it. Single-line mode makes rows odd so the current line sits in the middle;
    * two-line mode makes rows even and gives two of them to the current and next line. Example
    * with 10 fitting rows: single-line mode uses 9, with 4 above and 4 below. Two-line mode uses
    * 10, leaving 8, so 4 go above and 4 below the pair.
    */
   @Override
   protected synchronized void drawLyricLine(Canvas canvas) {
      if (this.lyricData == null) return;

      int[] gradientColors = { this.normalColor, this.highlightColor };
      int currentLineIndex = this.lyricData.getCurrentLine();
      int wordHighlightIndex = this.lyricData.getHighlightIndex();
      boolean playFinished = this.lyricData.isFinished();
      float floatOffset = this.lyricData.getOffset();
      float floatSpeed = this.lyricData.getSpeed();
      int sourceType = this.lyricData.getSourceType();
      float textPaint = this.lyricData.getTextSize();
      float bigTextSize = this.getBigTextSize();
      float smallTextSize = this.getSmallTextSize();
      // A fresh frame clears the horizontal scroll, so the next overlong line starts from its own
      // left edge.
      boolean fresh = this.lyricData.isFresh();
      long currentTime = this.lyricData.getPosition();
      if(fresh){
         this.scrollOffset = 0;
      }

      if (!this.autoGrow) {
         textPaint = bigTextSize;
      }

      int width = this.getWidth();
      int height = this.getHeight();
      float leftRight = width - this.paddingLeft - this.paddingRight;
      float topBottom = height - this.paddingTop - this.paddingBottom;
      int rows = this.computeRows(topBottom, this.rowHeight, this.rowGap, this.lineHeight);
      float middle = height / 2.0F;
      int maxLine = this.lyricData.getLines().length;
      // 设置画笔，写一行歌词
      this.pen.setShader((Shader)null);
      this.pen.setTextSize(textPaint);
      this.pen.setColor(this.normalColor);
      this.paint.setColor(this.highlightColor);

      if (this.lineMode == 1) {
         if (rows % 2 == 0) {
            rows--;
         }

         this.lineCount = rows;
         int displayAmount = rows / 2;
         String[] colors = this.buildColors(this.highlightColor, displayAmount);
         // Baseline of the current line before the speed shift. It moves up by orderPicker for
         // each row shown on one side.
         float startY = middle + this.rowHeight / 2.0F + this.lineSpacing - (float)(displayAmount + 1) * this.orderPicker;
         if (this.maxRows > 0) {
            // An even maxRows is made odd so it splits equally above and below: 6 becomes 5,
            // allowing 2 on each side.
            if (this.maxRows % 2 == 0) {
               this.maxRows--;
            }

            if (displayAmount > this.maxRows / 2) {
               displayAmount = this.maxRows / 2;
            }
         }

         // lines shown above the current one
         int aboveAmount = displayAmount;
         // After the last line is sung, one more earlier line is shown above. colors has
         // displayAmount+1 entries, so that extra row still gets a colour.
         if (playFinished) {
            aboveAmount++;
         }

         // The first line has nothing above it and the last line nothing below; max and min also
         // stop at the ends of the lines array.
         if (currentLineIndex == 0) {
            aboveAmount = 0;
         } else if (currentLineIndex + 1 == maxLine) {
            displayAmount = 0;
         }

         int max = Math.min(aboveAmount, currentLineIndex);
         int min = Math.min(displayAmount, maxLine - currentLineIndex - 1);
         // On the first line the shift is a full lineSpacing and the text uses the big size,
         // overriding the values from the lyric data.
         if (currentLineIndex == 0) {
            floatSpeed = this.lineSpacing;
            this.pen.setTextSize(bigTextSize);
         }

         startY -= floatSpeed;
         String[] words = this.lyricData.getLines()[currentLineIndex];
         int wordCount = words.length;
         StringBuilder buffer = new StringBuilder();
         StringBuilder highlightBuilder = new StringBuilder();

         // Joins the words with no separator. highlightText holds the words up to and including
         // wordHighlightIndex, so an index of -1 leaves it empty.
         for(int i = 0; i < wordCount; ++i) {
            String word = words[i];
            buffer.append(word);
            if (i <= wordHighlightIndex) {
               highlightBuilder.append(word);
               if (i == wordHighlightIndex) {
                  this.pen.measureText(word);
               }
            }
         }

         String lineText = buffer.toString();
         String highlightText = highlightBuilder.toString();
         float textWidth = this.pen.measureText(lineText);
         float highlightWidth = this.pen.measureText(highlightText);
         float lineX;
         if (this.alignMode == 2) {
            lineX = (leftRight - textWidth) / 2.0F;
            if (lineX < 0.0F) {
               lineX = 0.0F;
            }
         } else if (this.alignMode == 1) {
            lineX = 0.0F;
         } else {
            lineX = leftRight - textWidth;
         }

         // scroll a line wider than the view once most of it is sung
         if (textWidth > (float)width && highlightWidth / leftRight > this.scrollThreshold) {
            long lineTime = this.lyricData.getLineTimes()[currentLineIndex];
            long[] wordTimes = this.lyricData.getWordTimes()[currentLineIndex];
            float remaining = wordTimes[wordTimes.length - 1] - wordTimes[wordHighlightIndex];
            if (this.scrollOffset == 0.0F) {
               // Word times are offsets from the line's start time, so the sum is the time at
               // which the highlighted word begins.
               this.scrollStartTime = lineTime + wordTimes[wordHighlightIndex];
               this.scrollDuration = this.scrollFactor * remaining;
               this.maxScroll = textWidth - (float)width;
            }

            float elapsed = currentTime - this.scrollStartTime;
            if (elapsed > 0.0F && elapsed < this.scrollDuration) {
               this.scrollOffset = elapsed / this.scrollDuration * this.maxScroll;
            } else {
               this.scrollOffset = this.maxScroll;
            }

            if (this.scrollOffset > this.maxScroll) {
               this.scrollOffset = this.maxScroll;
            }

            lineX -= this.scrollOffset;
         }

         float x = lineX + this.paddingLeft;
         if (this.alignMode == 1) {
            // The dirty rectangle covers only the current line, and refreshDisplay repaints just this
            // region between full redraws. Left-aligned text that fits needs only the sung part
            // plus 10 px of slack.
            this.dirtyLeft = 0;
            if (textWidth >= (float)width) {
               this.dirtyRight = this.getWidth();
            } else {
               this.dirtyRight = (int)((float)this.dirtyLeft + highlightWidth + 10.0F);
            }
         } else if (this.alignMode == 2) {
            this.dirtyLeft = 0;
            this.dirtyRight = this.getWidth();
         } else {
            this.dirtyLeft = (int)(leftRight - textWidth);
            this.dirtyRight = this.getWidth();
         }

         // The dirty band runs from one lineSpacing above the baseline to rowGap below it, plus 10
         // px each way.
         this.dirtyTop = (int)(startY - this.lineSpacing - 10.0F);
         this.dirtyBottom = (int)(this.rowGap + startY + 10.0F);
         Shader shader;
         // Source type 1 colours the line with a hard-edged gradient. Both stops sit at the same
         // fraction, so text left of the edge is normalColor and text right of it is
         // highlightColor. Example: highlightWidth 300, offset 0 and textWidth 600 put the edge at
         // 0.5. Other source types draw in pen's normalColor.
         if (sourceType == 1) {
            float currentStyle = (highlightWidth - floatOffset) / textWidth;
            float[] positions = new float[]{currentStyle, currentStyle};
            shader = new LinearGradient(x, startY, x + textWidth, startY, gradientColors, positions, Shader.TileMode.MIRROR);
            this.pen.setShader(shader);
         }

         canvas.drawText(lineText, x, startY, this.pen);

         int topRows;
         String[] lineWords;
         int wordsLength;
         for(topRows = 1; topRows <= max; ++topRows) {
            // The nearest earlier line shrinks as the current one grows, because its size is
            // small+big-current. With small 30, big 36 and current 33 it is 33, and it reaches 30
            // once the current line is at 36.
            if (topRows == 1) {
               this.paint.setTextSize(smallTextSize + bigTextSize - textPaint);
            } else {
               this.paint.setTextSize(smallTextSize);
            }

            // Colours fade with distance from the current line; colors[0] is for the nearest row.
            this.paint.setColor(Color.parseColor(colors[topRows - 1]));
            StringBuilder builder = new StringBuilder();
            lineWords = this.lyricData.getLines()[currentLineIndex - topRows];
            wordsLength = lineWords.length;

            for(int i = 0; i < wordsLength; ++i) {
               String word = lineWords[i];
               builder.append(word);
            }

            lineText = builder.toString();
            textWidth = this.paint.measureText(lineText);
            if (this.alignMode == 2) {
               lineX = (leftRight - textWidth) / 2.0F;
               if (lineX < 0.0F) {
                  lineX = 0.0F;
               }
            } else if (this.alignMode == 1) {
               lineX = 0.0F;
            } else {
               lineX = leftRight - textWidth;
            }

            canvas.drawText(lineText, lineX + this.paddingLeft, startY - (float)topRows * this.lineSpacing, this.paint);
         }

         // All upcoming lines use the small size.
         this.paint.setTextSize(smallTextSize);

         for(topRows = 1; topRows <= min && currentLineIndex + topRows < maxLine; ++topRows) {
            this.paint.setColor(Color.parseColor(colors[topRows - 1]));
            StringBuilder builder = new StringBuilder();
            lineWords = this.lyricData.getLines()[currentLineIndex + topRows];
            wordsLength = lineWords.length;
            for(int i = 0; i < wordsLength; ++i) {
               String word = lineWords[i];
               builder.append(word);
            }

            lineText = builder.toString();
            textWidth = this.paint.measureText(lineText);
            if (this.alignMode == 2) {
               lineX = (leftRight - textWidth) / 2.0F;
               if (lineX < 0.0F) {
                  lineX = 0.0F;
               }
            } else if (this.alignMode == 1) {
               lineX = 0.0F;
            } else {
               lineX = leftRight - textWidth;
            }

            canvas.drawText(lineText, lineX + this.paddingLeft, startY + (float)topRows * this.lineSpacing, this.paint);
         }

         return;
      }
       else {
         // Rows are made even, then two are kept for the current and next line before the rest are
         // split above and below.
         if (rows % 2 == 1) {
            rows--;
         }

         this.lineCount = rows;
         rows -= 2;
         int displayAmount = rows / 2;
         String[] colors = this.buildColors(this.highlightColor, displayAmount);
         float startY = middle - this.rowGap / 2.0F + this.lineSpacing - (float)(displayAmount + 1) * this.orderPicker;
         // An odd maxRows is made even and 2 rows are kept for the pair: 7 becomes 6, allowing 2
         // above and 2 below.
         if (this.maxRows > 1) {
            if (this.maxRows % 2 == 1) {
               this.maxRows--;
            }

            if (displayAmount > (this.maxRows - 2) / 2) {
               displayAmount = (this.maxRows - 2) / 2;
            }
         }

         // lines shown above the current one
         int aboveAmount = displayAmount;
         if (playFinished) {
            aboveAmount++;
         }

         // On the second-to-last line the next line is the final one, so no further lines are
         // drawn below the pair.
         if (currentLineIndex == 0) {
            aboveAmount = 0;
         } else if (currentLineIndex + 2 == maxLine) {
            displayAmount = 0;
         }

         int max = Math.min(aboveAmount, currentLineIndex);
         int min = Math.min(displayAmount, maxLine - currentLineIndex - 2);
         if (currentLineIndex == 0) {
            floatSpeed = this.lineSpacing;
            this.pen.setTextSize(bigTextSize);
         }

         startY -= floatSpeed;
         String[] lineWords = this.lyricData.getLines()[currentLineIndex];
         int words = lineWords.length;
         StringBuilder builder = new StringBuilder();
         StringBuilder highlightBuilder = new StringBuilder();

         for(int i = 0; i < words; ++i) {
            String word = lineWords[i];
            builder.append(word);
            if (i <= wordHighlightIndex) {
               highlightBuilder.append(word);
               if (i == wordHighlightIndex) {
                  this.pen.measureText(word);
               }
            }
         }

         String lineText = builder.toString();
         String highlightText = highlightBuilder.toString();
         float textWidth = this.pen.measureText(lineText);
         float highlightWidth = this.pen.measureText(highlightText);
         float lineX;
         if (this.alignMode == 2) {
            lineX = (leftRight - textWidth) / 2.0F;
            if (lineX < 0.0F) {
               lineX = 0.0F;
            }
         } else if (this.alignMode == 1) {
            lineX = 0.0F;
         } else {
            lineX = leftRight - textWidth;
         }

         // scroll a line wider than the view once most of it is sung
         if (textWidth > (float)width && highlightWidth / leftRight > this.scrollThreshold) {
            long lineTime = this.lyricData.getLineTimes()[currentLineIndex];
            long[] wordTimes = this.lyricData.getWordTimes()[currentLineIndex];
            float remaining = wordTimes[wordTimes.length - 1] - wordTimes[wordHighlightIndex];
            if (this.scrollOffset == 0.0F) {
               this.scrollStartTime = lineTime + wordTimes[wordHighlightIndex];
               this.scrollDuration = this.scrollFactor * remaining;
               this.maxScroll = textWidth - (float)width;
            }

            float elapsed = currentTime - this.scrollStartTime;
            if (elapsed > 0.0F && elapsed < this.scrollDuration) {
               this.scrollOffset = elapsed / this.scrollDuration * this.maxScroll;
            } else {
               this.scrollOffset = this.maxScroll;
            }

            if (this.scrollOffset > this.maxScroll) {
               this.scrollOffset = this.maxScroll;
            }

            lineX -= this.scrollOffset;
         }

         float x = lineX + this.paddingLeft;
         if (this.alignMode == 1) {
            this.dirtyLeft = 0;
            if (textWidth >= (float)width) {
               this.dirtyRight = this.getWidth();
            } else {
               this.dirtyRight = (int)((float)this.dirtyLeft + highlightWidth + 10.0F);
            }
         } else if (this.alignMode == 2) {
            this.dirtyLeft = 0;
            this.dirtyRight = this.getWidth();
         } else {
            this.dirtyLeft = (int)(leftRight - textWidth);
            this.dirtyRight = this.getWidth();
         }

         this.dirtyTop = (int)(startY - this.lineSpacing - 10.0F);
         this.dirtyBottom = (int)(this.rowGap + startY + 10.0F);
         Shader shader;
         if (sourceType == 1) {
            float value = (highlightWidth - floatOffset) / textWidth;
            float[] positions = new float[]{value, value};
            shader = new LinearGradient(x, startY, x + textWidth, startY, gradientColors, positions, Shader.TileMode.MIRROR);
            this.pen.setShader(shader);
         }

         canvas.drawText(lineText, x, startY, this.pen);
         // The next line is drawn with pen in plain highlightColor, at the current line's text
         // size, one lineSpacing below it.
         this.pen.setShader((Shader)null);
         this.pen.setColor(this.highlightColor);
         if (currentLineIndex < maxLine - 1) {
            String[] nextWords = this.lyricData.getLines()[currentLineIndex + 1];
            int nextCount = nextWords.length;
            StringBuilder nextBuilder = new StringBuilder();

            for(int i = 0; i < nextCount; ++i) {
               nextBuilder.append(nextWords[i]);
            }

            lineText = nextBuilder.toString();
            textWidth = this.pen.measureText(lineText);
            if (this.alignMode == 2) {
               lineX = (leftRight - textWidth) / 2.0F;
               if (lineX < 0.0F) {
                  lineX = 0.0F;
               }
            } else if (this.alignMode == 1) {
               lineX = 0.0F;
            } else {
               lineX = leftRight - textWidth;
            }

            canvas.drawText(lineText, lineX + this.paddingLeft, this.lineSpacing + startY, this.pen);
         }

         int row;
         String[] rowWords;
         int rowWordCount;
         for(row = 1; row <= max; ++row) {
            if (row == 1) {
               this.paint.setTextSize(smallTextSize + bigTextSize - textPaint);
            } else {
               this.paint.setTextSize(smallTextSize);
            }

            this.paint.setColor(Color.parseColor(colors[row - 1]));
            rowWords = this.lyricData.getLines()[currentLineIndex - row];
            rowWordCount = rowWords.length;
            StringBuilder rowBuilder = new StringBuilder();
            for(int i = 0; i < rowWordCount; ++i) {
               rowBuilder.append(rowWords[i]);
            }

            lineText = rowBuilder.toString();
            textWidth = this.paint.measureText(lineText);
            if (this.alignMode == 2) {
               lineX = (leftRight - textWidth) / 2.0F;
               if (lineX < 0.0F) {
                  lineX = 0.0F;
               }
            } else if (this.alignMode == 1) {
               lineX = 0.0F;
            } else {
               lineX = leftRight - textWidth;
            }

            canvas.drawText(lineText, lineX + this.paddingLeft, startY - (float)row * this.lineSpacing, this.paint);
         }

         this.paint.setTextSize(smallTextSize);

         // Lines below the pair start two after the current line, so their baseline adds one extra
         // lineSpacing.
         for(row = 1; row <= min && currentLineIndex + 1 + row < maxLine; ++row) {
            this.paint.setColor(Color.parseColor(colors[row - 1]));
            rowWords = this.lyricData.getLines()[currentLineIndex + 1 + row];
            rowWordCount = rowWords.length;
            StringBuilder rowBuilder = new StringBuilder();
            for(int i = 0; i < rowWordCount; ++i) {
               rowBuilder.append(rowWords[i]);
            }

            lineText = rowBuilder.toString();
            textWidth = this.paint.measureText(lineText);
            if (this.alignMode == 2) {
               lineX = (leftRight - textWidth) / 2.0F;
               if (lineX < 0.0F) {
                  lineX = 0.0F;
               }
            } else if (this.alignMode == 1) {
               lineX = 0.0F;
            } else {
               lineX = leftRight - textWidth;
            }

            canvas.drawText(lineText, lineX + this.paddingLeft, startY + this.lineSpacing + (float)row * this.lineSpacing, this.paint);
         }
      }
   }

   // builds fading colours from the given colour's alpha, one per row
   private String[] buildColors(int color, int count) {
      int j = 0;
      // Formats the ARGB int as hex, so the first two digits are the alpha and the rest the
      // colour; 0xFF336699 gives "#FF336699".
      String hex = String.format("#%06X", new Object[] { Integer.valueOf(color & 0xFFFFFFFF) });
      int alpha = 255;
      String rgb = "666666";
      if (!TextUtils.isEmpty(hex)) {
         alpha = Integer.parseInt(hex.replace("#", "").substring(0, 2), 16);
         rgb = hex.replace("#", "").substring(2);
      }

      String[] result = new String[count + 1];
      // Spreads 80% of the alpha over the entries. Example: alpha 255 and count 4 give 5 entries
      // and a step of (int)(204/5) = 40, so the alphas are 215, 175, 135, 95 and 55.
      int step = (int)(0.8D * alpha / result.length);

      for(;j < result.length; j++) {
         // Integer.toHexString gives lowercase digits with no padding; a result of exactly "0" is
         // replaced by "11".
         hex = Integer.toHexString(alpha - step * (j + 1));
         if ("0".equals(hex)) {
            hex = "11";
         }

         result[j] = ("#" + hex + rgb);
      }

      return result;
   }

   /**
    * While a line plays, repaints only the rectangle around the current line after one full
    * invalidate. Finishing, syncing or a forced redraw repaints the whole view and rearms the next
    * full invalidate.
    */
   @Override
   public synchronized void refreshDisplay() {
      if (this.lyricData != null) {
         if (!this.lyricData.isFinished() && !this.lyricData.isSynced() && !this.forceRedraw) {
            if (!this.invalidated) {
               this.invalidate();
               this.invalidated = true;
            } else {
               this.invalidate(this.dirtyLeft, this.dirtyTop, this.dirtyRight, this.dirtyBottom);
            }
         } else {
            this.invalidate();
            this.invalidated = false;
            this.forceRedraw = false;
         }

      }
   }

   public void setAutoChangeSize(boolean autoChangeSize) {
      this.autoChangeSize = autoChangeSize;
   }

   public void setAutoGrow(boolean autoGrow) {
      this.autoGrow = autoGrow;
   }

   @Override
   public void setTextSize(float size) {
      // The smaller size is derived before the base class applies the new size.
      this.setSmallTextSize(size);
      super.setTextSize(size);
   }

   protected float getBigTextSize() {
      return this.textSize;
   }

   protected float getSmallTextSize() {
      // With autoChangeSize off, every line uses the big size.
      return this.autoChangeSize?this.smallTextSize:this.getBigTextSize();
   }

   @Override
   protected void initPen() {
      super.initPen();
      if (this.paint == null) {
         this.paint = new Paint();
      }

      this.paint.setAntiAlias(true);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint.setTextSize(this.getSmallTextSize());
      this.paint.setTypeface(Typeface.defaultFromStyle(0));
      // lineHeight is measured from the paint at the small size.
      this.lineHeight = this.measureHeight(this.paint);
   }

   @Override
   protected void resetState() {
      super.resetState();
      // Only the left and right paddings are zeroed; top and bottom keep their values.
      this.setSmallTextSize(this.textSize);
      this.paddingLeft = 0.0F;
      this.paddingRight = 0.0F;
   }

   private void setSmallTextSize(float size) {
      // Subtracts 6 only when the result stays positive: 20 becomes 14, but 6 and 5 are kept as
      // they are.
      float reduced = size - 6.0F;
      if(reduced > 0.0F){
         size -= 6.0F;
      }
      this.smallTextSize = size;
   }

   @Override
   public boolean supportsScroll() {
      return false;
   }

   @Override
   protected void drawTitle(Canvas canvas) {
      this.pen.setShader((Shader)null);
      this.pen.setColor(this.highlightColor);
      int width = this.getWidth();
      int height = this.getHeight();
      float textWidth = this.pen.measureText(this.defaultText);
      float lineX;
      // Unlike the lyric lines, the title ignores padding and is not clamped when centred.
      if (this.alignMode == 1) {
         lineX = 0.0F;
      } else if (this.alignMode == 2) {
         lineX = (width - textWidth) / 2.0F;
      } else {
         lineX = width - textWidth;
      }

      // The baseline is centred on one row's height and raised by orderPicker.
      float lineY = (height + this.rowHeight) / 2.0F - this.orderPicker;
      canvas.drawText(this.defaultText, lineX, lineY, this.pen);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      // Only a non-exact height is reduced, and only when not full screen; the result never
      // exceeds the offered size. Example: 5 rows, lineSpacing 40 and 10 px padding top and bottom
      // give at most 220 px.
      if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
         int wrapRows = this.lineCount;
         if (!this.fullScreen) {
            int rows = this.maxRows > 0?this.maxRows:wrapRows;
            height = Math.min(height, (int)Math.ceil((float)rows * this.lineSpacing + this.paddingTop + this.paddingBottom));
         }
      }
      setMeasuredDimension(width, height);
   }
}
