/*
 * Maps a user's sex to and from the integer codes 0, 1 and 2 for CodedValue. Both lookups scan the
 * constants in order and fall back to USER_SEX_UNKNOW for any code that matches none.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * 用户的性别
 */
public enum UserSex implements CodedValue {
    /**
     * 保密
     */
    USER_SEX_UNKNOW(0),
    /**
     * 男
     */
    USER_SEX_MAN(1),
    /**
     * 女
     */
    USER_SEX_WOMEN(2);

    private final int value;

    UserSex(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public UserSex fromValue(int value) {
        for (UserSex userSex : UserSex.values()) {
            if (userSex.getValue() == value) {
                return userSex;
            }
        }

        return UserSex.USER_SEX_UNKNOW;
    }

    /**
     * Same scan as fromValue, but static, so callers need no constant to decode a code. For
     * example, 5 matches nothing and yields USER_SEX_UNKNOW.
     */
    public static UserSex valueFrom(int value) {
        for (UserSex userSex : UserSex.values()) {
            if (userSex.getValue() == value) {
                return userSex;
            }
        }

        return UserSex.USER_SEX_UNKNOW;
    }


}
