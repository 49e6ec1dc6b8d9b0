package com.zaltatro.android.mediatransfer.bluetooth;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the songs chosen for a Bluetooth send to the share app as content URIs, read-only: since
 * Android 7 a file:// URI may not leave the app (FileUriExposedException). Not exported; the send
 * grants read access to the URIs it passes.
 */
public class SongFileProvider extends ContentProvider {

	static final String AUTHORITY = "com.zaltatro.tv.android.songfiles";

	static Uri uriFor(File file) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/** The name and size a share app asks for. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		File file = new File(uri.getPath());
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "audio/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
