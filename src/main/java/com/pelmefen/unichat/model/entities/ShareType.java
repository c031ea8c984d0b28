/*
 * Codes share kinds as 1 and 2.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum ShareType implements CodedValue {

    SHARE_TYPE_DYNAMIC(1),
    SHARE_TYPE_PICTRUE(2);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns the matching constant typed as CodedValue, so callers must cast it to ShareType; any
     * other int, such as 0, gives null.
     */
    @Override
    public CodedValue fromValue(int value) {
        for (ShareType type : ShareType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
