package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * desc ：平台类型
 */
public enum  PlatformType implements CodedValue {
/**
 * Codes 1 and 2 are what fromValue matches against.
 */
PLATFORM_TYPE_IOS(1),PLATFORM_TYPE_AOC(2);
    private final int value;
    PlatformType(int code){
        this.value=code;
    }
    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code other than 1 or 2.
     */
    @Override
    public CodedValue fromValue(int code) {
        for (PlatformType type :
                values()) {
            if(type.getValue()==code){
                return type;
            }

        }

        return null;
    }
}
