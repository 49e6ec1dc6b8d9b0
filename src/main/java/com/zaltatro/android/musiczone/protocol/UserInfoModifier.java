/*
 * Sends changes to user profile fields and reports whether the server accepted them. The parser
 * writes the reply's status into a StringBuilder, and only a status of exactly "1" counts as
 * success. Every path that reaches the network starts a statistics upload of record type 51, with
 * result 1 or 0.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.HashMap;

public class UserInfoModifier {

  private final String protocolName = "UserInfoModifyProtocol";

  public boolean modifyUserInfo(String userId, HashMap params) {
    boolean result;

    // An empty id or "0" returns false before any request is sent or any statistics record is
    // made.
    if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
      return false;
    }
    UserInfoModifyProtocol protocol = new UserInfoModifyProtocol(userId, params);
    ResponseListener listener = new UserInfoModifyParser();
    StringBuilder obj = new StringBuilder();

    KugouHttpClient connection = KugouHttpClient.create();
    PlayRecordInfo ri = new PlayRecordInfo();
    ri.setRecordType(51);
    try {
      connection.setRetryOnFailure(true);
      connection.execute(protocol, listener);
    } catch (Exception e) {
      // If the first attempt throws, one more attempt goes to the backup URL. If that also throws,
      // a failure record is uploaded and false is returned.
      try {
        protocol.setUsePrimary(false);
        KugouHttpClient connection2 = KugouHttpClient.create();
        connection2.execute(protocol, listener);
      } catch (Exception e2) {
        ri.setResult(0);
        StatisticsHelper.start(new StatisticsUploadTask(
            KugouApplication.getAppContext(), ri));
        return false;
      }
    }
    listener.handleResult(obj);

    if (obj.toString().equals("1")) {
      ri.setResult(1);
      StatisticsHelper.start(new StatisticsUploadTask(
          KugouApplication.getAppContext(), ri));
      result = true;
    } else {
      ri.setResult(0);
      StatisticsHelper.start(new StatisticsUploadTask(
          KugouApplication.getAppContext(), ri));
      return false;
    }
    return result;
  }
}
