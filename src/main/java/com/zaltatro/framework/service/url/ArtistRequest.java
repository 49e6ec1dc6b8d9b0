package com.zaltatro.framework.service.url;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

class ArtistRequest extends ToggleUrlRequest {

    final ArtistInfoLoader owner;
    private Hashtable params3;

    public ArtistRequest(ArtistInfoLoader owner, Hashtable params) {
        this.owner = owner;
        this.params3 = params;
    }

    @Override
    public String getQueryString() {
        // Joins the table into key=value pairs separated by "&", in Hashtable enumeration order
        // rather than insertion order. Values are cast to String, so any other value type throws
        // ClassCastException.
        StringBuilder buffer = null;
        String key = null;
        if (params3 != null) {
            buffer = new StringBuilder();
            Enumeration names = params3.keys();
            int size = params3.size();
            // i starts at -1 and is incremented before each check, so no "&" follows the last
            // pair. With size 2 it reads 0 and then 1, which gives "a=x&b=y".
            int i = -1;
            while (names.hasMoreElements()) {
                key = (String) names.nextElement();
                buffer.append(key).append("=").append((String) (params3.get(key)));
                if (++i != (size - 1)) {
                    buffer.append("&");
                }
            }
            return buffer.toString();

        }
        // A null table gives an empty query string.
        return "";
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return "Artist";
    }

    @Override
    protected String getPrimaryUrl() {
        // The trailing "?" lets the query string be appended directly. setUsePrimary decides
        // whether this URL or the backup one is used.
        return ServerConfig.getInstance().getSingerUrl() + "?";
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getSingerSrcUrl() + "?";
    }

}
