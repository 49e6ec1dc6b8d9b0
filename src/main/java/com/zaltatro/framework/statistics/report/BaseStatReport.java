/*
 * Builds one statistics line. A subclass constructor stores its event data. buildReportString then
 * has the subclass add event keys through fillEventParams, stamps a sequence number and a
 * timestamp, appends device, user and install keys through fillCommonParams, and flattens the
 * QueryBuilder with StatUtils.formatKeyValueLine. Each instance owns one builder, so calling
 * buildReportString twice repeats every addParam call on the same builder and advances the counter
 * again.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.QueryBuilder;
import com.zaltatro.framework.statistics.easytrace.StatUtils;

import java.util.UUID;

public abstract class BaseStatReport {

    /**
     * Per-report builder that subclasses fill in fillEventParams and that buildReportString turns
     * into the final line.
     */
    protected QueryBuilder params;
    protected Context context;

    /**
     * Static and shared by every report in the process; while it is empty, fillCommonParams looks
     * the channel up again.
     */
    private static String cachedChannel = "";
    public static int counter = 0;

    public BaseStatReport(Context context) {
        this.context = context;
        this.params = new QueryBuilder();
    }

    protected abstract void fillEventParams();

    /**
     * 构建统计上报的字符串，先填入事件参数，再补齐公共参数。
     */
    public String buildReportString() {
        fillEventParams();
        // Reading and advancing the counter under one class-wide lock stops two reports built at
        // the same time through this method from getting the same z value.
        synchronized (BaseStatReport.class) {
            int reportCounter = PlayerBridge.getStatReportCounter();
            PlayerBridge.advanceStatReportCounter();
            this.params.addParam("z", reportCounter);
        }

        // Local build time to the millisecond, formatted with the pattern given here.
        this.params.addParam("lvt", StatUtils.formatDate(
                System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
        fillCommonParams();

        return StatUtils.formatKeyValueLine(this.params);
    }

    /**
     * A downloaded background wins over a custom one; with neither, 默认 is reported.
     */
    private String getSkinType() {
        if (SkinUtils.isUseDownloadBg(this.context)) {
            return "下载";
        } else if (SkinUtils.isUseCustomBg(this.context)) {
            return "自定义";
        } else {
            return "默认";
        }
    }

    /**
     * 添加公共参数信息。
     */
    protected void fillCommonParams() {
        String sid = PlayerBridge.getStatSessionId();
        int listsize = PlayerBridge.getListSize();
        this.params.addParam("sid", sid);

        // The install UUID is created on first need: a report that finds it empty makes a random
        // one and saves it, so later reports send the same c value.
        String uuid = AppStateSettings.getInstance().getInstallUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppStateSettings.getInstance().setInstallUuid(uuid);
        }

        this.params.addParam("c", uuid);
        this.params.addParam("i", listsize);
        // A list size of zero is reported as 未登录; any other size reports 自动 or 手动, depending on
        // PlayerBridge.isVip.
        if (listsize != 0) {
            if (PlayerBridge.isVip()) {
                this.params.addParam("lm", "自动");
            } else {
                this.params.addParam("lm", "手动");
            }
        } else {
            this.params.addParam("lm", "未登录");
        }

        // 增加第三方应用，qq还是新浪id
        int loginThirdPa = AppStateSettings.getInstance()
                .getUserThirdPlatform();

        // Only platform values 0, 1 and 3 are mapped; any other value, including 2, adds no ltp
        // key.
        if (loginThirdPa == 0) {
            this.params.addParam("ltp", "无");
        } else if (loginThirdPa == 1) {
            this.params.addParam("ltp", "QQ");
        } else if (loginThirdPa == 3) {
            this.params.addParam("ltp", "新浪微博");
        }
        //参数-mid:手机内部编号.
        this.params.addParam("mid", CommonUtils.getDeviceId(context));
        this.params.addParam("hwm", Build.MODEL);

        // The first two entries are joined with a comma, so {720, 1280} is sent as 720,1280.
        int[] nums = CommonUtils.getScreenSize(context);
        //参数-n：手机分辨率
        this.params.addParam("n", nums[0] + "," + nums[1]);
        //参数-e：SDK版本
        this.params.addParam("e", String.valueOf(CommonUtils.getAndroidVersion()));

        //参数-nw:网路类型
        this.params.addParam("nw", CommonUtils.getNetworkType(context));

        // Once a lookup returns a non-empty id, every later report in the process reuses it
        // without another call.
        if (TextUtils.isEmpty(cachedChannel)) {
            // 获取渠道号，只取一次
            cachedChannel = CommonUtils.getChannelId(context);
        }
        //参数-o:渠道信息
        this.params.addParam("o", cachedChannel);
        this.params.addParam("sk", getSkinType());
    }
}
