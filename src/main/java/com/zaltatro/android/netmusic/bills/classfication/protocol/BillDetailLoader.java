/*
 * Loads one page of songs for a special or an album. The bill type chooses the id parameter, and
 * BillDetailRequest reads the billType field to choose the server address. After the request, the
 * handler parses the reply into a new BillSongsResult. Songs collect in the loader's shared
 * results list, so a later page loaded through the same instance also returns the earlier songs.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.content.Context;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;

import java.util.ArrayList;
import java.util.Hashtable;

public class BillDetailLoader {
    private Context context;
    ArrayList results;
    BillType billType;

    public BillDetailLoader(Context context) {
        this.context = context;
        results  = new ArrayList();
    }

    /**
     * billType is stored before the request is built because BillDetailRequest reads it for its
     * URLs. The method throws when the backup request also fails, or when the record count is
     * negative; the handler sets it to -1 on a parse exception.
     */
    public BillSongsResult loadDetail(BillType billType, int albumId, int pageSize, int page, String sourceName) throws Exception {
        this.billType = billType; 
        Hashtable params = new Hashtable();
        if(this.billType == BillType.special)
            params.put("specialid", albumId);
        if(this.billType == BillType.album)
            params.put("albumid", albumId);
        params.put("pagesize", pageSize);
        params.put("page", page);

        BillDetailRequest billDetailRequest = new BillDetailRequest(this);
        ResponseListener billDetailResponseHandler = new BillDetailResponseHandler(this, sourceName);
        
        BillSongsResult billSongsResult = new BillSongsResult();
        billDetailRequest.setParams(params);
        KugouHttpClient httpclient = KugouHttpClient.create();
        httpclient.setRetryOnFailure(true);
        // The handler also acts as transfer listener for timing statistics. The backup client gets
        // neither this listener nor the retry flag.
        httpclient.setTransferListener((BillDetailResponseHandler) billDetailResponseHandler);
        try {
            httpclient.execute(billDetailRequest, billDetailResponseHandler);
        } catch (Exception e) {
            // 遇到问题，马上切换到备用域名来访问
            KugouHttpClient backupHttpclient = KugouHttpClient.create();
            billDetailRequest.setUsePrimary(false);
            backupHttpclient.execute(billDetailRequest, billDetailResponseHandler);
        }
        billDetailResponseHandler.handleResult(billSongsResult);
        if(billSongsResult.getRecordCount()<0){
            throw new Exception();
        }
        return billSongsResult;
    }
}
