/*
 * Verifies that a banner image can be fetched and decoded. The image path goes to the net-check
 * service with a 480x180 size, and the returned bytes are decoded with BitmapFactory. An empty
 * body gives 182, undecodable bytes give 181, and any exception while decoding gives 186.
 */
package com.zaltatro.framework.netcheck;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

public class BannerImageCheck extends HttpNetTask {
    /**
     * This initializer is always replaced, because the only constructor assigns imageUrl.
     */
    private String imageUrl = "http://imge.musicservice.example/mobilebanner/20130316/20130316103954208183.jpg";
    
    public BannerImageCheck(String name, String imageUrl) {
    	super(name, "BannerImage");
        this.imageUrl = imageUrl;
    }

	@Override
	public String getTitle() {
		return "主题歌曲图片";
	}

	@Override
	public String getDescription() {
		return "获取主题歌曲的大图片";
	}

	@Override
	protected String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getNetCheckUrl() + "?cmd=506&path=" + imageUrl
				+ "&width=480&height=180";
	}
	
	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "没有获取到图片");
		
		TestResult result;
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
			// decodeByteArray returns null rather than throwing when the bytes are not a supported
			// image, hence this separate 181 case.
			if (bitmap == null) {
				result = failWithMessage(ResultCode.RESULT_FAIL, "181", "无法读取图片");
			} else {
				// Success logs the decoded width and height.
				log("结果：图片大小：" + bitmap.getWidth() + "x" + bitmap.getHeight());
				result = failWith(ResultCode.RESULT_SUCCESS, "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = failWithMessage(ResultCode.RESULT_FAIL, "186", "图片处理出错");
		}
		
		return result;
	}

}
