/*
 * Asks a remote service for the description of an installable APK and turns the JSON answer into
 * an ApkInfo. fetchApkInfo reads the CPU hardware name from /proc/cpuinfo and takes the device
 * model. It passes both, with the caller's secret, to buildQueryUrl, which packs them into one
 * Base64 query parameter. The request goes through a client built by HttpUtils, and that client is
 * shut down after every call. A non-200 status, an I/O error or a missing JSON key yields null.
 */
package com.qihoo360.mobilesafe.apkinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

/**
 * 查询安全管家信息类
 */
public class ApkInfoManager {
	
	/**
	 * When true, the raw reply and cpuinfo read errors are written to logcat.
	 */
	private static boolean debug = true;
	private static ApkInfoManager instance = null;
	private Context context = null;
	
	public ApkInfoManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取ApkInfoManager
	 */
	public static ApkInfoManager getInstance(Context context) {
		// The context from the first call is kept, and later calls get the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new ApkInfoManager(context);
		}
		return instance;
	}
	
	/**
	 * 查询安全管家apk信息
	 * @param secret 秘钥
	 * @return ApkInfo，请求失败时为null
	 */
	public ApkInfo fetchApkInfo(String secret) {
		// A null or empty secret is rejected before any file or network access.
		if (TextUtils.isEmpty(secret)) {
			throw new IllegalArgumentException("secret key is null,must input secret key!");
		}
		String cpuhw = readCpuHardware();
		String model = Build.MODEL;
		String url = buildQueryUrl(secret, cpuhw, model);

		HttpClient httpClient = null;
		HttpEntity entity = null;
		ApkInfo apkInfo = null;
		try {
			httpClient = HttpUtils.createHttpClient(context);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);

			// Only status 200 is parsed; any other code returns null without reading the body.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				String retSrc = EntityUtils.toString(entity);
				if (debug) {
					Log.i("MobileSafeApkManager", "retSrc=" + retSrc);
				}
				apkInfo = new ApkInfo();
				// getString, getLong and getInt throw JSONException when a key is missing, so a
				// partly filled ApkInfo is dropped and the method ends with null.
				JSONObject jsonObject = new JSONObject(retSrc);
				apkInfo.setMd5(jsonObject.getString("md5"));
				apkInfo.setSize(jsonObject.getLong("size"));
				apkInfo.setPkgName(jsonObject.getString("pkgname"));
				apkInfo.setVersionName(jsonObject.getString("versionName"));
				apkInfo.setVersionCode(jsonObject.getInt("versionCode"));
				apkInfo.setDownloadUrl(jsonObject.getString("url"));
				apkInfo.setSoftName(jsonObject.getString("name"));
				return apkInfo;
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This also runs after the returns above: the entity is drained and the connection
			// manager is shut down, so each call uses a fresh client.
			try {
	            if (entity != null) {
	                entity.consumeContent();
	            }
	            if (httpClient != null) {
	                httpClient.getConnectionManager().shutdown();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
		
		return null;
	}
	
	// 构建查询url
	private String buildQueryUrl(String secret, String cpuhw, String model) {
		// Builds model=…&cpu=…&src=…&version=1 with each value URL-encoded first, and then
		// Base64-encodes the whole string. For example, a model of A B becomes model=A+B before
		// the Base64 step.
		StringBuffer para = new StringBuffer();
		String cpuHardware = URLEncoder.encode(cpuhw);
		String codesec = URLEncoder.encode(secret);
		String codedemodel = URLEncoder.encode(model);
		para.append("model=").append(codedemodel);
		para.append("&").append("cpu=").append(cpuHardware);
		para.append("&").append("src=").append(codesec);
		para.append("&").append("version=").append(1);

		// 手机安全管家接口协议
		String url = "http://msg.apk-service.example/getWeishiApk.php?para=";
		byte[] b = para.toString().getBytes();
		// The Base64 text is appended after para= as it is, with no further URL encoding.
		String query = new String(Base64.getEncoder().encode(b));
		return String.format(url + "%s", query);
	}
	
	// 获取CPU 型号
	private String readCpuHardware() {
		// The literal text null is returned when no hardware line with a value is found or the
		// file can't be read.
		String ret = "null";
		BufferedReader bufferedreader = null;
		String line = null;
		String[] lines = null;
		try {
			bufferedreader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			while ((line = bufferedreader.readLine()) != null) {
				line = line.toLowerCase();
				if (line.contains("hardware")) {
					// Example: the line hardware : qcom splits into two parts and yields qcom. A
					// matching line with no colon is skipped.
					lines = line.split(":");
					if ((lines == null) || (lines.length < 2))
						continue;
					return lines[1].toLowerCase().trim();
				}
			}
		} catch (Exception e) {
			if (debug)
				Log.e("MobileSafeApkManager", "read cpu info file exception : ", e);
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException e1) {
					if (debug)
						Log.e("MobileSafeApkManager", "close cpu info file exception : ",e1);
				}
			}
		}
		return ret;
	}
}
