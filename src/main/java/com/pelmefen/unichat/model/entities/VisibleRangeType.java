/*
 * Encodes a visibility range, public or friends-only, as the integer codes 1 and 2 for CodedValue.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * 可见范围类型
 */
public enum VisibleRangeType implements CodedValue {
    /**
     * 公开
     */
    VISIBLE_PUBLIC(1),
    /**
     * 好友可见
     */
    VISIBLE_FRIEND(2);

    private final int value;

    VisibleRangeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public CodedValue fromValue(int value) {
        for (VisibleRangeType visibleRangeType : VisibleRangeType.values()) {
            if (visibleRangeType.getValue() == value) {
                return visibleRangeType;
            }
        }

        // Any other code, including 0, matches no constant and yields null, unlike UserSex, which
        // falls back to a default.
        return null;
    }
}
