/*
 * Fetches the banner list with HTTP GET. The first attempt goes to the primary address with retry
 * on. If that throws, one more attempt goes to the backup address through a new client. The
 * response handler keeps the raw bytes, and fillBannerList parses them into the BannerList.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.content.Context;

import com.zaltatro.android.netmusic.bills.classfication.entity.BannerList;
import com.zaltatro.framework.common.net.KugouHttpClient;

public class BannerLoader {
    private Context context;

    public BannerLoader(Context context)
    {
        this.context = context;
    }

    public BannerList loadBanners(){
        BannerList banners= new BannerList();

        BannerRequest springerRequest = new BannerRequest(this);
        BannerResponseHandler springerResponseHandler = new BannerResponseHandler(this);

        try {
            KugouHttpClient httpclient = KugouHttpClient.create();
            httpclient.setRetryOnFailure(true);
            springerRequest.setUsePrimary(true);
            httpclient.execute(springerRequest, springerResponseHandler);
            
            //组装到banners中
            springerResponseHandler.fillBannerList(banners);
        } catch (Exception e) {
            //遇到问题，马上切换到备用域名来访问
            KugouHttpClient httpclient = KugouHttpClient.create();
            springerRequest.setUsePrimary(false);

            try {
                httpclient.execute(springerRequest, springerResponseHandler);
                //组装到banners中
                springerResponseHandler.fillBannerList(banners);
            } catch (Exception e2) {
                banners.setItems(null);
            }
        }
        // A failed request, a status other than "1" and a reply with zero banners all end here
        // with null or empty items, so callers get null in each case.
        if (banners.getItems()==null||banners.getItems().size()<=0) {
            return null;
        }
        return banners;
    }
}
