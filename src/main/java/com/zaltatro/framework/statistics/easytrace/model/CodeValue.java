/*
 * Holds a type and a code, where a non-empty text overrides the stored code when it is read.
 * getCode parses the text as an integer, stores the result in code and returns it. Text that
 * cannot be parsed returns 0 and leaves code unchanged, and null or empty text returns the stored
 * code, -1 by default.
 */
package com.zaltatro.framework.statistics.easytrace.model;

import android.text.TextUtils;

/**
 * 封装易传播统计信息的码值结构
 */
public class CodeValue {
    /** 用于映射到服务器上易传播数据库表的字段名 */
    private int type;
    /** 用于映射到服务器上易传播码值表的码值 */
    private int code = -1;
    /** 码值说明文字（当码值本身不是数字时，使用） */
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        if (!TextUtils.isEmpty(text)) {
            try {
                code = Integer.valueOf(text);
            } catch (Exception e) {
                // 使用默认码值
                return 0;
            }
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }
}
