package com.zaltatro.framework.statistics.easytrace.model;

/**
 * Holds a name, a value and an integer type, all set in the constructor. There are no setters, so
 * they never change after construction.
 */
public class NamedValue {
    /** 用于映射到服务器上易传播数据库表的字段名 */
    private String name;
    /** 用于映射到服务器上易传播码值表的码值 */
    private String value;
    private int type;

    public NamedValue(String name,String value,int type) {
        super();
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
