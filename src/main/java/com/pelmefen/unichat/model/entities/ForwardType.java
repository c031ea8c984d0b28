/*
 * Forward kinds, each tied to an int code through CodedValue, with a lookup from code back to
 * constant.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum ForwardType implements CodedValue {

    SHARE_TYPE_DYNAMIC(1), //动态
    SHARE_TYPE_PICTRUE(2);//相册

    private final int value;

    ForwardType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order and returns null for a code with no match, such as 3.
     */
    @Override
    public CodedValue fromValue(int value) {
        ForwardType[] arr = values();
        for (ForwardType forwardType : arr) {
            if (forwardType.getValue() == value) {
                return forwardType;
            }
        }
        return null;
    }
}
