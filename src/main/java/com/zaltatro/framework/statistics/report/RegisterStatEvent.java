/*
 * Reports a registration result: the account type picks the category text, and the result code
 * picks success or failure.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.RegisterResultCode;

public class RegisterStatEvent extends BaseStatReport {

    private RegisterResultCode result;

    public RegisterStatEvent(Context context, RegisterResultCode result) {
        super(context);
        this.result = result;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.REGISTER.getCode());
        params.addParam("b", StatisticsEvent.REGISTER.getAction());
        // Only types 1 and 2 set "r"; any other type leaves it out.
        if (result.getType() == 1) {
            params.addParam("r", "酷狗账号");
        } else if (result.getType() == 2) {
            params.addParam("r", "手机号码");
        }
        // -1 is success; any other code sends 失败 (failure) and puts the code under "ehc".
        if (result.getCode() == -1) {
            params.addParam("fs", "成功");
        } else {
            params.addParam("fs", "失败");
            params.addParam("ehc", result.getCode());
        }
    }
}
