/*
 * Classifies the device CPU from Build.CPU_ABI and the Features lines of /proc/cpuinfo. The class
 * is computed on the first call and the cached value is returned afterwards; synchronization keeps
 * concurrent first calls from computing it twice.
 */
package com.zaltatro.framework.player.nativeload;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU 类型, 供 MediaSupport 选择解码参数: 1 其它(ARMv5 等), 2 ARMv6 VFP, 3 ARMv7 NEON,
 * 4 ARMv7 无 NEON, 5 x86/64 位. 结果读一次后缓存.
 */
public class CpuInfo {
	private static int cpuType = -1;

	public static synchronized int getCpuType() {
		if (cpuType == -1) {
			String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI;
			String features = readFeatures();
			// The ABI is checked before the features, so an x86 or arm64 device gets class 5
			// whatever the file lists. If the file cannot be read, features is empty and an ARM
			// device below v7 falls to class 1.
			if (abi.startsWith("x86") || abi.startsWith("arm64")) {
				cpuType = 5;
			} else if (abi.startsWith("armeabi-v7")) {
				cpuType = features.contains("neon") ? 3 : 4;
			} else if (features.contains("vfp")) {
				cpuType = 2;
			} else {
				cpuType = 1;
			}
		}
		return cpuType;
	}

	private static String readFeatures() {
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Features")) {
					// Lines are lowercased so a match does not depend on case, and several
					// Features lines are joined with spaces.
					builder.append(line.toLowerCase()).append(' ');
				}
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return builder.toString();
	}
}
