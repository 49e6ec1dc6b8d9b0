/*
 * Keeps up to ten recent search terms, newest first, in a static list and stores them in one file
 * as a single '|'-separated line. load reads the file only while the list is empty, and rebuilds
 * suggestions as the terms plus a clear-history label. add updates the list and starts a thread
 * that runs save.
 */
package com.zaltatro.framework.netmusic;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.tv.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class SearchHistory{
	public static ArrayList history = new ArrayList();
	public static String[] suggestions = new String[0];
	private static final Object SAVE_LOCK = new Object();

	//读取搜索历史
	public static void load(){
		int len = history.size();
		if(len>0){//已经在内存中
			// Example: history ["b","a"] gives suggestions ["b","a", label].
			suggestions = new String[len+1];
			for(int i=0; i<len; ++i){
				suggestions[i] = (String) history.get(i);
			}
			suggestions[len] = KugouApplication.getAppContext().getString(R.string.search_result_clear_history);
			return;
		}

		if(!FileUtils.fileExists(DirectoryPaths.HISTORY_DIR)){
			//搜索历史文件不存在
			return;
		}


		try {
			InputStream is = new FileInputStream(
					new File(DirectoryPaths.HISTORY_DIR)); // 获得输入流
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String s = "";
			while ((s = br.readLine()) != null) {

				// split drops trailing empty strings, so the line "b|a|" written by save yields
				// only "b" and "a".
				for(int i=0; i<s.split("\\|").length; ++i)
					history.add(s.split("\\|")[i]);
			}

			if (br != null) {
				br.close();
			}
		} catch (UnsupportedEncodingException e) {
			return;
		} catch (IOException e) {
			return;
		}
		len = history.size();
		if (len > 0) {
			suggestions = new String[len + 1];
			for (int i = 0; i < len; ++i) {
				suggestions[i] = (String) history.get(i);
			}
			suggestions[len] = KugouApplication.getAppContext().getString(R.string.search_result_clear_history);
			return;
		}
	}

	//将搜索内容添加到历史中
	public static synchronized void add(String msg){
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// Lowercasing makes "ABC" and "abc" one entry, and an existing copy moves to the front
		// instead of repeating.
		msg = msg.toLowerCase();
		// 如果已经存在搜索历史中，则删除重复搜索内容
		if (history.contains(msg)) {
			history.remove(msg);
		}
		//将搜索内容添加到最前面
		history.add(0, msg);

		// Only one item is added per call, so dropping the last one restores the cap: an eleventh
		// term evicts the oldest.
		if(history.size() > 10){
			history.remove(history.size() - 1);
		}
		
		new Thread(new HistorySaveTask()).start();
	}

	//保存搜索历史
	static void save(){
		synchronized (SAVE_LOCK) {
		ArrayList snapshot;
		// add locks this same monitor, so the copy never overlaps add's changes. SAVE_LOCK stops
		// separate save threads from writing at once.
		synchronized (SearchHistory.class) {
			snapshot = new ArrayList(history);
		}

		int len = snapshot.size();
		// An empty history writes nothing and leaves the file as it was.
		if(len==0)	return;

		if (FileUtils.createFile(DirectoryPaths.HISTORY_DIR, 1)) {
			String fileName = "";
			Iterator itor = snapshot.iterator();
			while (itor.hasNext()) {
				fileName += (String) itor.next() + "|";
			}

			fileName += "\n";//添加换行

			byte[] bt = null;
			try {
				bt = fileName.getBytes("UTF-8");
				FileUtils.writeBytes(DirectoryPaths.HISTORY_DIR, bt);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		}

	}

}
