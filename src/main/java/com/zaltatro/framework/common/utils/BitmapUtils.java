package com.zaltatro.framework.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltatro.framework.setting.operator.AppStateSettings;

/**
 * Bitmap helpers: decoding files and resources without running out of memory, scaling, rounding
 * and framing, colour shifts, and writing images to files.
 */
public class BitmapUtils {

	/** Longest side of an image that compress keeps. */
	private static final int MAX_SIDE = 800;

	/** The image file as a bitmap; null when it is missing, not an image or too large for memory. */
	public static Bitmap decodeFile(String path) {
		if (path == null || !new File(path).exists())
			return null;
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The drawable resource as a bitmap; null when it cannot be decoded. */
	public static Bitmap decodeResource(Resources res, int resId) {
		try {
			return BitmapFactory.decodeResource(res, resId);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The drawable resource scaled to width x height. */
	public static Bitmap decodeScaledResource(Resources res, int resId, int width, int height) {
		Bitmap bitmap = decodeResource(res, resId);
		if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height))
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	/** True for no bitmap, a recycled one, or one without pixels. */
	public static boolean isInvalid(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
	}

	/** The bitmap scaled to width x height (a new bitmap; the source is kept). */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null)
			return null;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Writes the bitmap to the file (folders made as needed); true on success. */
	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		if (bitmap == null || path == null)
			return false;
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Re-encodes the image file src into dst in the given format, scaled down so its longer side
	 * is at most 800 px. Returns dst, or src when the image cannot be read.
	 */
	public static String compress(String src, String dst, Bitmap.CompressFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return src;
		int sample = 1;
		while ((Math.max(options.outWidth, options.outHeight) + sample - 1) / sample > MAX_SIDE)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(src, options);
		} catch (OutOfMemoryError e) {
			return src;
		}
		if (bitmap == null)
			return src;
		boolean saved = saveBitmap(bitmap, dst, format);
		bitmap.recycle();
		return saved ? dst : src;
	}

	/** Copies the stream into the file (folders made as needed); true on success. */
	public static boolean writeStream(File file, InputStream in) {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The bitmap cut to a circle, for avatars. */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		if (isInvalid(bitmap))
			return bitmap;
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * The bitmap scaled to width x height inside a frame of the given border width and colour
	 * (the frame is part of the size).
	 */
	public static Bitmap createBorderedBitmap(Bitmap bitmap, int width, int height, int border, int color) {
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(color);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, null, new RectF(border, border, width - border, height - border), paint);
		return output;
	}

	/**
	 * The colour lightened by the factor: each channel moves that part of the way to white, e.g.
	 * 0.1 gives a shade 10% lighter. Alpha is kept.
	 */
	public static int adjustColor(int color, float factor) {
		int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
		r = (int) (r + (255 - r) * factor);
		g = (int) (g + (255 - g) * factor);
		b = (int) (b + (255 - b) * factor);
		return Color.argb(Color.alpha(color), r, g, b);
	}

	/** The logged-in user's avatar from its saved file, or null. */
	public static Bitmap getUserAvatar() {
		return decodeFile(AppStateSettings.getInstance().getUserImageSavePath());
	}
}
