/*
 * Draws a two-row desktop lyric with karaoke-style highlighting, where the current line's sung
 * words are recoloured by clipping to their measured width. Even-numbered lines take the top row,
 * left-aligned, with the next line right-aligned below. Odd-numbered lines take the bottom row,
 * with the next line left-aligned above, so the two rows alternate as playback advances. Lines
 * wider than the view scroll left once most of the line is sung, using timing captured on the
 * first scrolling frame. Each draw records a dirty band around the current line, which
 * refreshDisplay later uses for partial invalidation.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * 桌面歌词
 */
public class DeskLyricView extends LyricView {
	
	/**
	 * The sung part must exceed this fraction of the usable width before an over-wide line
	 * scrolls; e.g. 320px sung over a 400px usable width is 0.8, which is above 0.75, so the line
	 * scrolls.
	 */
	private float ratioThreshold = 0.75f;
	/**
	 * The scroll lasts this fraction of the time left from the current word to the last word, so
	 * it ends well before the line does.
	 */
	private float durationFactor = 0.3f;
	/**
	 * highlightStartTime, highlightDuration and maxScroll are set only while scrollOffset is 0, so
	 * later frames of the same scroll reuse them until fresh data resets the offset.
	 */
	private float highlightStartTime;
	private float highlightDuration;
	private float scrollOffset;
	private float maxScroll;
	/**
	 * dirtyLeft to dirtyBottom bound the band around the current line from the last draw, for
	 * refreshDisplay's partial invalidate.
	 */
	private int dirtyLeft;
	private int dirtyTop;
	private int dirtyRight;
	private int dirtyBottom;
	private boolean highlightEnabled = true;
	/**
	 * Set after one full invalidate, so later ordinary refreshes redraw only the dirty band.
	 */
	private boolean fullRedrawDone = false;

	public DeskLyricView(Context context) {
		super(context, null);
	}
	
	public DeskLyricView(Context context, AttributeSet atts) {
		super(context, atts, 0);
	}
	
