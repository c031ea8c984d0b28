/*
 * Event with no fields and no behaviour; its class alone is the signal.
 */
package com.pelmefen.unichat.model.entities.event;

/**
 * 用于刷新账号信息
 */
public class AccountRefreshEvent {

    public AccountRefreshEvent() {
    }
}
