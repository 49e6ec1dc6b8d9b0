/*
 * Collects name/value pairs in insertion order and joins them into a "name=value&name=value"
 * string. String values are dropped when null and have '=', '&', CR and LF replaced by spaces. Int
 * and long values are added as decimal text, and names are never altered.
 */
package com.zaltatro.framework.statistics.easytrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询语句生成器（会转换成query string）
 */
public class QueryBuilder {

    /** 参数列表 */
    private List params = null;

    public QueryBuilder() {
        super();
        // The raw list only ever receives QueryParam objects, which toQueryString relies on when
        // it casts.
        this.params = new ArrayList();
    }

    public void addParam(String key,String value) {
        // A null value adds nothing, so that key is absent from the output.
        if (value != null) {
            params.add(new QueryParam(key, encodeValue(value)));
        }
    }

    public void addParam(String key, int value) {
        params.add(new QueryParam(key, String.valueOf(value)));
    }

    public void addParam(String key, long value) {
        params.add(new QueryParam(key, String.valueOf(value)));
    }

    public String toQueryString() {
        if (null != params && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(Object p : params) {
                QueryParam qp = (QueryParam)p;
                sb.append(qp.getName()).append("=").append(qp.getValue()).append("&");
            }
            // Removes the trailing '&': a=1 and b=x give "a=1&b=x&", trimmed to "a=1&b=x". An
            // empty list returns "".
            return sb.substring(0, sb.length()-1);
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return toQueryString();
    }

    /**
     * 把参数值中的分隔符号替换为空格
     */
    private String encodeValue(String value) {
        // Example: "x=1&y" becomes "x 1 y". This is not URL encoding, so other characters pass
        // through unchanged.
        return value.replace('=', ' ')
                .replace('&', ' ')
                .replace('\r', ' ')
                .replace('\n', ' ');
    }

}
