/*
 * Reports a login attempt: the login type picks the category text, and the result code picks
 * between success and an error entry.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.CodeValue;

public class LoginStatEvent extends BaseStatReport {

    private CodeValue login;


    public LoginStatEvent(Context context, CodeValue login) {
        super(context);
        this.login = login;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.LOGIN.getCode());
        params.addParam("b", StatisticsEvent.LOGIN.getAction());
        // Only types 1 to 4 set "r"; any other type leaves it out.
        if (login.getType() == 1) {
            params.addParam("r", "QQ");
        } else if (login.getType() == 2) {
            params.addParam("r", "新浪微博");
        } else if (login.getType() == 3) {
            params.addParam("r", "酷狗账号");
        } else if (login.getType() == 4) {
            params.addParam("r", "手机号码");
        }

        // -1 means success; any other code is sent as 异常 (error) with the code itself under "ehc",
        // e.g. code 5 gives fs 异常 and ehc 5.
        if (login.getCode() == -1) {
            params.addParam("fs", "成功");
        } else {
            params.addParam("fs", "异常");
            params.addParam("ehc", login.getCode());
        }
    }
}
