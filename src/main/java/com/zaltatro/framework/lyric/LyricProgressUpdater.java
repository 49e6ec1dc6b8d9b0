package com.zaltatro.framework.lyric;

import android.graphics.Paint;

class LyricProgressUpdater {

	static long currentTime;

	// 歌词进度
	public static void computeProgress(LyricData lyricData, long clock,
									   Paint pen, float lineHeight, float enlargeSize, float textSize) {
		if (lyricData == null)
			return;

		if (clock < 0) {
			clock = 0;
		}
		currentTime = clock;

		// 取出播放进度
		long[] lineStart = lyricData.getLineTimes();
		long[][] wordPosition = lyricData.getWordTimes();
		long[][] wordTime = lyricData.getWordDurations();
		String[][] lineTextList = lyricData.getLines();
		// 初始歌词当前行
		int currentLine = lyricData.getCurrentLine();
		// 循环从头唱
		if (clock < lyricData.getPosition()) {
			// Seeking backwards restarts the line search from 0, because the scan below only moves
			// forward. The scan never re-enters line 0, so its state is set here.
			currentLine = 0;
			if (lineTextList.length > 0) {
				lyricData.setHighlightIndex(0);
				lyricData.setOffset(0);
				lyricData.setSpeed(0);
				lyricData.setFresh(true);
				lyricData.setStartTime(lineStart[0]);
				lyricData.setDuration(lineStart[1] - lineStart[0]);
				lyricData.setEndTime(wordPosition[0][1] - wordPosition[0][0]);
			}
		}
		// 初始歌词当前字
		int currentWord = lyricData.getHighlightIndex();
		
		boolean isTimingVerified = lyricData.isSynced();
		
		long durationLine = lyricData.getDuration();
		long startLine = lyricData.getStartTime();
		long durationWord = lyricData.getEndTime();
		
		boolean isCharLastLine = lyricData.isFinished();
		boolean isFirstEnterNewLine = lyricData.isFresh();
		
		float newOffsetX = lyricData.getOffset();
		float newScrollY = lyricData.getSpeed();
		// The animated size grows from textSize toward enlargeSize, so paintTime is the distance
		// to cover, e.g. 24 and 32 give 8; it is 0 for single-size views.
		float paintTime = Math.abs(enlargeSize - textSize);

		if (currentLine < lineTextList.length) {
			long endLineTime = 0;
			if (currentLine >= 0) {
				// The current line ends at its start plus its last word's offset and duration,
				// e.g. 10000 + 2500 + 500 = 13000; a later line is entered only once the clock
				// passes this end.
				endLineTime = lineStart[currentLine]
						+ wordPosition[currentLine][wordPosition[currentLine].length - 1]
						+ wordTime[currentLine][wordTime[currentLine].length - 1];
			}

			for (int i = currentLine; i < lineTextList.length; i++) {

				long lineBegin = i < 0 ? 0 : lineStart[i];
				long lineEnd = lineStart[i + 1];

				if (clock >= lineBegin && clock < lineEnd && clock >= endLineTime
						&& currentLine != i) {
					// 进度小于下一行歌词时间
					currentLine = i;
					currentWord = 0;
					newOffsetX = 0;
					isFirstEnterNewLine = true;
					newScrollY = 0;
					durationLine = lineEnd - lineBegin;
					startLine = lineBegin;
					break;
				} else {
					isFirstEnterNewLine = i + 1 == lineTextList.length ? false
							: isFirstEnterNewLine;
				}
			}

			// Once the clock reaches the lineStart entry just past the last line, the last line
			// and its last word stay highlighted.
			if (currentLine < 0 || currentLine >= lineTextList.length
					|| clock >= lineStart[lineTextList.length]) {
				// 歌词最后一行
				currentLine = lineTextList.length - 1;
				currentWord = lineTextList[currentLine].length - 1;
			}

		}
		
		float offsetX;
		float newLineX = enlargeSize;
		float scrollY = lineHeight;

		if (currentLine >= 0 && currentLine < lineTextList.length) {
			long lineBegin = lineStart[currentLine];

			for (int i = currentWord; i < lineTextList[currentLine].length; i++) {
				long wordBegin = i < 0 ? 0 : (lineBegin + wordPosition[currentLine][i]);
				long wordEnd = lineBegin
						+ wordPosition[currentLine][i + 1];

				if (clock >= wordBegin && clock < wordEnd
						&& currentWord != i) {
					currentWord = i;
					durationWord = wordEnd - wordBegin;
					break;
				}
			}
			// 歌词最后一个字
			currentWord = currentWord < lineTextList[currentLine].length ? currentWord
					: lineTextList[currentLine].length - 1;

			if (currentWord >= 0 && durationWord > 0
					&& currentWord < lineTextList[currentLine].length) {
				long endTimeWord = lineBegin
						+ wordPosition[currentLine][currentWord + 1];

				String word = lineTextList[currentLine][currentWord];
				// The offset is the unsung part of the word's width, in proportion to its time
				// left: a 40-pixel word lasting 400 ms with 100 ms left gives 10, then it is
				// clamped to between 0 and the word width.
				float wordWidth = pen.measureText(word);
				//每一个字歌词滚动
				newOffsetX = (endTimeWord - clock)
						* wordWidth
						/ durationWord;
				if (newOffsetX < 0) {
					newOffsetX = 0;
				}
				offsetX = newOffsetX > wordWidth ? wordWidth : newOffsetX;
			} else {
				offsetX = newOffsetX < 0 ? 0.0f : newOffsetX;
			}

			if (durationLine > 0 && currentLine < lineTextList.length) {
				long nextStartLine = lineStart[currentLine + 1];
				// 校对过
				if (isTimingVerified) {
					// 当前播放时间-歌词开始时间(进度)
					if (clock - startLine < durationLine) {
						// With verified timing the row scrolls across the whole line, e.g. 1500 ms
						// into a 3000 ms line gives half the row height, while the size reaches
						// enlargeSize at half the duration and is capped there.
						scrollY = nextStartLine < clock ? 0 : lineHeight
								* (clock - startLine) / durationLine;
						//一行歌词的滚动
						newLineX = nextStartLine < clock ? 0 : (clock - startLine) * paintTime
								/ (durationLine / 2);
						newLineX += textSize;
						//第一次滚动到指定位置
						newLineX = Math.min(newLineX, enlargeSize);
					}else{
						if(newScrollY == lineHeight){
							scrollY = newScrollY;
						}
					}
				} else {
					// 没校对过
					if (durationLine > (600 * 2)) {
						// Without verified timing the transition lasts 600 ms for lines longer
						// than 1200 ms and half the line otherwise, e.g. a 1000 ms line scrolls
						// over 500 ms.
						if (clock - startLine >= 0
								&& clock - startLine < 600) {
							scrollY = nextStartLine < clock ? 0 : lineHeight
									* (clock - startLine) / 600;
							newLineX = nextStartLine < clock ? 0 : (clock - startLine) * paintTime
									/ (600);
							newLineX += textSize;
							isCharLastLine = true;
						} else if (newScrollY != lineHeight) {
							isCharLastLine = true;
						} else {
							isCharLastLine = false;
							scrollY = newScrollY;
						}
					} else {
						if (clock - startLine >= 0
								&& clock - startLine < durationLine / 2) {
							scrollY = nextStartLine < clock ? 0 : lineHeight
									* (clock - startLine) / (durationLine / 2);
							newLineX = nextStartLine < clock ? 0 : (clock - startLine) * paintTime
									/ (durationLine / 2);
							newLineX += textSize;
							isCharLastLine = true;
						} else if (newScrollY != lineHeight) {
							isCharLastLine = true;
						} else {
							isCharLastLine = false;
							scrollY = newScrollY;
						}
					}
				}

			} else if (newScrollY != lineHeight) {
				isCharLastLine = true;
			} else {
				newLineX = textSize;
				scrollY = newScrollY;
			}

		} else {
			newLineX = textSize;
			scrollY = newScrollY;
			offsetX = newOffsetX;
		}

		// Everything is stored back so the next call resumes here; setTextSize receives the
		// animated size, not the view's configured size.
		lyricData.setCurrentLine(currentLine);
		// 当前歌词的某个字
		lyricData.setHighlightIndex(currentWord);
		// 当前歌词某个字的进度-textWidth
		lyricData.setOffset(offsetX);
		//歌词滚动
		lyricData.setSpeed(scrollY);
		lyricData.setFinished(isCharLastLine);
		lyricData.setDuration(durationLine);
		lyricData.setEndTime(durationWord);
		lyricData.setStartTime(startLine);
		lyricData.setPosition(clock);
		//每行歌词滚动
		lyricData.setTextSize(newLineX);
		lyricData.setFresh(isFirstEnterNewLine);
	}
}
