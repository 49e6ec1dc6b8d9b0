/*
 * Maps a server message to a result code according to type. getCode returns -1 while the message
 * is still its initial "NO". For type 1, any non-empty message gives 13 and an empty one gives 0.
 * For type 2, the captcha messages give 14, "Internal error" gives 15, the already-registered
 * message gives 13, and anything else gives 0.
 */
package com.zaltatro.framework.statistics.easytrace.model;

/**
 * 封装易传播注册解析信息的结果码结构
 */
public class RegisterResultCode {
    /** 用于映射到服务器上易传播数据库表的字段名 */
    private int type;
    /** 用于映射到服务器上易传播码值表的码值 */
    private int code = -1;
    /** 从服务器端返回验证码错误信息*/
    private String message = "NO";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        // "NO" is the initial message, so -1 is returned until setMessage gives another value.
        if ("NO".equals(message)) {
            return -1;
        }
        else if (type == 1 ) {
            // A null message is not equal to "", so for type 1 it yields 13.
            if (!"".equals(message)) {
                code = 13;
            }
            else {
                code = 0;
            }
        }
        else if (type == 2) {
            if("Bad captcha".equals(message)||"验证码错误".equals(message)) {
                code = 14;
            }
            else if("Internal error".equals(message)) {
                code = 15;
            }
            else if("此手机号已经被注册".equals(message)) {
                code = 13;
            }
            else if("".equals(message)) {
                code = 0;
            }
            else {
                code = 0;
            }
        }
        // For types other than 1 and 2, code is returned as left by earlier calls. That is -1 if
        // getCode never assigned it, or the last value set for a previous type.
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
