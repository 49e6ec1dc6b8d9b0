/*
 * Plain holder that fetchSingerCategories returns after its listener parses the response; every
 * field is public and success starts false.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手标签数据结果集
 * 
 */
public class SingerCategoryResult {

	public boolean success = false;
	public String[] categoryNames;
	public Map categoryMap;

	public String defaultCategory;

	public List sexes;

	public List types;
	public HashMap typeMap;

	public List showTypes;

	public int errorCode;
	public String errorMessage;
}
