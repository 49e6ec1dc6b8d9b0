/*
 * Keeps messages in arrival order; toText ends every line with "\n", and an empty buffer gives "".
 */
package com.zaltatro.framework.nettest;

import java.util.ArrayList;

/**
 * 接收日志并保存在内部缓冲区的类
 */
public class LogBuffer implements MessageListener {
	private ArrayList<String> lines = new ArrayList<String>();
	
	@Override
	public void onMessage(String message) {
		lines.add(message);
	}

	public String toText() {
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	}

}
