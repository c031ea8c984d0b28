/*
 * Gives each contact registration state an integer code through CodedValue: 1 unregistered, 2
 * registered.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * Describe：联系人注册状态
 */
public enum  ContactRegisterStatus implements CodedValue {
    /**
     * 未注册
     */
    CONTACT_REGISTER_STATUS_NO(1),
    /**
     * 已注册
     */
    CONTACT_REGISTER_STATUS_YES(2),
    ;
    private final int value;

    ContactRegisterStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public ContactRegisterStatus fromValue(int value) {
        for (ContactRegisterStatus contactRegisterStatus :
                ContactRegisterStatus.values()) {
            if (contactRegisterStatus.getValue() == value) {
                return contactRegisterStatus;
            }
        }
        return null;
    }
}
