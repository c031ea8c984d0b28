/*
 * Maps the three complaint targets to the integer codes 1, 2 and 3 through the CodedValue
 * contract.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * Describe：投诉类型
 */
public enum ComplaintType implements CodedValue {
    /**
     * 动态类型
     */
    COMPLAINT_TYPE_DYNAMIC(1),
    /**
     * 摇摆
     */
    COMPLAINT_TYPE_PICTRUE(2),
    /**
     * 头像
     */
    COMPLAINT_TYPE_PERSON(3),
    ;
    private final int value;

    ComplaintType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public CodedValue fromValue(int value) {
        for (ComplaintType complaintType :
                ComplaintType.values()) {
            if (complaintType.getValue() == value) {
                return complaintType;
            }
        }
        return null;
    }
}
