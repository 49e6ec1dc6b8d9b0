/*
 * A name/value pair with no setters, set once by QueryBuilder and read back when it builds the
 * query string.
 */
package com.zaltatro.framework.statistics.easytrace;

/**
 * 查询参数结构
 */
class QueryParam {

    private String name;
    private String value;

    QueryParam(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    String getName() {
        return name;
    }

    String getValue() {
        return value;
    }
}
