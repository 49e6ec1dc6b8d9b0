/*
 * Fetches a user's private info and reports the outcome. It sends UserPrivateInfoRequest through
 * the HTTP client and lets UserPrivateInfoDetailParser fill a fresh UserPrivateInfoResultInfo. It
 * then uploads a statistics record whose result is 1 when the info came back enabled and 0
 * otherwise. A failed first attempt is repeated once with usePrimary switched off before it gives
 * up.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

public class UserPrivateInfoFetcher {
    private final String protocolName;
   
    
    public UserPrivateInfoFetcher() {
        this.protocolName = "UserPrivateInfoProtocol";
       
    }

    public UserPrivateInfoResultInfo fetchUserPrivateInfo(String userId) {
    	UserPrivateInfoResultInfo userPrivateInfoResultInfo = null;
    	// An empty id or the id 0 skips the request, and the method returns null with no
    	// statistics sent.
    	if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
    		UserPrivateInfoRequest request = new UserPrivateInfoRequest(userId);
            UserPrivateInfoDetailParser parser = new UserPrivateInfoDetailParser();
            
            userPrivateInfoResultInfo = new UserPrivateInfoResultInfo();	
            			
    		KugouHttpClient httpClient = KugouHttpClient.create();
    		PlayRecordInfo playRecordInfo = new PlayRecordInfo();
    		playRecordInfo.setPriority(50);
    		
    		try {
    		    httpClient.setRetryOnFailure(true);
                httpClient.execute(request, parser);
            } catch (Exception e) {
                // The retry uses a fresh client on which setRetryOnFailure is not called; if it
                // also throws, a result-0 record is uploaded and null is returned instead of a
                // disabled result.
                try {
                    request.setUsePrimary(false);
                    httpClient = KugouHttpClient.create();
                    httpClient.execute(request, parser);
                } catch (Exception e2) {
                    playRecordInfo.setResult(0);
        	        StatisticsUploadTask uploadTask = new StatisticsUploadTask(KugouApplication.getAppContext(), playRecordInfo);
        		    StatisticsHelper.start(uploadTask);
                    return null;
                }
            }
            // Parsing runs only after a request that returned without throwing, so a non-null
            // return can still be disabled when the body was empty or its status was not 1.
            parser.handleResult(userPrivateInfoResultInfo);
    		
    		if (userPrivateInfoResultInfo.isEnabled()) {
    			playRecordInfo.setResult(1);
    	        StatisticsUploadTask uploadTask = new StatisticsUploadTask(KugouApplication.getAppContext(), playRecordInfo);
    		    StatisticsHelper.start(uploadTask);
    		}else {
    			playRecordInfo.setResult(0);
		        StatisticsUploadTask uploadTask = new StatisticsUploadTask(KugouApplication.getAppContext(), playRecordInfo);
			    StatisticsHelper.start(uploadTask);
    		}
		}
		return userPrivateInfoResultInfo;
	}
}
