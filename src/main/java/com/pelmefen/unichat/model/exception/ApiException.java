/*
 * Checked exception carrying a numeric code and a cause. The message is kept twice: as the
 * Throwable message and in msg.
 */
package com.pelmefen.unichat.model.exception;

/**
 * 服务端业务异常
 */
public class ApiException extends Exception {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ApiException(String message, int code, Throwable ex) {
        super(message, ex);
        this.code = code;
        this.msg = message;
    }
}
