/*
 * Static entry points for singer data. Each builds a Hashtable of query parameters, an endpoint
 * request and a matching response listener. The request runs first on a new HTTP client with retry
 * enabled. If that throws, it runs once more on a second client after the request's use-primary
 * flag is cleared. Only after execution does handleResult parse the captured text into a fresh
 * result, which is returned. If both attempts fail, a plain Exception is thrown. Bad or empty
 * bodies are not thrown; they come back as a result with default or error fields.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

/**
 * 歌手信息数据接口
 * 
 */
public class SingerApi {

    public static int SINGER_TYPE_ONE = 1;
    public static int SINGER_TYPE_TWO = 2;
    public static int SINGER_TYPE_THREE = 3;
    public static int SINGER_TYPE_FOUR = 4;

    public static int SEX_MALE = 1;
    public static int SEX_FEMALE = 2;
    public static int SEX_GROUP = 3;

    public static int SHOW_TYPE_FIRST = 1;
    public static int SHOW_TYPE_SECOND = 2;

    /**
     * Page length sent as pagesize by fetchSingerSongs, fetchSingerAlbums and searchSingerSongs.
     */
    private static int pageSize = 20;

    public static String SEX_KEY = "singer_sex";
    public static String TYPE_KEY = "singer_type";

    /**
     * 按类型获取歌手列表
     */
    public static SingerListResult fetchSingersByType(int type) throws Exception {
        SingerListResult result = new SingerListResult();
        Hashtable params = new Hashtable();
        // Hashtable rejects null keys and values; int and long arguments are autoboxed here, so
        // they are never null.
        params.put("type", type);
        SingerTypeRequest request = new SingerTypeRequest();
        request.setParams(params);
        // The same listener instance serves both attempts, so later parsing sees whatever text its
        // handleBytes last kept.
        ResponseListener rl = new SingerListCallback();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        // Only this first client has retry enabled; the fallback client below keeps its default.
        kugouHttpClient.setRetryOnFailure(true);

        // 主地址失败后改用备用地址重试
        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            // The flag is cleared on the same request object, so its parameters carry over to the
            // second attempt.
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                // Both original exceptions are discarded; callers get only a plain Exception.
                throw new Exception();
            }
        }
        
        // Parsing must come after execute, because the listener holds only text captured during
        // it. An empty body gives a result with success false and no exception.
        rl.handleResult(result);

        return result;
    }

    /**
     * 获取歌手分类标签
     */
    public static SingerCategoryResult fetchSingerCategories(int type, int sextype) throws Exception {
        SingerCategoryResult result = new SingerCategoryResult();
        Hashtable params = new Hashtable();
        params.put("type", type);
        params.put("sextype", sextype);
        // showtype is fixed at SHOW_TYPE_SECOND, which is 2; callers choose only type and sextype.
        params.put("showtype", SHOW_TYPE_SECOND);
        SingerCategoryRequest request = new SingerCategoryRequest();
        request.setParams(params);
        ResponseListener rl = new SingerListParser();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

    /**
     * 按歌手id分页获取歌手歌曲
     */
    public static SingerSongsResult fetchSingerSongs(long singerId, String singerName, int page,
            String source) throws Exception {
        SingerSongsResult result = new SingerSongsResult();
        Hashtable params = new Hashtable();
        params.put("singerid", singerId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        BillsRequest request = new BillsRequest();
        request.setParams(params);
        // singerName goes only to the parser, not into the request parameters.
        ResponseListener rl = new SongListParser(source, singerName);
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

    /**
     * 按歌手id分页获取专辑列表
     */
    public static AlbumListResult fetchSingerAlbums(long singerId, int page) throws Exception {
        AlbumListResult result = new AlbumListResult();
        Hashtable params = new Hashtable();
        params.put("singerid", singerId);
        params.put("page", page);
        // An empty page comes back with albums null, not an empty list.
        params.put("pagesize", pageSize);
        AlbumListRequest request = new AlbumListRequest();
        request.setParams(params);
        ResponseListener rl = new AlbumListCallback();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

    /**
     * 按歌手名字分页查询歌手歌曲
     */
    public static SingerSongSearchResult searchSingerSongs(long singerId, String singerName,
            int page) throws Exception {
        // The name is URL-encoded before it enters the table; Hashtable.put throws
        // NullPointerException if the encoded value is null.
        singerName = UrlCodec.urlEncode(singerName);
        SingerSongSearchResult result = new SingerSongSearchResult();
        Hashtable params = new Hashtable();
        params.put("singerid", singerId);
        params.put("singername", singerName);
        params.put("page", page);
        params.put("pagesize", pageSize);
        SingerSearchRequest request = new SingerSearchRequest();
        request.setParams(params);
        ResponseListener rl = new SingerSearchCallback();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

    /**
     * 按歌手id获取歌手信息
     */
    public static SingerInfoResult fetchSingerInfo(long singerId) throws Exception {
        SingerInfoResult result = new SingerInfoResult();
        Hashtable params = new Hashtable();
        // This uses the same request and callback as fetchSingerInfoByName; only the singerid
        // parameter differs.
        params.put("singerid", singerId);
        SingerInfoRequest request = new SingerInfoRequest();
        request.setParams(params);
        ResponseListener rl = new SingerInfoCallback();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

    /**
     * 按歌手名字获取歌手信息
     */
    public static SingerInfoResult fetchSingerInfoByName(String singerName)
            throws Exception {
        // Looks the singer up by encoded name instead of id, using the same request and callback
        // as fetchSingerInfo.
        singerName = UrlCodec.urlEncode(singerName);
        SingerInfoResult result = new SingerInfoResult();
        Hashtable params = new Hashtable();
        params.put("singername", singerName);
        SingerInfoRequest request = new SingerInfoRequest();
        request.setParams(params);
        ResponseListener rl = new SingerInfoCallback();
        KugouHttpClient kugouHttpClient = KugouHttpClient.create();
        kugouHttpClient.setRetryOnFailure(true);

        try {
            kugouHttpClient.execute(request, rl);
        } catch (Exception e) {
            KugouHttpClient kugouHttpClient2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                kugouHttpClient2.execute(request, rl);
            } catch (Exception e2) {
                throw new Exception();
            }
        }
        
        rl.handleResult(result);

        return result;
    }

}
