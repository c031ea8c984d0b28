/*
 * Checked exception that may carry a detail message and has no other fields.
 */
package com.pelmefen.unichat.model.exception;

/**
 * 登录异常
 */
public class LoginException extends Exception {
    public LoginException(String detailMessage) {
        super(detailMessage);
    }

    public LoginException() {
    }
}
