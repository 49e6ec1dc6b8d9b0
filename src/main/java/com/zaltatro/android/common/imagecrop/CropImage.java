package com.zaltatro.android.common.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picture given as the intent's data to the aspect aspectX:aspectY (the centre part is
 * kept) and, with "scale", sizes it to outputX x outputY. The result is written to a JPEG file
 * whose URI string is the result intent's action; the caller reads it back through the content
 * resolver. A picture that cannot be read ends with RESULT_CANCELED.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		int aspectX = intent.getIntExtra("aspectX", 0);
		int aspectY = intent.getIntExtra("aspectY", 0);
		int outputX = intent.getIntExtra("outputX", 0);
		int outputY = intent.getIntExtra("outputY", 0);
		boolean scale = intent.getBooleanExtra("scale", false);
		File out = null;
		try {
			Bitmap bitmap = decode(source, outputX, outputY);
			if (bitmap != null) {
				bitmap = crop(bitmap, aspectX, aspectY);
				if (scale && outputX > 0 && outputY > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, outputX, outputY, true);
				}
				out = new File(getCacheDir(), "crop_image.jpg");
				FileOutputStream stream = new FileOutputStream(out);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				} finally {
					stream.close();
				}
			}
		} catch (Exception e) {
			out = null;
		}
		if (out != null) {
			setResult(RESULT_OK, new Intent(Uri.fromFile(out).toString()));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Decoded at the smallest power-of-two reduction that still covers the output size. */
	private Bitmap decode(Uri source, int outputX, int outputY) throws Exception {
		if (source == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(source);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		if (outputX > 0 && outputY > 0) {
			while (options.outWidth / (sample * 2) >= outputX && options.outHeight / (sample * 2) >= outputY) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = getContentResolver().openInputStream(source);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/** The largest centred part with the aspect aspectX:aspectY; the whole picture without one. */
	private static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY) {
		if (aspectX <= 0 || aspectY <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int cropWidth = width;
		int cropHeight = (int) ((long) width * aspectY / aspectX);
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = (int) ((long) height * aspectX / aspectY);
		}
		return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
	}
}
