/*
 * Codes the kind of post through CodedValue: PHOTO is 1, VIDEO 2 and SWING 3.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * Describe：动态类型
 */
public enum DynamicType implements CodedValue {
    /**
     * 照片
     */
    PHOTO(1),
    /**
     * 视频
     */
    VIDEO(2),
    /**
     * 摇摆
     */
    SWING(3),
    ;
    private final int value;

    DynamicType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public CodedValue fromValue(int value) {
        for (DynamicType dynamicType :
                DynamicType.values()) {
            if (dynamicType.getValue() == value) {
                return dynamicType;
            }
        }
        return null;
    }
}
