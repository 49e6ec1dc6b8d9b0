/*
 * Builds LyricData from the given path; visible only within this package.
 */
package com.zaltatro.framework.lyric;

interface LyricParser
{
	LyricData parse(String path);
}
