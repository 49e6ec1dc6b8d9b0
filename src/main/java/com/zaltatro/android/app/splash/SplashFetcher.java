/*
 * Asks the splash server for the current splash image and, when that succeeds, stores the splash
 * id and its date window in AppSettings. fetchSplash builds the query parameters and runs a GET
 * request through KugouHttpClient, with SplashResponseParser as the listener. It then has the
 * parser fill a SplashInfo from the JSON it captured. The image is downloaded before any setting
 * is written, so a failed download leaves the stored splash unchanged. SplashInfo calls back into
 * parseTime to turn its day strings into epoch milliseconds.
 */
package com.zaltatro.android.app.splash;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

public class SplashFetcher {

    private Context context;

    public SplashFetcher(Context context) {
        this.context = context;
    }

    /**
     * get splash info from server
     */
    public boolean fetchSplash() {
        Hashtable ht = new Hashtable(4);
        ht.put("cmd", String.valueOf(510));
        ht.put("splashid", String
                .valueOf(ServerConfig.getInstance().getSplashId()));
        int[] widthAndHeight = CommonUtils.getScreenSize(context);
        ht.put("width", String.valueOf(widthAndHeight[0]));
        ht.put("height", String.valueOf(widthAndHeight[1]));
        ht.put("plat", CommonUtils.getPlatform(context));
        ht.put("version", String.valueOf(CommonUtils.getVersionCode(context)));
        ht.put("style", String.valueOf(1));

        SplashRequest req = new SplashRequest(this, ht);
        SplashInfo info = new SplashInfo(this);
        SplashResponseParser parser = new SplashResponseParser(this);
        try {
            KugouHttpClient client = KugouHttpClient.create();
            // Retries are switched on, but any exception that escapes execute ends the fetch with
            // false and nothing saved.
            client.setRetryOnFailure(true);
            client.execute(req, parser);
        } catch (Exception e) {
            return false;
        }

        // This must follow execute because the parser only has data if handleBytes stored a body.
        // With no body, info keeps status 0 and the method returns false.
        parser.handleResult(info);

        boolean ret = false;
        // 先拉图片
        if (info.getStatus() == 1 && CallbackImageLoader.downloadBitmap(
                    info.getImageUrl(),
                    new StringBuilder().append(DirectoryPaths.SPLASH_DIR)
                            .append("splash.jpg").toString()) != null) {
            // Reached only when status is exactly 1 and downloadBitmap returned non-null for
            // splash.jpg in the splash directory. Any other status, including other nonzero
            // values, saves nothing.
            AppSettings.getInstance().setSplashId(String.valueOf(info.getSplashId()) );
            // Both values are epoch milliseconds: the start day at 00:00 and the end day at 23:59,
            // in the device's default time zone.
            AppSettings.getInstance().setSplashDayStart(info.getStartTime() );
            AppSettings.getInstance().setSplashDayEnd(info.getEndTime() );
            ret = true;
        } else
            ret = false;


        return ret;
    }

    /**
     * Parses the "yyyyMMdd HH:mm" pattern in the default time zone. A string that does not parse,
     * such as one built from a missing day, gives the current time instead of throwing.
     */
    final long parseTime(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        try
        {
            return sdf.parse(time).getTime();
        }
        catch (ParseException e)
        {
            return System.currentTimeMillis();
        }
    }
}