	public DeskLyricView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
	}
	
	/**
	 * Builds the current line from its word array, draws it in full, then redraws it clipped to
	 * the sung words in highlight colours, and finally draws the following line in the other row;
	 * a NullPointerException anywhere drops the frame.
	 */
	@Override
	protected synchronized void drawLyricLine(Canvas canvas) {
		if (lyricData == null) return;
		if (canvas == null) return;
		
		try {
			//#region locals
			float lineOffset;
			String[][] lineParts;
			String[] wordGroup;
			StringBuilder lyricLine;
			StringBuilder fragment;
			StringBuilder nextLyricLine;
			//#endregion
			
			//#region measurements for this round
			int width = getWidth();
			int height = getHeight();
			
			float usableWidth = width - leftPadding - rightPadding;
			// The top-row baseline sits above the vertical centre; e.g. height 100, textSize 30,
			// baselineOffset 5 gives 50 - 15 - 10 - 4 = 21.
			float baseLine = ((float) height) / 2 - textSize / 2.0F - baselineOffset * 2 - 4;
			
			// -1 is opaque white as an ARGB int, so renderColors fades white to the highlight
			// colour and letterColors fades white to the normal colour.
			int[] colors = new int[] { normalColor, highlightColor };
			int[] renderColors = new int[] { -1, highlightColor };
			int[] letterColors = new int[] { -1, normalColor };
			//#endregion
			
			//#region currentTime, totalLines, currentLine, currentCharIndex
			long currentTime = lyricData.getPosition();
			int totalLines = lyricData.getLines().length;
			int currentLineNumber = lyricData.getCurrentLine();
			int currentCharIndex = lyricData.getHighlightIndex();
			lineOffset = lyricData.getOffset();
			// Zeroing the offset on fresh data makes the next scrolling frame capture new timing
			// values.
			if (lyricData.isFresh()) {
				scrollOffset = 0;
			}
			//#endregion
			
			
			//#region color array
			// start ---> currentCharIndex ---> end
			
			// if the remain width is enough, then keep static
			
			float colorArray[] = new float[] { 1f, 1f };
			
			//#region currentLine is even
			if ((currentLineNumber % 2) == 0) {
				// Even line: top row, starting at leftPadding.
				lineParts = lyricData.getLines();
				wordGroup = lineParts[currentLineNumber];
				int wordCount = wordGroup.length;
				
				lyricLine = new StringBuilder();
				fragment = new StringBuilder();
				
				for (int i = 0; i < wordCount; ++i) {
					String formedLine = wordGroup[i];
					
					lyricLine.append(formedLine);
					
					// Words up to and including the highlight index form the sung fragment, whose
					// measured width sets the clip width.
					if (i <= currentCharIndex) {
						fragment.append(formedLine);
					}
				}
				
				String completeLyric = lyricLine.toString();
				String correspondingLyric = fragment.toString();
				
				float lineWidth = pen.measureText(completeLyric);
				float charactersWidth = pen.measureText(correspondingLyric);
				float x = 0 + leftPadding;
				
				// Only a line wider than the whole view can scroll; a shorter line stays static.
				if (lineWidth > width) {
					float percentage = (charactersWidth / usableWidth);
					if (percentage > ratioThreshold) {
						long currentLineBasicTiming = lyricData.getLineTimes()[currentLineNumber];
						long[] timingArray = lyricData.getWordTimes()[currentLineNumber];
						// Time span from the current word's timing to the last word's in this
						// line.
						float remainDuration = timingArray[timingArray.length - 1] - timingArray[currentCharIndex];
						if (scrollOffset == 0) {
							this.highlightStartTime = currentLineBasicTiming + timingArray[currentCharIndex];
							this.highlightDuration = remainDuration * durationFactor;
							// maxScroll is the overflow; e.g. a 600px line in a 480px view can
							// scroll 120px.
							this.maxScroll = lineWidth - width;
						}
						
						float timeElapsed = currentTime - highlightStartTime;
						// Inside the window the offset grows linearly; e.g. a 1000 ms duration
						// with 250 ms elapsed gives 0.25 × 120 = 30px.
						if (timeElapsed > 0 && timeElapsed < highlightDuration) {
							float propotion = timeElapsed / highlightDuration;
							scrollOffset = propotion * maxScroll;
						} else {
							// Before the window starts or after it ends, the line is held fully
							// scrolled.
							scrollOffset = maxScroll;
						}
						if (scrollOffset > maxScroll) {
							scrollOffset = maxScroll;
						}
						
						x -= scrollOffset;
					}
				}
				
				float lineTop = baseLine - lineHeight;
				float lineBottom = baseLine + lineHeight / 2.0F;
				
				float gradientLeft = x;
				// The clip edge is the sung width shifted back by the data's offset value.
				float gradientRight = x + charactersWidth - lineOffset;
				
				this.dirtyLeft = 0;
				this.dirtyTop = (int) (lineTop - 10);
				this.dirtyRight = this.getWidth();
				this.dirtyBottom = (int) (baseLine + 10);
				
				pen.setShader(null);
				// Base pass in the pen's plain colour with no shader.
				canvas.drawText(completeLyric, x, baseLine, pen);
				
				if (highlightEnabled) {
					// The unsung text is overdrawn with a vertical white-to-highlight fade when
					// highlighting is on.
					LinearGradient lyricLineDim = new LinearGradient(x, lineTop, x, baseLine, renderColors, null, Shader.TileMode.MIRROR);
					pen.setShader(lyricLineDim);
					canvas.drawText(completeLyric, x, baseLine, pen);
				}
				
				canvas.save();
				// The clip limits the next draws to the sung span, which produces the karaoke
				// sweep.
				canvas.clipRect(gradientLeft, lineTop, gradientRight, lineBottom);
				
				// Both stops are 1, so this gradient runs from normalColor to highlightColor along
				// the clip.
				LinearGradient lyricLineBright = new LinearGradient(x, lineTop, gradientRight, baseLine, colors, colorArray, Shader.TileMode.MIRROR);
				pen.setShader(lyricLineBright);
				canvas.drawText(completeLyric, x, baseLine, pen);
				
				if (highlightEnabled) {
					pen.setShader(null);
					canvas.drawText(completeLyric, x, baseLine, pen);
					
					LinearGradient lyricLineBrightHighlight = new LinearGradient(x, lineTop, x, baseLine, letterColors, null, Shader.TileMode.MIRROR);
					pen.setShader(lyricLineBrightHighlight);
					canvas.drawText(completeLyric, x, baseLine, pen);
				}
				
				
				// Drops the clip so the following line is drawn unclipped.
				canvas.restore();
				
				pen.setColor(highlightColor);
				
				//#region next lyric line
				if (currentLineNumber < totalLines - 1) {
					wordGroup = lyricData.getLines()[currentLineNumber + 1];
					wordCount = wordGroup.length;
					
					nextLyricLine = new StringBuilder();
					
					for (int i = 0; i < wordCount; ++i) {
						String formedLine = wordGroup[i];
						
						nextLyricLine.append(formedLine);
					}
					
					String halfCurrentLine = nextLyricLine.toString();
					lineWidth = pen.measureText(halfCurrentLine);
					
					// right-aligned below the current line
					x = usableWidth - lineWidth - rightPadding;
					// A negative x means the line does not fit, so it falls back to the left
					// padding.
					if (x < 0) x = leftPadding;
					
					pen.setShader(null);
					
					// The following line is drawn one lineHeight below the current one.
					canvas.drawText(halfCurrentLine, x, baseLine + lineHeight, pen);
										
					if (highlightEnabled) {
						LinearGradient lyricLineDim = new LinearGradient(x, baseLine, x, baseLine + lineHeight, renderColors, null, Shader.TileMode.MIRROR);
						pen.setShader(lyricLineDim);
						canvas.drawText(halfCurrentLine, x, baseLine + lineHeight, pen);
					}
				}
				//#endregion
			} //#endregion
		    //#region currentLine is odd
			else {
				// Odd line: bottom row, right-aligned within the usable width.
				lineParts = lyricData.getLines();
				wordGroup = lineParts[currentLineNumber];
				int wordCount = wordGroup.length;
				
				lyricLine = new StringBuilder();
				fragment = new StringBuilder();
				
				for (int i = 0; i < wordCount; ++i) {
					String formedLine = wordGroup[i];
					
					lyricLine.append(formedLine);
					
					if (i <= currentCharIndex) {
						fragment.append(formedLine);
					}
				}
				
				String completeLyric = lyricLine.toString();
				String correspondingLyric = fragment.toString();
				
				float lineWidth = pen.measureText(completeLyric);
				float charactersWidth = pen.measureText(correspondingLyric);
				
				float x = usableWidth - lineWidth - rightPadding;
				if (x < 0) {
					x = leftPadding;
				}
				
				if (lineWidth > width) {
					float percentage = (charactersWidth / usableWidth);
					if (percentage > ratioThreshold) {
						long currentLineBasicTiming = lyricData.getLineTimes()[currentLineNumber];
						long[] timingArray = lyricData.getWordTimes()[currentLineNumber];
						float remainDuration = timingArray[timingArray.length - 1] - timingArray[currentCharIndex];
						if (scrollOffset == 0) {
							this.highlightStartTime = currentLineBasicTiming + timingArray[currentCharIndex];
							this.highlightDuration = remainDuration * durationFactor;
							this.maxScroll = lineWidth - width;
						}
						
						float timeElapsed = currentTime - highlightStartTime;
						if (timeElapsed < highlightDuration) {
							float propotion = timeElapsed / highlightDuration;
							scrollOffset = propotion * maxScroll;
						} else {
							scrollOffset = maxScroll;
						}
						if (scrollOffset > maxScroll) {
							scrollOffset = maxScroll;
						}
						
						x -= scrollOffset;
					}
				}
				
				// The bottom row's top is the top row's baseline; the baseline is then moved down
				// by one lineHeight.
				float lineTop = baseLine;
				float lineBottom = baseLine + lineHeight + lineHeight / 2.0F;
				
				float gradientLeft = x;
				float gradientRight = x + charactersWidth - lineOffset;
				
				baseLine += lineHeight;
				// The dirty band covers the bottom row.
				this.dirtyLeft = 0;
				this.dirtyTop = (int) (lineTop - 10);
				this.dirtyRight = this.getWidth();
				this.dirtyBottom = (int) (baseLine + 10);
				
				pen.setShader(null);
				canvas.drawText(completeLyric, x, baseLine, pen);
				
				if (highlightEnabled) {
					LinearGradient lyricLineDim = new LinearGradient(x, lineTop, x, baseLine, renderColors, null, Shader.TileMode.MIRROR);
					pen.setShader(lyricLineDim);
					canvas.drawText(completeLyric, x, baseLine, pen);
				}
				
				canvas.save();
				canvas.clipRect(gradientLeft, lineTop, gradientRight, lineBottom);
				
				LinearGradient lyricLineBright = new LinearGradient(x, lineTop, gradientRight, baseLine, colors, colorArray, Shader.TileMode.MIRROR);
				pen.setShader(lyricLineBright);
				canvas.drawText(completeLyric, x, baseLine, pen);
				
				if (highlightEnabled) {
					pen.setShader(null);
					canvas.drawText(completeLyric, x, baseLine, pen);
					
					LinearGradient lyricLineBrightHighlight = new LinearGradient(x, lineTop, x, baseLine, letterColors, null, Shader.TileMode.MIRROR);
					pen.setShader(lyricLineBrightHighlight);
					canvas.drawText(completeLyric, x, baseLine, pen);
				}
				
				canvas.restore();
				
				pen.setColor(highlightColor);
				
				//#region next lyric line, left-aligned above the current line
				if (currentLineNumber < totalLines - 1) {
					wordGroup = lyricData.getLines()[currentLineNumber + 1];
					wordCount = wordGroup.length;
					
					nextLyricLine = new StringBuilder();
					
					for (int i = 0; i < wordCount; ++i) {
						String formedLine = wordGroup[i];
						
						nextLyricLine.append(formedLine);
					}
					
					String halfCurrentLine = nextLyricLine.toString();
					lineWidth = pen.measureText(halfCurrentLine);
					
					// The following line goes into the top row at the left padding.
					x = leftPadding + 0;
					
					pen.setShader(null);
					
					// Drawn at the old top-row baseline, above the current line.
					canvas.drawText(halfCurrentLine, x, lineTop, pen);
										
					if (highlightEnabled) {
						LinearGradient lyricLineDim = new LinearGradient(x, lineTop - lineHeight, x, lineTop, renderColors, null, Shader.TileMode.MIRROR);
						pen.setShader(lyricLineDim);
						canvas.drawText(halfCurrentLine, x, lineTop, pen);
					}
				}
				//#endregion
			} //#endregion 1
		} catch (NullPointerException ne) {
			// skip this frame
		}
	}
	
	@Override
	protected void resetState() {
		// A desk lyric uses no side padding and starts with a one-pixel black shadow.
		super.resetState();
		
		leftPadding = rightPadding = 0;
		pen.setShadowLayer(1, 1, 1, 0xFF000000);
	}

	@Override
	public boolean supportsScroll() {
		// This view never supports user scrolling.
		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Without an exact height, the view asks for two line heights plus one text height and
			// leading.
			height = (int) (lineHeight * 2.0F + textHeight + leading);
		}
		
		setMeasuredDimension(width, height);

	}
	
	@Override
	protected void drawTitle(Canvas canvas) {
		pen.setColor(normalColor);

		int width = getWidth();
		int height = getHeight();

		// The title text is centred horizontally, with a vertical white-to-highlight fade over one
		// lineSpacing.
		float x = (width - pen.measureText(defaultText)) / 2;
		float y = (height + lineSpacing) / 2.0F - baselineOffset;

		int[] colors = new int[] { 0xFFFFFFFF, highlightColor };
		pen.setShader(null);
		canvas.drawText(defaultText, x, y, pen);
		LinearGradient lyricLineBright = new LinearGradient(x, y - lineSpacing, x, y, colors, null, Shader.TileMode.MIRROR);
		pen.setShader(lyricLineBright);
		canvas.drawText(defaultText, x, y, pen);
	}
	
	public void setHightLight(boolean highlight) {
		this.highlightEnabled = highlight;
	}
	
	/**
	 * 设置描边效果
	 * @param shadow
	 */
	public void setShadowLayer(boolean shadow) {
		if(shadow) {
			pen.setShadowLayer(1, 1, 1, 0xFF000000);
		} else {
			// A shadow radius of 0 removes the shadow layer from the Paint.
			pen.setShadowLayer(0, 1, 1, 0xFF000000);
		}
	}

	@Override
	public synchronized void refreshDisplay() {
		if (lyricData == null) return;
		
		// A finish, a sync or a requested redraw forces a full invalidate, and clears
		// fullRedrawDone so the next ordinary refresh is also full.
		if (lyricData.isFinished() || lyricData.isSynced() || this.needsRedraw) {
			this.invalidate();
			fullRedrawDone = false;
			needsRedraw = false;
		} else {
			if (!fullRedrawDone) {
				this.invalidate();
				fullRedrawDone = true;
			} else {
				// Repaints only the band recorded by the last drawLyricLine call.
				this.invalidate(dirtyLeft, dirtyTop, dirtyRight, dirtyBottom);
			}
		}
	}

}
