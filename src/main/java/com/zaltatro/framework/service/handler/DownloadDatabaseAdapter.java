/*
 * Backs DefaultRetryPolicy's hooks with the download-file table: each override hands its argument
 * to one static DownloadFileDao call and returns that call's result unchanged.
 */
package com.zaltatro.framework.service.handler;

import android.content.Context;

import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DefaultRetryPolicy;
import com.zaltatro.framework.download.DownloadFile;

import java.util.List;

public class DownloadDatabaseAdapter extends DefaultRetryPolicy {
    private Context context;

    public DownloadDatabaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The long result here is whatever insertFile returns for the new record.
     */
    @Override
    public long getRetryDelay(DownloadFile file) {
        return DownloadFileDao.insertFile(file);
    }

    @Override
    public boolean accept(DownloadFile file) {
        return DownloadFileDao.updateFileWithExt2Check(file);
    }

    @Override
    public boolean isResumable(DownloadFile file) {
        return DownloadFileDao.updateFileExt2(file);
    }

    @Override
    public boolean isLargeFile(long id) {
        return DownloadFileDao.deleteFileById(id);
    }

    @Override
    public List parseList(String selection, String[] selectionArgs) {
        return DownloadFileDao.queryFiles(selection, selectionArgs);
    }

    /**
     * Not an override; it returns the boolean from increaseCountOff for the key.
     */
    public boolean hasRecord(String key) {
        return DownloadFileDao.increaseCountOff(key);
    }
}
